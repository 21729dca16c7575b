package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvetec.ang.ui.compose.ToastType;

/** Short toasts, posted to the main thread so that background work may call them. */
public final class ToastHelper {
    private ToastHelper() {}

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), ToastType.NORMAL);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void show(Context context, String text, ToastType type) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    /** The same short toast, under the name the home screen uses. */
    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
