/*
 * Returns a context whose resources use the language stored under pref_language. When that setting
 * is absent, empty or "auto", the given context comes back unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's context in the language chosen in settings ("auto" keeps the system's). */
public final class LocaleHelper {
    private LocaleHelper() {}

    public static Context wrap(Context context) {
        return localizedContext(context);
    }

    public static Context localizedContext(Context context) {
        String tag = AppContext.storage().decodeString("pref_language");
        if (tag == null || tag.isEmpty() || tag.equals("auto")) {
            return context;
        }
        // The current configuration is copied so that only the locale differs, and
        // createConfigurationContext leaves the passed context as it was.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(tag));
        return context.createConfigurationContext(config);
    }
}
