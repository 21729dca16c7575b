/*
 * Composable content for the drawer's account card. It shows one string resource: the active
 * header when active is true, and the free header otherwise.
 */
package unnamed;

import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Content of the drawer's account card: kind 0 tells whether the account is active. */
public final class HeaderContent implements Function2 {
    public final byte kind;
    public final boolean active;

    public HeaderContent(byte kind, boolean active) {
        this.kind = kind;
        this.active = active;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The second argument is never read and the group is never skipped, so the text is emitted
        // on every call.
        UiComposer composer = (UiComposer) o;
        String text = StringResources.stringResource(active ? R.string.zack_header_active : R.string.zack_header_free, composer);
        TextUtil.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        return Unit.INSTANCE;
    }
}
