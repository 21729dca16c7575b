/*
 * Fills a lazy list scope with the free-server list. Each FreeServerEntry in servers becomes a
 * full-width clickable panel that holds a radio button and the entry's name. The radio is checked
 * when the entry's index equals serverIndex.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.belvetec.ang.ui.simple.SimpleActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The items of a lazy list, by kind. Kind 4 is the free-server list: one row per entry, the
 * entry with the selected index marked; a row hands its entry's index to onServerClick.
 */
public final class ItemsLambda implements Function1 {
    public final byte kind;
    public final int $serverIndex;
    public final List $servers;
    public final SimpleActivity $activity;
    public final Function1 $onServerClick;

    public ItemsLambda(byte kind, int serverIndex, List servers, SimpleActivity activity, Function1 onServerClick) {
        this.kind = kind;
        this.$serverIndex = serverIndex;
        this.$servers = servers;
        this.$activity = activity;
        this.$onServerClick = onServerClick;
    }

    @Override
    public final Object invoke(Object scope) {
        ((LazyItems) scope).items($servers, (item, composer, changed) -> {
            FreeServerEntry entry = (FreeServerEntry) item;
            // The row and the radio share one pick action and so report the same index: tapping
            // the entry with index 3 calls onServerClick(3).
            Function0 pick = () -> $onServerClick.invoke(entry.index);
            UiModifier row = ModifierFactory.clickableWithDefaults(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), true, null, pick, 0);
            SurfaceBox.render(row, SimpleActivity.panelShape, 0L, 0L, 0.0f, 0.0f, (rowComposer, rowChanged) -> {
                RadioBox.render(entry.index == $serverIndex, pick, null, (UiComposer) rowComposer);
                TextUtil.text(entry.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (UiComposer) rowComposer, 0, 0, 262142);
                return Unit.INSTANCE;
            }, (UiComposer) composer, 0, 124);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
