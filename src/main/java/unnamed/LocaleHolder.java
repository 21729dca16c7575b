/*
 * Wraps a Locale and uses its BCP 47 language tag as its identity for equality, hashing and text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;

public final class LocaleHolder {
    public final Locale locale;

    public LocaleHolder(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LocaleHolder)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Locales are equal here when their tags match, so two separately built Locale objects for
        // "en-US" compare equal and hash alike.
        return Intrinsics.areEqual(this.locale.toLanguageTag(), ((LocaleHolder) obj).locale.toLanguageTag());
    }

    @Override
    public final int hashCode() {
        return this.locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return this.locale.toLanguageTag();
    }
}
