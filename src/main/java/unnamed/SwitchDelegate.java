/*
 * Bundles several unrelated callback implementations behind one class, with the untyped target and
 * byte mode fixed at construction deciding which one is meaningful. Each method casts target to
 * the type it needs, so calling a method that does not match the construction-time target throws
 * ClassCastException. The behaviours span Gson object construction, database helper creation,
 * completing pending results, one-way Binder interrupts to a remote worker, observer removal and
 * IME content insertion.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.work.multiprocess.RemoteListenableDelegatingWorker;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.belvetec.ang.ui.simple.ZackAppsActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Objects;

public final class SwitchDelegate implements ObjectConstructor, ObjectConstructorMarker, BinderRegistry, DatabaseConfigFactory {
    public final byte mode;
    public final Object target;

    public SwitchDelegate(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    public final Object construct() {
        switch (this.mode) {
            case 0:
                // Mode 0 expects a Constructor as target; every other mode treats the target as a
                // Class.
                return ConstructorConstructor.e((Constructor) this.target);
            default:
                return ConstructorConstructor.a((Class) this.target);
        }
    }

    @Override
    public final DatabaseHelper createDatabase(DatabaseConfig config) {
        Context context = (Context) this.target;
        String str = config.name;
        DatabaseCallback callback = config.callback;
        // getClass() only forces a NullPointerException when the config has no callback.
        callback.getClass();
        // A null or empty name goes to Failures.fail; if that call returns, null is returned
        // instead of a helper.
        if (str != null && str.length() != 0) {
            return new DatabaseOpenHelper(context, str, callback, true, true);
        } else {
            Failures.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 4:
                PendingResultHolder holder = (PendingResultHolder) this.target;
                Boolean bool = (Boolean) obj;
                // getClass() rejects a null result with NullPointerException before any callback
                // is touched.
                bool.getClass();
                CallbackWrapper callbackWrapper = (CallbackWrapper) holder.pendingCallback;
                if (callbackWrapper != null) {
                    callbackWrapper.complete(bool);
                }
                // The callback is cleared after completing, so a later accept finds none and
                // completes nothing twice.
                holder.pendingCallback = null;
                return;
            default:
                // Mode 8: ZackAppsActivity's permission result, which AppsPermissionCallback handles.
                new AppsPermissionCallback((ZackAppsActivity) this.target).onActivityResult(obj);
                return;
        }
    }

    @Override
    public final void interruptRemote(Object obj, InterfaceCallback interfaceCallback) throws RemoteException {
        RemoteListenableDelegatingWorker remoteListenableDelegatingWorker = (RemoteListenableDelegatingWorker) this.target;
        PendingOperation pendingOperation = remoteListenableDelegatingWorker.g;
        RemoteWorkerInterface workerInterface = (RemoteWorkerInterface) obj;
        workerInterface.getClass();
        try {
            String uri = remoteListenableDelegatingWorker.f.a.toString();
            Objects.requireNonNull(uri);
            // The request carries the worker's id string and the value read from c, marshalled to
            // bytes for the parcel.
            byte[] bytes = ParcelHelper.marshall(new InterruptRequest(uri, remoteListenableDelegatingWorker.c.get()));
            bytes.getClass();
            RemoteWorkerProxy proxy = (RemoteWorkerProxy) workerInterface;
            Parcel obtain = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(RemoteWorkerInterface.DESCRIPTOR);
                obtain.writeByteArray(bytes);
                obtain.writeStrongInterface(interfaceCallback);
                // Transaction code 2 is sent with flag 1, IBinder.FLAG_ONEWAY, so no reply parcel
                // is used; a false return becomes a RemoteException.
                if (!proxy.remote.transact(2, obtain, null, 1)) {
                    throw new RemoteException("Method interrupt is unimplemented.");
                }
            } finally {
                // The parcel is recycled even when writing or the transaction throws.
                obtain.recycle();
            }
        } finally {
            // The pending operation is finished in every case, including marshalling failures.
            pendingOperation.finish();
        }
    }

    public final void removeMatchingEntries() {
        ComposableContent content = (ComposableContent) this.target;
        synchronized (ObserverRegistry.lock) {
            Iterable observers = ObserverRegistry.observers;
            observers.getClass();
            // The capacity hint is the collection's size, or 10 if the size is not known.
            ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(observers, 10));
            boolean z = false;
            for (Object obj : observers) {
                // Only the first equal entry is dropped; e.g. removing a from [a, c, a] leaves [c,
                // a].
                if (!z && SharedHelpers.isEqual(obj, content)) {
                    z = true;
                } else {
                    list.add(obj);
                }
            }
            // A new list is assigned, while still holding the lock, rather than mutating the old
            // one.
            ObserverRegistry.observers = list;
        }
    }

    public final boolean commitContent(ContentInfoWrapper contentInfo, int i, Bundle bundle) {
        ContentReceiverView view = (ContentReceiverView) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up, bit 1 of the flags makes permission be requested first; if that
        // throws, the content is rejected with false.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoImpl) contentInfo.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) contentInfo.impl).unwrap();
            if (bundle == null) {
                // The caller's bundle is copied, never modified, before the content info is added.
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl info = (ContentInfoImpl) contentInfo.impl;
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentBuilder builder;
        // API 31 and up uses the platform builder; older versions fill the compat builder with the
        // same clip and source 2.
        if (sdkInt >= 31) {
            builder = new PlatformContentBuilder(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(bundle);
        // True only when the view hands no content back from performReceiveContent.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null;
    }
}
