package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import kotlin.Unit;

/** The app's Compose base activity: its content view is the composition of Content. */
public abstract class ContextHost extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiComposer.setContent(this, (composer, changed) -> {
            Content((Integer) changed, (UiComposer) composer);
            return Unit.INSTANCE;
        });
    }

    public abstract void Content(int changed, UiComposer composer);
}
