/*
 * Renders a card body inside a composition. When the composer runs the group, it shows the
 * app-list permission message, then a medium-weight grant text whose click runs content. When the
 * composer does not run the group, it skips to the group's end.
 */
package unnamed;

import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Content of a card; kind picks which. Kind 6 (ZackAppsActivity) asks for access to the app list:
 * a note and a button that runs content.
 */
public final class CardContentLambda implements Function2 {
    public final Function0 content;
    public final byte kind;

    public CardContentLambda(Function0 content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int flags = (Integer) obj2;
        // The composer decides from bit 0 of flags, and from whether the low two bits equal 2, if
        // the body runs. For example, flags 2 gives the arguments (0, false).
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            TextUtil.text(StringResources.stringResource(R.string.zack_apps_permission_message, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            // The clickable modifier wraps content, so the grant text itself is the tap target.
            TextUtil.text(StringResources.stringResource(R.string.zack_apps_permission_grant, composer), ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, false, null, content, 3), 0L, 0L, TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
