/*
 * Renders one composable slot, chosen by the kind byte given at construction. Each call gets the
 * composer and the change flags. It asks the composer whether the body must run, then either emits
 * one text or icon or skips the group. Kinds 0 to 2 and 7 to 10 emit one text from a string
 * resource, kinds 3 and 6 emit one icon, and kinds 4 and 5 emit nothing. Any other kind returns at
 * once without touching the composer.
 */
package unnamed;

import com.belvetec.ang.handler.QuotaManager;
import com.zack.vpn.R;

import kotlin.Unit;

/**
 * The app's branches of LambdaDispatcher: the
 * composable slots, chosen by kind, that show the quota message, the VPN consent message, the
 * notice title, the lock and search icons, the per-app mode labels and the send-log labels.
 */
public final class AppLambdaDispatcher implements TwoArgLambda {
    /**
     * Fixed per instance, so one object always renders the same slot; invoke switches on it on
     * every call.
     */
    public final byte kind;

    public AppLambdaDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returned by every branch, default included, because the composable body has no result of
        // its own.
        Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                // Callers must pass a UiComposer and a non-null Integer, or the cast or unboxing
                // throws. The low bit is the first argument to shouldExecute, and the second is
                // false only when the two low bits equal 2. Flags 2 give (0, false), flags 3 give
                // (1, true) and flags 0 give (0, true).
                int flags = (Integer) obj2;
                // When the composer reports nothing to redraw, skipToGroupEnd must still run so
                // the composer stays in step with the skipped group.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // A null quota is shown as 1024.
                    Integer quota = QuotaManager.getInstance().quota;
                    // The quota is read from the QuotaManager singleton when this branch runs and
                    // boxed as the only format argument; every later text argument is a default.
                    TextComposable.text(StringResources.formattedStringResource(R.string.zack_quota_message, new Object[]{quota != null ? quota.intValue() : 1024}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int flags2 = (Integer) obj2;
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    TextComposable.text(StringResources.stringResource(R.string.zack_vpn_consent_message, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unitValue;
            case 2:
                UiComposer composer3 = (UiComposer) obj;
                int flags3 = (Integer) obj2;
                if (composer3.shouldExecute(flags3 & 1, (flags3 & 3) != 2)) {
                    TextComposable.text(StringResources.stringResource(R.string.zack_notice_title, composer3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unitValue;
            case 3:
                UiComposer composer4 = (UiComposer) obj;
                int flags4 = (Integer) obj2;
                if (composer4.shouldExecute(flags4 & 1, (flags4 & 3) != 2)) {
                    // Passes null as the second argument, where kind 6 passes a resolved string
                    // for its icon.
                    IconComposable.icon(ResourceIcons.painterResource(R.drawable.ic_lock_24dp, 0, composer4), null, null, 0L, composer4, 56, 12);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unitValue;
            case 4:
                UiComposer composer5 = (UiComposer) obj;
                int flags5 = (Integer) obj2;
                // Kinds 4 and 5 emit nothing but still skip on the no-compose path.
                if (!composer5.shouldExecute(flags5 & 1, (flags5 & 3) != 2)) {
                    composer5.skipToGroupEnd();
                }
                return unitValue;
            case 5:
                UiComposer composer6 = (UiComposer) obj;
                int flags6 = (Integer) obj2;
                if (!composer6.shouldExecute(flags6 & 1, (flags6 & 3) != 2)) {
                    composer6.skipToGroupEnd();
                }
                return unitValue;
            case 6:
                UiComposer composer7 = (UiComposer) obj;
                int flags7 = (Integer) obj2;
                if (composer7.shouldExecute(flags7 & 1, (flags7 & 3) != 2)) {
                    // Unlike kind 3, the search icon gets the resolved search string as its second
                    // argument.
                    IconComposable.icon(ResourceIcons.painterResource(R.drawable.ic_search_24dp, 0, composer7), StringResources.stringResource(R.string.zack_apps_search, composer7), null, 0L, composer7, 8, 12);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unitValue;
            case 7:
                UiComposer composer8 = (UiComposer) obj;
                int flags8 = (Integer) obj2;
                if (composer8.shouldExecute(flags8 & 1, (flags8 & 3) != 2)) {
                    // Kinds 7 and 8 are the same two resources the apps screen body picks between
                    // by whether per-app proxy is enabled.
                    TextComposable.text(StringResources.stringResource(R.string.zack_apps_mode_all, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unitValue;
            case 8:
                UiComposer composer9 = (UiComposer) obj;
                int flags9 = (Integer) obj2;
                if (composer9.shouldExecute(flags9 & 1, (flags9 & 3) != 2)) {
                    TextComposable.text(StringResources.stringResource(R.string.zack_apps_mode_selected, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unitValue;
            case 9:
                UiComposer composer10 = (UiComposer) obj;
                int flags10 = (Integer) obj2;
                if (composer10.shouldExecute(flags10 & 1, (flags10 & 3) != 2)) {
                    // Kinds 9 and 10 differ only in the resource passed: the send-log title here,
                    // the message below.
                    TextComposable.text(StringResources.stringResource(R.string.zack_logs_send_title, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unitValue;
            case 10:
                UiComposer composer11 = (UiComposer) obj;
                int flags11 = (Integer) obj2;
                if (composer11.shouldExecute(flags11 & 1, (flags11 & 3) != 2)) {
                    TextComposable.text(StringResources.stringResource(R.string.zack_logs_send_message, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unitValue;
            // Kinds above 10, and negative bytes, land here. They return without calling the
            // composer, so neither shouldExecute nor skipToGroupEnd runs for them.
            default:
                return unitValue;
        }
    }
}
