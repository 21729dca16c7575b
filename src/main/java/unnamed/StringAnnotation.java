/*
 * A text annotation carrying one string, with equality, hash and string form all derived from that
 * value, so two annotations with equal strings are interchangeable. The value must not be null for
 * equals and hashCode to work.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

public final class StringAnnotation implements AnnotatedString.Annotation {
    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringAnnotation) {
            return this.value.equals(((StringAnnotation) other).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "StringAnnotation(value=" + this.value + ")";
    }
}
