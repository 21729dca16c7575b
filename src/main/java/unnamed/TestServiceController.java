/*
 * Links the app to a test service component and to broadcasts coming back on the activity action.
 * Construction creates an unbounded event channel, exposes it as a flow, registers a receiver for
 * the activity action and sends a message on the service action; close undoes those steps, once.
 * Requests go out as explicit service intents from sendTestServiceMessage, with a fallback
 * broadcast when a start request fails. The class also copies bundled data files out of the
 * assets, builds the subscription list, and puts the share text of chosen servers on the
 * clipboard.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.TestServiceMessage;
import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.zack.vpn.R;

import com.tencent.mmkv.MMKV;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class TestServiceController implements Closeable {
    public final AngApplication app;
    /**
     * Capacity Integer.MAX_VALUE is the unlimited channel, so sends never suspend despite
     * BufferOverflow.SUSPEND.
     */
    public final Channel<ServiceEvent> channel;
    /**
     * receiveAsFlow hands each event to only one collector, and the flow completes once close
     * closes the channel.
     */
    public final Flow<ServiceEvent> reader;
    /**
     * Registered in the constructor and unregistered in close.
     */
    public final ServiceMessageReceiver receiver;
    /**
     * Lets close run its teardown only once, even when called from several threads.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public TestServiceController(AngApplication app) {
        this.app = app;
        Channel<ServiceEvent> createdChannel = ChannelKt.Channel(Integer.MAX_VALUE, BufferOverflow.SUSPEND, null);
        this.channel = createdChannel;
        this.reader = FlowKt.receiveAsFlow(createdChannel);
        this.receiver = new ServiceMessageReceiver(this);
        IntentFilter filter = new IntentFilter("com.example.vpn.action.activity");
        // Registered as exported on API 33 and above, and as not exported below that.
        ContextCompat.registerReceiver(app, this.receiver, filter, Build.VERSION.SDK_INT >= 33 ? ContextCompat.RECEIVER_EXPORTED : ContextCompat.RECEIVER_NOT_EXPORTED);
        AppLogger.sendMessage(app, "com.example.vpn.action.service", 1, "", null);
    }

    public final String getString(int res, Object... formatArgs) {
        // Resolves against LocaleHelper's localized context, fetched again on each call; the
        // varargs array is copied before formatting.
        return LocaleHelper.localizedContext(this.app).getString(res, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    // The reader under the name the view model uses.
    public final Flow<ServiceEvent> getServiceEvents() {
        return reader;
    }

    public final int exportAllServers(List<String> guids) {
        // Copies the list because the share method takes an ArrayList; returns the number of lines
        // copied, or -1 on failure.
        return shareNonCustomConfigsToClipboard(new ArrayList<>(guids));
    }

    @Override
    public final void close() {
        AppLogger logger = AppLogger.instance;
        Object unit = kotlin.Unit.INSTANCE;
        AngApplication angApplication = this.app;

        // Only the first call flips the flag; later calls return at once.
        if (!this.closed.compareAndSet(false, true)) {
            return;
        }
        Object outcome;
        // Each teardown step is caught on its own, so a failure in one is logged and the next
        // still runs.
        try {
            // Same action as the constructor's message, with 2 in place of 1.
            AppLogger.sendMessage(angApplication, "com.example.vpn.action.service", 2, "", null);
            outcome = unit;
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        Throwable clientError = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (clientError != null) {
            logger.log(Log.ERROR, "com.example.vpn", "Failed to unregister service client", clientError);
        }
        try {
            angApplication.unregisterReceiver(this.receiver);
        } catch (Throwable e) {
            // unit stays Unit unless unregistering throws, in which case it holds the failure read
            // below.
            unit = new Result.Failure(e);
        }
        Throwable receiverError = unit instanceof Result.Failure ? ((Result.Failure) unit).exception : null;
        if (receiverError != null) {
            logger.log(Log.ERROR, "com.example.vpn", "Failed to unregister main service receiver", receiverError);
        }
        // Closed last; collectors of reader still receive events already queued, then complete.
        this.channel.close(null);
    }

    /** Background start: the geo data files the core reads. */
    public final void initialize() {
        copyAssetsToFiles();
    }

    /** The stored servers (their profiles, by guid). */
    public final MMKV getServerStore() {
        return AppContext.serverStorage();
    }

    public final ArrayList<SubscriptionCache> buildConfigList() {
        ArrayList<SubscriptionCache> result = new ArrayList<>();
        SettingsStore store = AppContext.store;
        // With the group-all preference on, a synthetic subscription with an empty id and the
        // localized all-configs name goes first; stored subscriptions follow in the order
        // AppContext returns them.
        if (AppContext.settings().decodeBool("pref_group_all_display", false)) {
            SubscriptionItem fakeSub = new SubscriptionItem(8191);
            String string = LocaleHelper.localizedContext(this.app).getString(R.string.filter_config_all);

            fakeSub.setName(string);
            result.add(new SubscriptionCache("", fakeSub));
        }
        result.addAll(AppContext.getSubscriptions());

        return result;
    }

    public final void copyAssetsToFiles() {
        AngApplication angApplication = this.app;
        AssetManager assets = angApplication.getAssets();

        // Fails early with NullPointerException if the asset manager is null.
        assets.getClass();
        AppLogger logger = AppLogger.instance;
        String assetDirectory = AppUtils.getAssetDirectory(angApplication);
        String reactionMsg = "asset copy failed";

        try {
            String[] fileNames = new String[]{"geosite.dat", "geoip.dat", "geoip-only-cn-private.dat"};
            // Lists only the top level of the assets.
            String[] assetFiles = assets.list("");
            // A null listing ends the copy without a log entry.
            if (assetFiles == null) {
                return;
            }
            ArrayList<String> bundledFiles = new ArrayList<>();

            for (String assetFile : assetFiles) {
                // Keeps only those of the three expected names that are actually bundled, in asset
                // listing order.
                if (ArraysKt.contains(fileNames, assetFile)) {
                    bundledFiles.add(assetFile);
                }
            }

            ArrayList<String> missingFiles = new ArrayList<>();
            for (String bundledFile : bundledFiles) {
                // Files already on disk are never overwritten: if the assets hold geosite.dat and
                // geoip.dat and geoip.dat exists locally, only geosite.dat is copied.
                if (!(new File(assetDirectory, bundledFile)).exists()) {
                    missingFiles.add(bundledFile);
                }
            }

            for (String missingFile : missingFiles) {
                File localFile = new File(assetDirectory, missingFile);
                InputStream inputStream = assets.open(missingFile);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                    try {
                        inputStream.getClass();
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        byte[] buffer = new byte[8192];
                        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable copyError) {
                        // closeFinally closes the output while keeping the copy error as the one
                        // thrown, and the rethrow reaches the outer catch.
                        CloseableKt.closeFinally(fileOutputStream, copyError);
                        throw copyError;
                    }
                    fileOutputStream.close();
                } catch (Throwable writeError) {
                    // The input stream is closed on any failure on the output side before the
                    // error is rethrown.
                    CloseableKt.closeFinally(inputStream, writeError);
                    throw writeError;
                }
                inputStream.close();
                logger.log(Log.INFO, "com.example.vpn", "Copied from apk assets folder to " + localFile.getAbsolutePath(), null);
            }
        } catch (Exception err) {
            // Any failure stops the remaining copies; files copied before it stay in place.
            logger.log(Log.ERROR, "com.example.vpn", reactionMsg, err);
        }
    }

    public final void sendTestServiceMessage(TestServiceMessage content, String requestId) {
        AppLogger logger = AppLogger.instance;
        AngApplication angApplication = this.app;
        try {
            Intent intent = new Intent();

            // Named by class name: CoreTestService runs the tests through the VPN core and is built
            // with it.
            ComponentName componentName = new ComponentName(angApplication, "com.belvetec.ang.service.CoreTestService");

            intent.setComponent(componentName);
            intent.putExtra("content", content);
            // requestId is optional and attached only when given, both here and in the fallback
            // broadcast.
            if (requestId != null) {
                intent.putExtra("requestId", requestId);
            }
            int key = content.getKey();

            // Key 71 stops the service, key 7 starts it as a foreground service from API 26, and
            // any other key is delivered through startService.
            switch (key) {
                case 71: {
                    angApplication.stopService(intent);
                    break;
                }
                case 7: {
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(angApplication, intent);
                    } else {
                        angApplication.startService(intent);
                    }
                    break;
                }
                default: {
                    angApplication.startService(intent);
                }
            }
        } catch (Exception e) {
            logger.log(Log.ERROR, "com.example.vpn", "Failed to send message to test service", e);
            // Only a failed key 7 request triggers the fallback: a broadcast limited to this app,
            // with key 71 and empty content, on the activity action the constructor's receiver
            // listens for.
            if (content.getKey() == 7) {
                try {
                    Intent intent = new Intent("com.example.vpn.action.activity");
                    intent.setPackage(angApplication.getPackageName());
                    intent.putExtra("key", 71);
                    intent.putExtra("content", (Serializable)"");
                    if (requestId != null) {
                        intent.putExtra("requestId", requestId);
                    }
                    angApplication.sendBroadcast(intent);
                } catch (Exception err) {
                    logger.log(Log.ERROR, "com.example.vpn", "Failed to send message with action: com.example.vpn.action.activity", err);
                }
            }
        }
    }

    /**
     * Joins the share text of each guid, one per line, skipping guids whose text is null or empty,
     * and copies it to the clipboard only when something was collected.
     */
    public final int shareNonCustomConfigsToClipboard(ArrayList<String> guids) {
        AngApplication angApplication = this.app;
        int lineCount;

        try {
            StringBuilder sb = new StringBuilder();

            int length = guids.size();
            int i = 0;
            while (i < length) {
                Object guid = guids.get(i);
                ++i;

                String payload = ServerListActions.getShareText((String)guid);
                if (TextUtils.isEmpty(payload)) {
                    continue;
                }
                sb.append(payload).append('\n');
            }

            if (sb.length() > 0) {
                AppUtils.copyToClipboard(angApplication, sb.toString());
            }
            // lines() sees an empty last line after the final newline, hence the minus 1 below:
            // "a\nb\n" gives 3 lines and returns 2, and an empty builder gives 1 and returns 0. A
            // share text that itself spans several lines counts once per line.
            lineCount = StringsKt.lines(sb).size();
        } catch (Exception e) {
            AppLogger.instance.log(Log.ERROR, "com.example.vpn", "Failed to share non-custom configs to clipboard", e);
            // -1 tells the caller the export failed, as distinct from 0 when nothing was shared.
            return -1;
        }
        return lineCount - 1;
    }
}
