/*
 * Groups static one-call wrappers around Android platform APIs for canvas clip tests, the storage
 * permission, outlines, window insets handling, icons, network requests, SDK extensions, display
 * cutouts, input editors, content capture and accessibility state. Most methods pass their
 * arguments straight through and return the platform result unchanged. isExternalStorageManager
 * adds a version check and failure handling, and setEdgeToEdge adjusts a system UI flag before the
 * window call.
 */
package unnamed;

import androidx.compose.ui.graphics.AndroidPath;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ext.SdkExtensions;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import kotlin.Result;

public abstract class PlatformCompat {
	/**
	 * Each quickReject overload reports true when the shape lies fully outside the current clip,
	 * so drawing it can be skipped.
	 */
	public static boolean quickRejectPath(Canvas canvas, Path path) {
		return canvas.quickReject(path);
	}

	public static boolean quickRejectRect(Canvas canvas, float left, float top, float right, float bottom) {
		return canvas.quickReject(left, top, right, bottom);
	}

	public static boolean quickRejectRectF(Canvas canvas, RectF rectF) {
		return canvas.quickReject(rectF);
	}

	public static boolean isExternalStorageManager(Context context) {
		// Fails with NullPointerException on a null context.
		context.getClass();
		// Below API 30 the answer is false; Environment.isExternalStorageManager exists only from
		// API 30.
		if (Build.VERSION.SDK_INT >= 30) {
			Object obj;
			try {
				obj = Environment.isExternalStorageManager();
			} catch (Throwable th) {
				// Any throwable from the platform call becomes a Result.Failure, which the next
				// lines turn into false.
				obj = new Result.Failure(th);
			}
			Boolean bool = Boolean.FALSE;
			if (obj instanceof Result.Failure) {
				obj = bool;
			}
			return ((Boolean) obj).booleanValue();
		}
		return false;
	}

	public static void setOutlinePath(Outline outline, AndroidPath androidPath) {
		// A null path fails the instanceof test and raises UnsupportedOperationException.
		if (androidPath instanceof AndroidPath) {
			outline.setPath(androidPath.getInternalPath());
			return;
		}
		throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
	}

	public static void setEdgeToEdge(Window window, boolean z) {
		if (z) {
			View decorView = window.getDecorView();
			// -257 is ~256, so this clears View.SYSTEM_UI_FLAG_LAYOUT_STABLE (256) when z is true,
			// and the else branch sets it.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -257);
		} else {
			View decorView2 = window.getDecorView();
			decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() | 256);
		}
		// Window.setDecorFitsSystemWindows was added in API 30, so this method needs that level.
		window.setDecorFitsSystemWindows(z);
	}

	public static void setDecorFitsSystemWindowsCompat(Window window, boolean z) {
		window.setDecorFitsSystemWindows(z);
	}

	public static Icon createAdaptiveIcon(Uri uri) {
		return Icon.createWithAdaptiveBitmapContentUri(uri);
	}

	public static NetworkSpecifier getNetworkSpecifier(NetworkRequest networkRequest) {
		return networkRequest.getNetworkSpecifier();
	}

	public static void getExtensionVersion(int i) {
		SdkExtensions.getExtensionVersion(i);
	}

	public static Insets getWaterfallInsets(DisplayCutout displayCutout) {
		return displayCutout.getWaterfallInsets();
	}

	public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
		// Start offset 0 declares that the given text begins at the editor's first character.
		editorInfo.setInitialSurroundingSubText(charSequence, 0);
	}

	public static void setContentCaptureImportant(View view) {
		// 1 is View.IMPORTANT_FOR_CONTENT_CAPTURE_YES.
		view.setImportantForContentCapture(1);
	}

	public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
		return accessibilityNodeInfo.getStateDescription();
	}

	public static void setStateDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
		accessibilityNodeInfo.setStateDescription(charSequence);
	}
}
