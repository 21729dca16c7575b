/*
 * Supplies a value from a SimpleActivity through a no-argument callback, with the byte mode
 * choosing it: modes 0 and 3 return the state store, mode 2 returns the factory held by
 * storeOwner, and mode 1 and every other value return the creation extras.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.belvetec.ang.ui.simple.SimpleActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityValueSupplier implements Function0 {
    public final byte mode;
    public final SimpleActivity activity;

    public ActivityValueSupplier(SimpleActivity simpleActivity, byte mode) {
        this.mode = mode;
        this.activity = simpleActivity;
    }

    @Override
    public final Object invoke() {
        SimpleActivity simpleActivity = this.activity;
        switch (this.mode) {
            case 0:
                return simpleActivity.getStateStore();
            case 1:
                return simpleActivity.getCreationExtras();
            case 2:
                // The cast throws ClassCastException if storeOwner holds something other than a
                // ViewModelProvider.Factory.
                return (ViewModelProvider.Factory) simpleActivity.storeOwner.getValue();
            case 3:
                return simpleActivity.getStateStore();
            default:
                return simpleActivity.getCreationExtras();
        }
    }
}
