// Renderer stand-in for androidx.compose.ui.viewinterop.AndroidView: makes the view once per
// position, puts it into the activity's content (as a ComposeView holds it, so that it is attached
// and shown) while its position stays in the composition, and records an AndroidView node with it.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AndroidViewHost {
    private AndroidViewHost() {
    }

    public static <T extends View> T render(final Function1<android.content.Context, T> factory, final UiComposer composer) {
        final T view = composer.remember(() -> factory.invoke(composer.context));
        composer.disposableEffect(view, () -> {
            final ViewGroup content = (composer.context instanceof Activity) ? ((Activity)composer.context).findViewById(android.R.id.content) : null;
            if (content != null) {
                content.addView(view);
            }
            return (Function0<Unit>)() -> {
                if (content != null) {
                    content.removeView(view);
                }
                return Unit.INSTANCE;
            };
        });
        composer.add("AndroidView").view = view;
        return view;
    }
}
