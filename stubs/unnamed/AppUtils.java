// Renderer stand-in for ComposeUiNode's node setters (SetMeasurePolicy, SetResolvedCompositionLocals,
// SetCompositeKeyHash, SetModifier) and Alignment.Start/CenterHorizontally. Renderer members only:
// the app's members on this name hand on to the app: format (its logger), getAssetDirectory and
// copyToClipboard.
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppUtils {
    public static final HorizontalAlignment START = new HorizontalAlignment("Start");
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment("CenterHorizontally");
    public static final Function2<UiNode, LayoutPolicy, Unit> SET_MEASURE_POLICY = (node, policy) -> {
        node.policy = policy;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, LocalValues, Unit> SET_LOCALS = (node, locals) -> {
        node.locals = locals;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, Integer, Unit> SET_KEY_HASH = (node, hash) -> {
        node.keyHash = hash;
        return Unit.INSTANCE;
    };
    public static final Function2<UiNode, UiModifier, Unit> SET_MODIFIER = (node, modifier) -> {
        node.setModifier(modifier);
        return Unit.INSTANCE;
    };

    public static final AppUtils format = new AppUtils();

    private AppUtils() {
    }

    public void log(int level, String tag, String msg, Throwable t) {
        AppLogger.log(level, tag, msg, t);
    }

    public static String getAssetDirectory(Context context) {
        return context.getDir("assets", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static void copyToClipboard(Context context, String text) {
        QrCodeHelper.copyToClipboard(context, text);
    }
}
