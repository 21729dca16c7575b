/*
 * Runs one of sixteen actions for a SimpleActivity when invoked with no arguments, with the byte
 * mode fixed at construction picking the branch. Mode 0 builds and returns a view-model factory.
 * Mode 1 handles the connect toggle: it either prompts for a config or restarts through
 * ActivityRestarter, and may then raise a timed prompt limited by remote config and AdDailyLimit.
 * Most other modes hide or clear one field of the activity's dialog state. Mode 14 tries to open
 * system VPN settings, with two fallbacks. Every branch except mode 0 returns Kotlin's Unit.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.handler.AccountHandler;
import com.belvetec.ang.handler.ConfigHandler;
import com.belvetec.ang.handler.PremiumChecker;
import com.belvetec.ang.ui.simple.SimpleActivity;
import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityActionRunner implements Function0 {
    /**
     * Selects the branch in invoke; 15 and any other value not listed, including negative bytes,
     * fall to the default, which hides the consent dialog.
     */
    public final byte mode;
    public final SimpleActivity activity;

    public ActivityActionRunner(SimpleActivity simpleActivity, byte mode) {
        this.mode = mode;
        this.activity = simpleActivity;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        final SimpleActivity simpleActivity = this.activity;
        switch (this.mode) {
            case 0:
                Application application = simpleActivity.getApplication();
                // getClass() here only forces a NullPointerException if the activity has no
                // Application yet.
                application.getClass();
                Application application2 = simpleActivity.getApplication();
                application2.getClass();
                // The same Application object is used twice, once as the factory's application and
                // once cast to AngApplication for the controller; the cast throws
                // ClassCastException if it is not an AngApplication.
                return new AppViewModelFactory(application, new TestServiceController((AngApplication) application2));
            case 1:
                // The toggle is blocked only when nothing is running and no config is active, so a
                // running connection can still be toggled without an active config.
                if (!((SettingsState) simpleActivity.getMainViewModel().uiState.getValue()).running && !simpleActivity.hasActiveConfig()) {
                    simpleActivity.showNoConfigPrompt();
                } else {
                    simpleActivity.setLoading(false);
                    // The connection state is read before the restart, so wasRunning reflects the state
                    // before the toggle.
                    boolean wasRunning = ((SettingsState) simpleActivity.getMainViewModel().uiState.getValue()).running;
                    ActivityRestarter.restart(simpleActivity);
                    // The prompt logic runs only if a connection was running before the restart.
                    if (wasRunning) {
                        RemoteConfig config = ConfigHandler.getConfig();
                        if (config.enabled) {
                            PremiumChecker premiumChecker = PremiumChecker.INSTANCE;
                            boolean f = PremiumChecker.isPremium();
                            boolean c = AccountHandler.hasActiveSubscription();
                            // Premium users, active subscribers, a config with showOnConnect off,
                            // or a false AdDailyLimit.canShowPrompt each skip the prompt.
                            if (!f && !c && config.showOnConnect && AdDailyLimit.canShowPrompt()) {
                                long sinceLastShown = System.currentTimeMillis() - AdDailyLimit.lastShownMillis;
                                // The product is computed in long arithmetic; e.g.
                                // minIntervalSeconds 30 gives 30000 ms, so a prompt shown 20000 ms
                                // ago blocks this one and one shown 30000 ms ago does not.
                                long minIntervalMillis = config.minIntervalSeconds * 1000L;
                                // A lastShownMillis of 0 means no prompt has been recorded, so the
                                // interval check is bypassed.
                                if (AdDailyLimit.lastShownMillis == 0 || sinceLastShown >= minIntervalMillis) {
                                    // The time is stored before the prompt is shown, so a toggle
                                    // within the interval after this one is suppressed.
                                    AdDailyLimit.lastShownMillis = System.currentTimeMillis();
                                    simpleActivity.getDialogState().timedPromptVisible.setValue(Boolean.TRUE);
                                }
                            }
                        }
                    }
                }
                return unitValue;
            case 2:
                // Modes 2 to 4 clear a dialog value by setting it to null rather than to false.
                simpleActivity.getDialogState().shownDialog.setValue(null);
                return unitValue;
            case 3:
                simpleActivity.getDialogState().shownNotice.setValue(null);
                return unitValue;
            case 4:
                simpleActivity.getDialogState().shownMessage.setValue(null);
                return unitValue;
            case 5:
                simpleActivity.getDialogState().expanded.setValue(Boolean.TRUE);
                return unitValue;
            case 6:
                simpleActivity.getDialogState().adPromptVisible.setValue(Boolean.FALSE);
                // The ad prompt is hidden before proceedWithAd runs.
                simpleActivity.proceedWithAd();
                return unitValue;
            case 7:
                simpleActivity.getDialogState().adPromptVisible.setValue(Boolean.FALSE);
                ToastHelper.show(simpleActivity, R.string.zack_ad_cancelled);
                return unitValue;
            case 8:
                // Modes 8 and 9 both hide the timed prompt.
                simpleActivity.getDialogState().timedPromptVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 9:
                simpleActivity.getDialogState().timedPromptVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 10:
                simpleActivity.getDialogState().infoVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 11:
                simpleActivity.getDialogState().consentDialogVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 12:
                simpleActivity.getDialogState().noticeVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 13:
                simpleActivity.getDialogState().infoVisible.setValue(Boolean.FALSE);
                return unitValue;
            case 14:
                simpleActivity.getDialogState().consentDialogVisible.setValue(Boolean.FALSE);
                // Both consent dialogs are hidden before leaving for system settings.
                simpleActivity.getDialogState().consentRetryVisible.setValue(Boolean.FALSE);
                try {
                    // If the VPN settings screen cannot be started, this app's details screen is
                    // tried next; if that also throws, only a toast is shown.
                    simpleActivity.startActivity(new Intent("android.settings.VPN_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception unused) {
                    try {
                        simpleActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", simpleActivity.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception unused2) {
                        ToastHelper.show(simpleActivity, R.string.zack_vpn_consent_settings_failed);
                    }
                }
                return unitValue;
            default:
                simpleActivity.getDialogState().consentDialogVisible.setValue(Boolean.FALSE);
                return unitValue;
        }
    }
}
