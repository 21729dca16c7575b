/*
 * Runs one click handler of the apps screen, chosen by the kind byte and acting on the activity or
 * its view model. The composables remember these instances, so argument stays fixed for the life
 * of a handler.
 */
package unnamed;

import com.belvetec.ang.ui.perappproxy.PerAppProxyViewModel;
import com.belvetec.ang.ui.simple.ZackAppsActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Handlers of the ZackAppsActivity screen; kind picks which. 0 selects or unselects the package in
 * argument, 1 turns per-app proxy on or off, 3 closes the screen, 4 asks for access to the app
 * list.
 */
public final class AppsScreenAction implements Function0 {
    public final byte kind;
    public final ZackAppsActivity activity;
    public final Object argument;

    public AppsScreenAction(byte kind, ZackAppsActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PerAppProxyViewModel viewModel = activity.getViewModel();
                Set<String> selected = new LinkedHashSet<>(viewModel.selectedPackages.getValue());
                String packageName = (String) argument;
                // Toggles through remove. With {a, b}, argument b leaves {a}, and argument c gives
                // {a, b, c}, since the copy keeps insertion order.
                if (!selected.remove(packageName)) {
                    selected.add(packageName);
                }
                viewModel.setSelectedPackages(selected);
                return Unit.INSTANCE;
            }
            case 1: {
                PerAppProxyViewModel viewModel = activity.getViewModel();
                viewModel.setPerAppProxyEnabled(!(Boolean) viewModel.perAppProxyEnabled.getValue());
                return Unit.INSTANCE;
            }
            case 3:
                activity.finish();
                return Unit.INSTANCE;
            // Kind 2 and any other unlisted kind also reach this branch.
            default:
                // Kind 4.
                activity.permissionRequested = true;
                // The flag is set before launching so the result callback treats the outcome as
                // this activity's own request when deciding whether to open app settings.
                activity.permissionLauncher.launch("com.android.permission.GET_INSTALLED_APPS");
                return Unit.INSTANCE;
        }
    }
}
