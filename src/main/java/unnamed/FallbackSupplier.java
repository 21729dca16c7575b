/*
 * A zero-argument function whose behaviour is picked by a type code fixed at construction, so one
 * class serves many unrelated fallbacks. Most low codes stand for composition locals read without
 * a provider, and they end by throwing. Code 16 restarts the running core under a shared reloading
 * flag. Codes 21 and 22 look up hidden database methods by reflection and yield null when they are
 * absent. The rest return fixed values such as a main-thread Handler, a dispatcher, booleans or
 * Unit, built afresh on each call.
 */
package unnamed;

import android.app.Service;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.belvetec.ang.core.CoreManager;

import java.lang.reflect.Method;

import androidx.compose.runtime.ComposerKt;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import libv2ray.CoreController;

public final class FallbackSupplier implements Function0 {
    /**
     * Selects the branch in invoke. Codes that have no case of their own return Unit.
     */
    public final byte type;

    public FallbackSupplier(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        Method method = null;
        switch (this.type) {
            case 0:
                // Codes 0 to 14, except 11 and 12, pass the missing local's name to the error
                // helper. They never return normally, because throw null follows the call.
                LocalErrors.missingLocal("LocalClipboardManager");
                throw null;
            case 1:
                LocalErrors.missingLocal("LocalClipboard");
                throw null;
            case 2:
                LocalErrors.missingLocal("LocalGraphicsContext");
                throw null;
            case 3:
                LocalErrors.missingLocal("LocalFontFamilyResolver");
                throw null;
            case 4:
                LocalErrors.missingLocal("LocalDensity");
                throw null;
            case 5:
                LocalErrors.missingLocal("LocalFocusManager");
                throw null;
            case 6:
                LocalErrors.missingLocal("LocalFontLoader");
                throw null;
            case 7:
                LocalErrors.missingLocal("LocalHapticFeedback");
                throw null;
            case 8:
                LocalErrors.missingLocal("LocalInputManager");
                throw null;
            case 9:
                LocalErrors.missingLocal("LocalLayoutDirection");
                throw null;
            case 10:
                LocalErrors.missingLocal("LocalProvidableLocaleList");
                throw null;
            case 11:
            // These two codes default to null rather than to an error.
            case 12:
                return null;
            case 13:
                LocalErrors.missingLocal("LocalTextToolbar");
                throw null;
            case 14:
                LocalErrors.missingLocal("LocalUriHandler");
                throw null;
            case 15:
                // Code 15 reports a runtime error, and the Kotlin Nothing exception is thrown if
                // that call ever returns.
                ComposerKt.composeRuntimeError("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 16: {
                // Reloads the running core in place unless a reload is already in progress.
                Globals logger = Globals.logger;
                // The flag is true while a reload runs, so a call that arrives during a reload
                // does nothing and still returns Unit.
                if (!CoreManager.reloading) {
                    Service service = CoreManager.getService();
                    if (service != null) {
                        CoreController controller = CoreManager.controller;
                        // Nothing happens when no service is registered or the core is not
                        // running.
                        if (controller.getIsRunning()) {
                            try {
                                // Read before the flag is set and the loop stopped, and handed to
                                // startCore unchanged for the restart.
                                ParcelFileDescriptor vpnInterface = CoreManager.vpnInterface;
                                CoreManager.reloading = true;
                                // Cancels the scope's child jobs before stopping the loop, so jobs
                                // tied to the old core end before the core itself does.
                                JobKt.cancelChildren(CoreManager.scope.getCoroutineContext(), null);
                                logger.log(Log.INFO, "com.example.app", "StartCore-Manager: Core reload start...", null);
                                controller.stopLoop();
                                CoreManager.startCore(service, vpnInterface, true);
                                logger.log(Log.INFO, "com.example.app", "StartCore-Manager: Core reload finished", null);
                            } catch (Exception e) {
                                // Picks a readable reason: the message, or the exception's simple
                                // class name when the message is null or blank. For example, an
                                // IOException with message "  " yields "IOException".
                                String message = e.getMessage();
                                if (message != null) {
                                    if (StringsKt.isBlank(message)) {
                                        message = null;
                                    }
                                    if (message == null) {
                                        message = e.getClass().getSimpleName();
                                    }
                                } else {
                                    message = e.getClass().getSimpleName();
                                }
                                logger.log(Log.ERROR, "com.example.app",
                                        "StartCore-Manager: Failed to reload core: ".concat(message), e);
                                // The failure is reported twice, as a broadcast with code 32 and
                                // as a not-connected notification, both carrying the same reason.
                                Broadcasts.sendMessage(service, "com.example.vpn.action.activity", 32, message, null);
                                Notifications.show(service,
                                        "\u274c \u1019\u1001\u103b\u102d\u1010\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b (not connected)",
                                        message);
                            } finally {
                                // Cleared in finally so a failed reload does not leave the flag
                                // set, which would make every later reload do nothing.
                                CoreManager.reloading = false;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 17:
                return Float.valueOf(1.0f);
            case 18:
                return Boolean.TRUE;
            case 19:
                return new Handler(Looper.getMainLooper());
            case 20:
                return Boolean.FALSE;
            case 21:
                try {
                    // getThreadSession takes no arguments, hence the empty parameter array.
                    // setAccessible lets the hidden method be invoked.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable th) {
                    // Hidden API not available; null is returned.
                }
                return method;
            case 22:
                try {
                    // Reuses code 21 to obtain getThreadSession, then looks on its return type for
                    // the four-argument beginTransaction. A failure at any step leaves null.
                    Method threadSession = (Method) new FallbackSupplier((byte) 21).invoke();
                    if (threadSession != null) {
                        Class returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable th2) {
                    // Hidden API not available; null is returned.
                }
                return method;
            case 23:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 24: {
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Code 24 yields the main-thread dispatcher.
                return Dispatchers.getMain();
            }
            case 27:
                return null;
            // Codes 25, 26, 28 and any code outside 0 to 28 land here.
            default:
                return Unit.INSTANCE;
        }
    }
}
