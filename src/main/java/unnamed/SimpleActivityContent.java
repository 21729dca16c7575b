/*
 * Composable content lambda for SimpleActivity. It remembers two callbacks in the composer and
 * passes them, with the view model's active flag, to showScreen. Each callback is rebuilt only
 * when its listed inputs change or its slot is still empty; otherwise the remembered instance is
 * reused.
 */
package unnamed;

import androidx.compose.material3.DrawerState;

import com.belvetec.ang.ui.simple.MenuItemClickAction;
import com.belvetec.ang.ui.simple.SimpleActivity;
import com.belvetec.ang.ui.simple.SimpleScreenAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SimpleActivityContent implements Function2 {
    public final SimpleActivity activity;
    public final CoroutineScope scope;
    public final DrawerState drawerState;
    public final MutableStateRef colorScheme;
    public final MutableStateRef isRefreshing;
    public final MutableStateRef serversCache;
    public final MutableStateRef serverTesting;

    public SimpleActivityContent(CoroutineScope scope, MutableStateRef colorScheme, MutableStateRef isRefreshing, MutableStateRef serversCache, MutableStateRef serverTesting, DrawerState drawerState, SimpleActivity simpleActivity) {
        this.activity = simpleActivity;
        this.scope = scope;
        this.drawerState = drawerState;
        this.colorScheme = colorScheme;
        this.isRefreshing = isRefreshing;
        this.serversCache = serversCache;
        this.serverTesting = serverTesting;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int flags = (Integer) obj2;
        // Bit 0 of flags and whether the low two bits equal 2 decide whether this composition can
        // skip; when it can, the group is skipped whole.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            SimpleActivity simpleActivity = this.activity;
            boolean active = simpleActivity.getSimpleViewModel().isActive();
            CoroutineScope scope = this.scope;
            boolean instanceChanged = composer.changedInstance(scope);
            DrawerState drawerState = this.drawerState;
            // The non-short-circuit | makes every changed call run. Each call reads its own
            // composer slot, so skipping one would misalign the slots read afterward.
            boolean screenInputsChanged = instanceChanged | composer.changed(drawerState);
            Object screenAction = composer.rememberedValue();
            MutableStateRef colorScheme = this.colorScheme;
            Object empty = ComposerEmpty.EMPTY;
            // The screen action is keyed on scope and drawerState only; a change in colorScheme
            // alone does not rebuild it.
            if (screenInputsChanged || screenAction == empty) {
                screenAction = new SimpleScreenAction(scope, drawerState, colorScheme);
                composer.updateRememberedValue(screenAction);
            }
            Function0 provider = (Function0) screenAction;
            // The click action is keyed on scope, drawerState and the activity; the other state
            // refs it captures are not compared.
            boolean clickInputsChanged = composer.changedInstance(scope) | composer.changed(drawerState) | composer.changedInstance(simpleActivity);
            Object clickAction = composer.rememberedValue();
            if (clickInputsChanged || clickAction == empty) {
                MenuItemClickAction action = new MenuItemClickAction(scope, this.isRefreshing, this.serversCache, colorScheme, this.serverTesting, drawerState, simpleActivity);
                composer.updateRememberedValue(action);
                clickAction = action;
            }
            // The remembered values must be read in the same order on every composition because
            // the composer matches them by position.
            simpleActivity.showScreen(active, provider, (Function1) clickAction, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
