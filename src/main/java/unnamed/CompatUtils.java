/*
 * Wraps Android platform calls behind static helpers: predictive-back dispatching, per-app locales
 * through LocaleManager, typed Parcel and Bundle reads, accessibility node queries, text layout
 * settings, and stylus handwriting with editor bounds. Two routines keep the "pref_language"
 * preference in AppContext.storage() in step with the platform app locale. They share the
 * "pref_app_locale_migrated" flag: restoreAppLocale acts only while it is false, and
 * migrateAppLocale sets it to true on its first pass. Several wrappers take the platform object as
 * Object and cast it, so an argument of the wrong type throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.enums.Language;

import java.util.Locale;

public abstract class CompatUtils {

    /**
     * The first argument is cast to OnBackInvokedDispatcher. The wrapper passed in is the one
     * createBackCallback returns.
     */
    public static void unregisterBackCallback(Object object, BackCallbackWrapper backCallbackWrapper) {
        ((OnBackInvokedDispatcher) object).unregisterOnBackInvokedCallback(backCallbackWrapper);
    }

    // Syncs the stored language preference with the platform per-app locale; the first run also marks the migration as done.
    public static void migrateAppLocale(ContextHost context) {
        // The service is fetched once here and cast to LocaleManager in whichever branch runs.
        Object systemService = context.getSystemService(LocaleManager.class);
        AppSettings appSettings = AppContext.Companion;
        boolean bool = AppContext.storage().decodeBool("pref_app_locale_migrated", false);
        Language language = null;
        Object obj = null;
        // On the first pass the platform locale wins unless it resolves to Language.AUTO. In that
        // case the stored code is used instead, defaulting to "auto" when nothing is stored.
        if (!bool) {
            LocaleManager localeManager = (LocaleManager) systemService;
            Language.Companion.getClass();
            Locale locale = localeManager.getApplicationLocales().get(0);
            // A null first locale gives a null tag, which goes unchanged to
            // AppSettings.fromLocaleTag.
            String tag = locale != null ? locale.toLanguageTag() : null;
            Language language2 = AppSettings.fromLocaleTag(tag);
            if (language2 != Language.AUTO) {
                language = language2;
            }
            if (language == null) {
                String truthy = AppContext.storage().decodeString("pref_language");
                if (truthy == null) {
                    truthy = "auto";
                }
                language = AppSettings.fromCode(truthy);
            }
            String tag2 = language.code;
            // Only this first-pass branch calls LogUtil.applyLocale; later passes update the
            // stored code alone.
            LogUtil.applyLocale(language.toLocale());
            // The write and the LocalePrefs bookkeeping happen only when uo0.h returns false for
            // the stored value and the new code; otherwise storage is left untouched.
            if (!uo0.h(AppContext.storage().decodeString("pref_language"), tag2)) {
                AppContext.storage().encode("pref_language", tag2);
                // LocalePrefs.reset() runs when "pref_language" is missing from LocalePrefs.keys,
                // and it always runs before the dirty flag is raised.
                if (!LocalePrefs.keys.contains("pref_language")) {
                    LocalePrefs.reset();
                }
                LocalePrefs.dirty.set(true);
            }
            // Set only after the preference is settled, so every later call takes the branch below
            // and restoreAppLocale stops acting.
            AppContext.storage().encode("pref_app_locale_migrated", true);
            return;
        }
        // Later passes copy the platform locale into the preference without a fallback, so a tag
        // that resolves to Language.AUTO stores AUTO's own code.
        LocaleManager localeManager2 = (LocaleManager) systemService;
        Locale locale2 = localeManager2.getApplicationLocales().get(0);
        if (locale2 != null) {
            obj = locale2.toLanguageTag();
        }
        Language.Companion.getClass();
        Language language3 = AppSettings.fromLocaleTag((String) obj);
        String tag3 = language3.code;
        if (!uo0.h(AppContext.storage().decodeString("pref_language"), tag3)) {
            AppContext.storage().encode("pref_language", tag3);
            if (!LocalePrefs.keys.contains("pref_language")) {
                LocalePrefs.reset();
            }
            LocalePrefs.dirty.set(true);
        }
    }

    public static OnBackInvokedDispatcher findToolbarBackDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Uses the PackageInfoFlags overload with no flags set; a failed lookup throws
     * NameNotFoundException to the caller.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * Reads the value typed as ParcelableData but returns it as Object, so callers must cast it.
     */
    public static Object getParcelableArg(String str, Bundle bundle) {
        return bundle.getParcelable(str, ParcelableData.class);
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    /**
     * Passes true for fallback line spacing and no metrics object to reuse; the platform returns
     * null when the text is not boring.
     */
    public static final BoringLayout.Metrics getBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static final boolean isBoringFallbackLineSpacing(BoringLayout boringLayout) {
        return boringLayout.isFallbackLineSpacingEnabled();
    }

    public static final boolean isStaticFallbackLineSpacing(StaticLayout staticLayout) {
        return staticLayout.isFallbackLineSpacingEnabled();
    }

    public static boolean isSelectedChildViewEnabled(ChildViewGroup childViewGroup) {
        return childViewGroup.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * Makes the same LocaleManager call as getAppLocalesCompat below.
     */
    public static LocaleList getAppLocales(Object object) {
        return ((LocaleManager) object).getApplicationLocales();
    }

    public static LocaleList getAppLocalesCompat(Object object) {
        return ((LocaleManager) object).getApplicationLocales();
    }

    public static void setAppLocales(Object object, LocaleList localeList) {
        ((LocaleManager) object).setApplicationLocales(localeList);
    }

    /**
     * Does nothing when the object is not an OnBackInvokedCallback or the host finds no
     * dispatcher. Registers at priority 1000000, the same value createBackCallback and
     * registerBackCallbackRaw use.
     */
    public static final void registerBackCallback(ViewHost viewHost, Object object) {
        if (object instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = viewHost.findOnBackInvokedDispatcher();
            if (onBackInvokedDispatcher != null) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) object);
            }
        }
    }

    /**
     * A null wrapper or a missing dispatcher makes this a no-op.
     */
    public static final void unregisterBackCallbackFrom(ViewHost viewHost, BackCallbackWrapper backCallbackWrapper) {
        if (backCallbackWrapper != null) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = viewHost.findOnBackInvokedDispatcher();
            if (onBackInvokedDispatcher != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallbackWrapper);
            }
        }
    }

    // Before migration: copy the platform app locale into the preference, or apply the stored preference to the platform.
    public static void restoreAppLocale(AngApplication angApplication) {
        AppSettings appSettings = AppContext.Companion;
        if (!AppContext.storage().decodeBool("pref_app_locale_migrated", false)) {
            LocaleManager localeManager = (LocaleManager) angApplication.getSystemService(LocaleManager.class);
            LocaleList applicationLocales = localeManager.getApplicationLocales();
            applicationLocales.getClass();
            Locale locale = null;
            Object obj = null;
            // A non-empty platform list is copied into the preference. Both outcomes return
            // without setting the migrated flag, so migrateAppLocale still runs its first pass
            // afterwards.
            if (!applicationLocales.isEmpty()) {
                Locale locale2 = applicationLocales.get(0);
                if (locale2 != null) {
                    obj = locale2.toLanguageTag();
                }
                Language.Companion.getClass();
                Language language = AppSettings.fromLocaleTag((String) obj);
                String tag = language.code;
                if (!uo0.h(AppContext.storage().decodeString("pref_language"), tag)) {
                    AppContext.storage().encode("pref_language", tag);
                    if (!LocalePrefs.keys.contains("pref_language")) {
                        LocalePrefs.reset();
                    }
                    LocalePrefs.dirty.set(true);
                    return;
                }
                return;
            }
            AppSettings appSettings2 = Language.Companion;
            String truthy = AppContext.storage().decodeString("pref_language");
            String str = truthy == null ? "auto" : truthy;
            appSettings2.getClass();
            Language language2 = AppSettings.fromCode(str);
            // Language.AUTO leaves the platform locale list unset. Any other language has its
            // localeTag parsed; an empty tag becomes null, skips setApplicationLocales and reaches
            // Failures.fail.
            if (language2 != Language.AUTO) {
                String str2 = language2.localeTag;
                if (str2.length() <= 0) {
                    str2 = null;
                }
                if (str2 != null) {
                    locale = Locale.forLanguageTag(str2);
                }
                if (locale != null) {
                    localeManager.setApplicationLocales(new LocaleList(locale));
                    return;
                }
                Failures.fail("Required value was null.");
            }
        }
    }

    /**
     * Reads with Notification's class loader. From API 33 the typed overload limits the result to
     * Notification; earlier releases use the untyped, deprecated call.
     */
    public static Parcelable readParcelableCompat(Parcel parcel) {
        ClassLoader loader = Notification.class.getClassLoader();
        if (Build.VERSION.SDK_INT >= 33) {
            return parcel.readParcelable(loader, Notification.class);
        }
        return parcel.readParcelable(loader);
    }

    /**
     * Wraps the target with constructor byte 1 and registers the wrapper at priority 1000000. Keep
     * the returned wrapper, because unregistering needs that same instance.
     */
    public static BackCallbackWrapper createBackCallback(Object object, BackCallbackTarget backCallbackTarget) {
        BackCallbackWrapper backCallback = new BackCallbackWrapper(backCallbackTarget, (byte) 1);
        ((OnBackInvokedDispatcher) object).registerOnBackInvokedCallback(1000000, backCallback);
        return backCallback;
    }

    /**
     * The handwriting bounds are set to the same rectangle as the editor bounds, each converted by
     * its own ListUtils.toRectF call.
     */
    public static final void applyEditorBounds(CursorAnchorInfo.Builder builder, RectBounds rectBounds) {
        builder.setEditorBoundsInfo(EditorBoundsBuilder.newBuilder().setEditorBounds(ListUtils.toRectF(rectBounds)).setHandwritingBounds(ListUtils.toRectF(rectBounds)).build());
    }

    /**
     * Builds the same EditorBoundsInfo as applyEditorBounds.
     */
    public static final void applyEditorBoundsAlt(CursorAnchorInfo.Builder builder, RectBounds rectBounds) {
        builder.setEditorBoundsInfo(EditorBoundsBuilder.newBuilder().setEditorBounds(ListUtils.toRectF(rectBounds)).setHandwritingBounds(ListUtils.toRectF(rectBounds)).build());
    }

    /**
     * i is the line-break style and i2 the line-break word style; both go unchanged to
     * LineBreakConfig.Builder.
     */
    public static final void setLineBreakConfig(StaticLayout.Builder builder, int i, int i2) {
        builder.setLineBreakConfig(new LineBreakConfig.Builder().setLineBreakStyle(i).setLineBreakWordStyle(i2).build());
    }

    public static void setChildViewEnabled(ChildViewGroup childViewGroup, boolean z) {
        childViewGroup.setSelectedChildViewEnabled(z);
    }

    public static void startStylusHandwritingFor(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.startStylusHandwriting(view);
    }

    /**
     * Both arguments are cast, so a non-dispatcher or non-callback argument throws
     * ClassCastException.
     */
    public static void registerBackCallbackRaw(Object object, Object obj) {
        ((OnBackInvokedDispatcher) object).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj);
    }

    /**
     * Makes the same call as unregisterBackCallback.
     */
    public static void unregisterBackCallbackRaw(Object object, BackCallbackWrapper backCallbackWrapper) {
        ((OnBackInvokedDispatcher) object).unregisterOnBackInvokedCallback(backCallbackWrapper);
    }
}
