/*
 * Holds composable slots in an observable list and renders them in insertion order. addSlot wraps
 * each content, with its optional lambda and provider, in a restartable composable lambda. render
 * passes the same scope and composer to every stored lambda, then registers a restart action
 * carrying its own arguments so the group can be recomposed later.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

public final class ContentSlotList {
    public final ObservableList slots = new ObservableList();

    public static void addSlot(ContentSlotList contentSlotList, ComposableContent content, androidx.compose.runtime.internal.a aVar, Function0 provider, int i2) {
        // bit 8 marks the optional lambda as omitted
        androidx.compose.runtime.internal.a aVar3 = (i2 & 8) != 0 ? null : aVar;
        ObservableList list = contentSlotList.slots;
        SlotContent slotContent = new SlotContent(content, contentSlotList, aVar3, provider);
        list.add(new androidx.compose.runtime.internal.a(-1789283891, true, slotContent));
    }

    public final void render(SlotScope scope, UiComposer composer, int i2) {
        composer.startRestartGroup(-798501095);
        // Scope changes add 4 or 2 and changes to this list add 32 or 16; e.g. a changed scope, an
        // unchanged list and i2 of 0 give 20, which masks to 16 and so executes.
        int i4 = (composer.changed(scope) ? 4 : 2) | i2 | (composer.changed(this) ? 32 : 16);
        if (composer.shouldExecute(i4 & 1, (i4 & 19) != 18)) {
            ObservableList list = this.slots;
            int size = list.size();
            // The size is read once, so slots added during this pass are not rendered until the
            // next one; each slot receives only the scope bits (mask 14).
            for (int i5 = 0; i5 < size; i5++) {
                ((Function3) list.get(i5)).invoke(scope, composer, i4 & 14);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope r = composer.endRestartGroup();
        if (r != null) {
            // The restart action keeps the original i2 rather than the computed bits.
            r.updateBlock = new RestartAction((byte) 4, i2, this, scope);
        }
    }
}
