/*
 * Keeps a stored list of free servers in step with a set of keys, picks the selected server among
 * them, and schedules periodic WorkManager jobs that refresh subscriptions. importFreeServers
 * drives the free-server path: it imports each key through importServer, writes the entries and a
 * signature to storage, prunes old guids with removeStaleGuids and resets the selection, while
 * loadEntries, getSelectedIndex and ensureSelectedServer read that state back. scheduleAll calls
 * scheduleUpdate for each enabled subscription with a URL. The instances also implement unrelated
 * layout, socket and equality interfaces.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.handler.SubscriptionUpdater$UpdateTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class FreeServerManager implements LayoutStrategy, ContextMetricsSource, ArrangementStrategy, SpacingProvider, DeferredSocketAdapter.Factory, LayoutContract, AlignmentPolicy, ArrangementPolicy, SnapshotMutationPolicy<Object> {
    /**
     * One shared instance per listed kind; only getSpacing, the two arrange methods, toString and
     * equivalent switch on kind, so every other method behaves the same for all instances.
     */
    public static final FreeServerManager tagZero = new FreeServerManager((byte) 0);
    public static final FreeServerManager tagOne = new FreeServerManager((byte) 1);
    public static final FreeServerManager tagTwo = new FreeServerManager((byte) 2);
    public static final FreeServerManager tagThree = new FreeServerManager((byte) 3);
    public static final FreeServerManager tagFour = new FreeServerManager((byte) 4);
    public static final FreeServerManager tagFive = new FreeServerManager((byte) 5);
    public static final FreeServerManager tagSix = new FreeServerManager((byte) 6);
    public static final FreeServerManager tagSeven = new FreeServerManager((byte) 7);
    public static final FreeServerManager tagEight = new FreeServerManager((byte) 8);
    public static final FreeServerManager tagNine = new FreeServerManager((byte) 9);
    public static final FreeServerManager tagEleven = new FreeServerManager((byte) 11);
    public static final FreeServerManager tagFourteen = new FreeServerManager((byte) 14);
    public static final FreeServerManager tagSixteen = new FreeServerManager((byte) 16);
    public static final FreeServerManager tagEighteen = new FreeServerManager((byte) 18);
    public final byte kind;

    /**
     * Kind 27 matches no case, so this instance spaces evenly, compares with areEqual and uses the
     * default toString.
     */
    public FreeServerManager() {
        this.kind = 27;
    }

    public FreeServerManager(byte kind) {
        this.kind = kind;
    }

    /** Removes previously stored servers whose guid is no longer part of the given entries. */
    public static void removeStaleGuids(ArrayList entries) {
        // A missing value is read as empty; after splitting on newlines and trimming, blank parts
        // are dropped, so a value holding a, a blank line and " b" yields a and b, and an empty
        // value returns at the next check.
        String stored = AppContext.getStorage().decodeString("zack_free_guids");
        if (stored == null) {
            stored = "";
        }
        char[] separators = {'\n'};
        Iterable parts = StringsKt.split(stored, separators, false, 0);
        ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            trimmed.add(StringsKt.trim((CharSequence) it.next()).toString());
        }
        ArrayList oldGuids = new ArrayList();
        for (Object guid : trimmed) {
            if (((String) guid).length() > 0) {
                oldGuids.add(guid);
            }
        }
        if (oldGuids.isEmpty()) {
            return;
        }
        ArrayList currentGuids = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator it2 = entries.iterator();
        while (it2.hasNext()) {
            currentGuids.add(((FreeServerEntry) it2.next()).guid);
        }
        // Guids still present in the new entries; each stored guid not in this set is removed as a
        // server.
        Set current = CollectionsKt.toSet(currentGuids);
        ArrayList stale = new ArrayList();
        Iterator it3 = oldGuids.iterator();
        while (it3.hasNext()) {
            Object next = it3.next();
            if (!current.contains((String) next)) {
                stale.add(next);
            }
        }
        Iterator it4 = stale.iterator();
        while (it4.hasNext()) {
            AppContext.removeServer((String) it4.next());
        }
        // The key is cleared whenever it held any guid, whether or not anything was stale, so the
        // next call returns early until the key is written again.
        AppContext.getStorage().encode("zack_free_guids", "");
    }

    /**
     * Schedules or cancels the unique periodic work named subscription_updater_ plus subId; an
     * unknown subId or an empty URL returns without touching existing work.
     */
    public static void scheduleUpdate(Context context, String subId, ExistingPeriodicWorkPolicy policy) {
        AppLogger logger = AppLogger.logger;
        SubscriptionItem item = AppContext.getSubscription(subId);
        if (item == null) {
            return;
        }
        WorkManager workManager = WorkManager.getInstance(context);
        // When item.getEnabled() is false, the named work is cancelled instead of scheduled.
        if (!item.getEnabled()) {
            workManager.cancelUniqueWork("subscription_updater_".concat(subId));
            AppLogger.log(Log.DEBUG, "com.lumen.vpn", "SubscriptionUpdater: cancelled task for " + item.getName(), null);
            return;
        }
        if (item.getUrl().length() == 0) {
            AppLogger.log(Log.INFO, "com.lumen.vpn", "SubscriptionUpdater: url isEmpty for " + item.getName() + ", skip", null);
            return;
        }
        // The interval is clamped to at least 15 minutes: an update interval of 5 becomes 15, so
        // intervalMillis is 900000.
        long max = Math.max(15L, item.getUpdateInterval());
        long lastUpdated = item.getUpdatedAt();
        long intervalMillis = 60000L * max;
        long currentTimeMillis = System.currentTimeMillis();
        // Delay the first run until the interval since the last update has passed
        long initialDelay = 0L;
        // With a positive last-update time the delay is the time left until the next run is due,
        // e.g. updated 10 minutes ago with a 60-minute interval gives 3000000 ms; an overdue or
        // never-updated subscription gets 0.
        if (lastUpdated > 0L) {
            initialDelay = Math.max(0L, lastUpdated + intervalMillis - currentTimeMillis);
        }
        // REPLACE pushes an immediate or near run back to 5000 ms.
        if (policy == ExistingPeriodicWorkPolicy.REPLACE && initialDelay < 5000L) {
            initialDelay = 5000L;
        }
        // The flex period equals the interval, both at least 15 min. For example, 60 min gives
        // 3600000 for both.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(SubscriptionUpdater$UpdateTask.class, max, TimeUnit.MINUTES, max, TimeUnit.MINUTES);
        builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        builder.setInputData(new Data.Builder().putString("subId", subId).build());
        builder.setInitialDelay(initialDelay, TimeUnit.MILLISECONDS);
        // The request is enqueued only when now plus the delay cannot overflow a long; otherwise
        // the error is logged and nothing is enqueued or cancelled.
        if (Long.MAX_VALUE - System.currentTimeMillis() > initialDelay) {
            builder.addTag("subscription_updater");
            PeriodicWorkRequest request = builder.build();
            String workName = "subscription_updater_".concat(subId);
            // UPDATE and KEEP pass through unchanged; any other policy, REPLACE included, enqueues
            // with CANCEL_AND_REENQUEUE.
            if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
                workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.UPDATE, request);
            } else {
                ExistingPeriodicWorkPolicy workPolicy = policy == ExistingPeriodicWorkPolicy.KEEP ? ExistingPeriodicWorkPolicy.KEEP : ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE;
                workManager.enqueueUniquePeriodicWork(workName, workPolicy, request);
            }
            // The logged delay is in whole seconds, truncated, e.g. 3000000 ms shows as 3000s.
            logger.log(Log.INFO, "com.lumen.vpn", "SubscriptionUpdater: scheduled [" + item.getName() + "] interval=" + max + "min initialDelay=" + (initialDelay / 1000L) + "s policy=" + policy, null);
            return;
        }
        AppLogger.log(Log.ERROR, "com.lumen.vpn", "The given initial delay is too large and will cause an overflow!", null);
    }

    /** Returns the selected server guid, selecting one of the stored free servers if needed. */
    public static String ensureSelectedServer() {
        String selectedGuid = AppContext.getSelectedServer();
        List entries = loadEntries();
        // With no free entries the current selection is kept only if its profile still exists;
        // otherwise null is returned and nothing is written.
        if (entries.isEmpty()) {
            if (selectedGuid != null && AppContext.getProfile(selectedGuid) != null) {
                return selectedGuid;
            }
            return null;
        }
        // A current selection that is one of the free entries wins over the stored index.
        if (selectedGuid != null && !entries.isEmpty()) {
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((FreeServerEntry) it.next()).guid, selectedGuid)) {
                    return selectedGuid;
                }
            }
        }
        // Falls back to the entry whose index equals the stored index (1 when none is stored),
        // then to the first entry; entries is non-empty here, so first cannot fail.
        FreeServerEntry selected = null;
        Iterator it2 = entries.iterator();
        while (it2.hasNext()) {
            FreeServerEntry entry = (FreeServerEntry) it2.next();
            if (entry.index == getSelectedIndex()) {
                selected = entry;
                break;
            }
        }
        if (selected == null) {
            selected = (FreeServerEntry) CollectionsKt.first(entries);
        }
        // Guid and index are stored together so later getSelectedIndex calls agree with the
        // selection.
        AppContext.setSelectedServer(selected.guid);
        long index = selected.index;
        AppContext.getStorage().encode("zack_free_selected_index", index);
        return selected.guid;
    }

    public static int getSelectedIndex() {
        // The stored long is cut to an int; zero, a missing value or a negative result maps to 1,
        // so 3 stays 3 and 0 becomes 1.
        int stored = (int) AppContext.getStorage().decodeLong("zack_free_selected_index", 0L);
        Integer selected = stored;
        if (stored <= 0) {
            selected = null;
        }
        if (selected != null) {
            return selected;
        }
        return 1;
    }

    public static List<Object> loadEntries() {
        // A missing value parses as empty; the EntrySource sequence is mapped by the kind-16
        // EntryPredicate with null results dropped, and only items for which the kind-17
        // EntryPredicate returns true are kept.
        String stored = AppContext.getStorage().decodeString("zack_free_entries");
        if (stored == null) {
            stored = "";
        }
        return SequencesKt.toList(new FilteringSequence(SequencesKt.mapNotNull(new EntrySource(stored, (byte) 3), new EntryPredicate((byte) 16)), true, new EntryPredicate((byte) 17)));
    }

    /** Imports a single key and returns the guid of the server it added, or null. */
    public static String importServer(FreeServerKey key) {
        Pair result;
        // Guids present before the import, so the new server can be found by difference
        // afterwards.
        Set existing = CollectionsKt.toSet(AppContext.getServerGuids());
        try {
            ConfigImporterCompanion importer = ConfigImporter.companion;
            result = ConfigImporter.importConfig(key.config, "");
        } catch (Exception e2) {
            AppLogger.logger.log(Log.WARN, "com.lumen.vpn", "Lumen free servers: skipped server " + key.index + " (" + e2.getMessage() + ")", null);
            return null;
        }
        int intValue = ((Number) result.getFirst()).intValue();
        int intValue2 = ((Number) result.getSecond()).intValue();
        // Null is returned when neither number in the returned pair is positive.
        if (intValue <= 0 && intValue2 <= 0) {
            return null;
        }
        ArrayList guids = AppContext.getServerGuids();
        ArrayList added = new ArrayList();
        for (Object guid : guids) {
            if (!existing.contains((String) guid)) {
                added.add(guid);
            }
        }
        // Only the first guid not present before is used; if the import added more, the others
        // stay stored but are not returned.
        String str = (String) CollectionsKt.firstOrNull(added);
        if (str == null) {
            return null;
        }
        ProfileItem profile = AppContext.getProfile(str);
        // The new profile's remarks are set to the key's display name when they differ, and the
        // copy is saved under the same guid.
        if (profile != null && !Intrinsics.areEqual(profile.getRemarks(), key.displayName())) {
            ProfileItem renamed = ProfileItem.copyWithRemarks(profile, key.displayName(), -17);
            AppContext.saveProfile(renamed, str);
        }
        return str;
    }

    public static void scheduleAll(Context context) {
        AppLogger appLogger = AppLogger.logger;
        List<SubscriptionCache> subscriptions = AppContext.getSubscriptions();
        // Only enabled subscriptions with a non-empty URL are passed on, each with KEEP so work
        // already enqueued under the same name stays; the log counts those passed, not those
        // enqueued.
        ArrayList active = new ArrayList();
        for (Object obj : subscriptions) {
            SubscriptionCache subscriptionCache = (SubscriptionCache) obj;
            if (subscriptionCache.getSubscription().getEnabled() && subscriptionCache.getSubscription().getUrl().length() > 0) {
                active.add(obj);
            }
        }
        Iterator it = active.iterator();
        while (it.hasNext()) {
            scheduleUpdate(context, ((SubscriptionCache) it.next()).getGuid(), ExistingPeriodicWorkPolicy.KEEP);
        }
        int size = active.size();
        if (size > 0) {
            AppLogger.log(Log.INFO, "com.lumen.vpn", "SubscriptionUpdater: " + size + " subscription(s) scheduled forceReschedule=false", null);
        } else {
            appLogger.log(Log.DEBUG, "com.lumen.vpn", "SubscriptionUpdater: nothing to schedule", null);
        }
    }

    @Override
    public float getSpacing() {
        // Both branches return 0, so kind makes no difference here.
        switch (this.kind) {
            case 25:
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    @Override
    public void applyState(LockTarget target, boolean z) {
    }

    @Override
    public boolean matchesSocket(SSLSocket sSLSocket) {
        // Matches only sockets whose class name starts with the given package prefix.
        return StringsKt.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketAdapter create(SSLSocket sSLSocket) {
        Class<?> socketClass = sSLSocket.getClass();
        Class<?> current = socketClass;
        // Walks up from the socket's class to the first class whose simple name is
        // OpenSSLSocketImpl and builds the adapter from it; reaching the top of the hierarchy
        // throws AssertionError naming the socket's type.
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new AndroidSocketAdapter((Class) current);
    }

    @Override
    public void clearState(ClearableStore store) {
        store.clear();
    }

    @Override
    public EffectHandle createEffect(EffectRequest request, EffectOwner owner) {
        return null;
    }

    @Override
    public void arrangeHorizontally(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        LayoutDirection ltr = LayoutDirection.Ltr;
        switch (this.kind) {
            case 25:
                // Kind 25 centres and every other kind spaces evenly; the last flag is false for
                // Ltr and true for any other direction.
                if (layoutDirection == ltr) {
                    ArrangementMath.placeCenter(totalSize, sizes, outPositions, false);
                    return;
                } else {
                    ArrangementMath.placeCenter(totalSize, sizes, outPositions, true);
                    return;
                }
            default:
                if (layoutDirection == ltr) {
                    ArrangementMath.placeSpaceEvenly(totalSize, sizes, outPositions, false);
                    return;
                } else {
                    ArrangementMath.placeSpaceEvenly(totalSize, sizes, outPositions, true);
                    return;
                }
        }
    }

    @Override
    public long toPackedSize(float f) {
        return 0L;
    }

    @Override
    public float getDefaultSpacing() {
        return 0.0f;
    }

    @Override
    public float getMinHeight(float f, float f2) {
        return 0.0f;
    }

    @Override
    public WindowMetrics windowMetrics(Context context, LayoutOptions densityProvider) {
        // Unwraps ContextWrapper layers until an Activity or InputMethodService is found or a base
        // is null; reaching a non-wrapper resets to the original context, so an Application whose
        // base is not a wrapper ends back at the Application.
        Context current = context;
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                current = context;
                break;
            }
            if (current instanceof Activity || current instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) current;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            current = wrapper.getBaseContext();
        }
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            int sdkInt = Build.VERSION.SDK_INT;
            // API 30 and later read bounds through WindowBoundsProvider, earlier levels through
            // LegacyWindowBounds.
            Rect bounds = (sdkInt >= 30 ? WindowBoundsProvider.activityInstance : LegacyWindowBounds.INSTANCE).currentBounds(activity);
            return new WindowMetrics(bounds, densityProvider.getDensity(activity));
        }
        if ((current instanceof InputMethodService) || (current instanceof Application)) {
            // These contexts get the default display's real size as a rectangle at the origin,
            // with density from the original context.
            Object systemService = context.getSystemService("window");
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            Rect rect = new Rect(0, 0, point.x, point.y);
            return new WindowMetrics(rect, densityProvider.getDensity(context));
        }
        // Any other result, such as a wrapper whose base is null, logs an error and returns null.
        AppLogger.log(Log.ERROR, "com.lumen.vpn", "Must provide a UiContext or Application Context", null);
        return null;
    }

    @Override
    public boolean matches(Object obj, Object obj2) {
        return false;
    }

    @Override
    public float getMinWidth(float f, long j2) {
        return 0.0f;
    }

    @Override
    public void arrangeVertically(int totalSize, Density density, int[] sizes, int[] outPositions) {
        // Vertical placement takes no layout direction, so the last flag is always false.
        switch (this.kind) {
            case 25:
                ArrangementMath.placeCenter(totalSize, sizes, outPositions, false);
                return;
            default:
                ArrangementMath.placeSpaceEvenly(totalSize, sizes, outPositions, false);
                return;
        }
    }

    @Override
    public float getScaleFactor(float f, float f2, long j2) {
        return 0.0f;
    }

    @Override
    public boolean isLocked(LockTarget target) {
        return false;
    }

    /** Replaces the stored free servers with the given keys unless they are unchanged. */
    public static synchronized void importFreeServers(List keys) {
        // Being static and synchronized, two calls to this method run one at a time; an empty key
        // list returns without changing anything.
        if (keys.isEmpty()) {
            return;
        }
        // Each key is turned into text by the kind-15 EntryPredicate and joined with newlines,
        // with no limit, so a reordered or edited key list gives a different signature.
        String signature = CollectionsKt.joinToString(keys, "\n", "", "", -1, "...", new EntryPredicate((byte) 15));
        List entries = loadEntries();
        // The same signature and as many stored entries as keys skip the import and only check the
        // selection; a key that failed last time makes the counts differ, so such a set is retried
        // on each call.
        if (Intrinsics.areEqual(AppContext.storage().decodeString("zack_free_signature"), signature) && entries.size() == keys.size()) {
            ensureSelectedServer();
            return;
        }
        ArrayList imported = new ArrayList();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            FreeServerKey key = (FreeServerKey) iterator.next();
            // Keys that fail to import are skipped; each entry keeps the key's name and index with
            // the new guid.
            String guid = importServer(key);
            if (guid != null) {
                imported.add(new FreeServerEntry(key.name, key.index, guid));
            }
        }
        // When no key imports, the stored servers, entries and signature are left as they are.
        if (imported.isEmpty()) {
            AppLogger.logger.log(Log.WARN, "com.lumen.vpn", "Lumen free servers: none of the " + keys.size() + " key(s) imported", null);
            return;
        }
        // Old free servers are removed once a new one has imported, so imports do not pile up
        // duplicates and a key set that imports nothing leaves them in place.
        for (FreeServerEntry entry : (List<FreeServerEntry>) entries) {
            AppContext.removeServer(entry.guid);
        }
        // Entries are written one per line by the kind-18 EntryPredicate under the key loadEntries
        // reads.
        String joined = CollectionsKt.joinToString(imported, "\n", "", "", -1, "...", new EntryPredicate((byte) 18));
        AppContext.getStorage().encode("zack_free_entries", joined);
        AppContext.getStorage().encode("zack_free_signature", signature);
        removeStaleGuids(imported);
        // Unlike ensureSelectedServer, the current selection is not kept: the entry with the
        // stored index wins, else the first imported, e.g. stored index 2 with imported indexes 1
        // and 3 selects 1.
        int selectedIndex = getSelectedIndex();
        FreeServerEntry selected = null;
        for (int i = 0; i < imported.size(); i++) {
            FreeServerEntry entry = (FreeServerEntry) imported.get(i);
            if (entry.index == selectedIndex) {
                selected = entry;
                break;
            }
        }
        if (selected == null) {
            selected = (FreeServerEntry) CollectionsKt.first(imported);
        }
        AppContext.setSelectedServer(selected.guid);
        long index = selected.index;
        AppContext.getStorage().encode("zack_free_selected_index", index);
        AppLogger.logger.log(Log.INFO, "com.lumen.vpn", "Lumen free servers: " + imported.size() + " server(s) from " + keys.size() + " key(s)", null);
    }

    @Override
    public String toString() {
        // Kinds 1, 6 and 11 are labelled after the equality rule equivalent applies to them; 25
        // and 26 after the arrangement they perform.
        switch (this.kind) {
            case 1:
                return "NeverEqualPolicy";
            case 6:
                return "ReferentialEqualityPolicy";
            case 11:
                return "StructuralEqualityPolicy";
            case 25:
                return "Arrangement#Center";
            case 26:
                return "Arrangement#SpaceEvenly";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean equivalent(Object obj, Object obj2) {
        // Kind 1 treats no two values as equal, not even one object with itself; kind 6 compares
        // identity; every other kind uses null-safe equals, so two nulls are equal.
        switch (this.kind) {
            case 1:
                return false;
            case 6:
                return obj == obj2;
            default:
                return Intrinsics.areEqual(obj, obj2);
        }
    }
}
