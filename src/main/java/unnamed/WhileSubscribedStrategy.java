/*
 * Fixed value object describing a while-subscribed sharing strategy with no configurable state:
 * every instance equals every other, the hash comes from two constants, and the text form lists an
 * always-empty parameter list.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class WhileSubscribedStrategy {
    public final boolean equals(Object obj) {
        return obj instanceof WhileSubscribedStrategy;
    }

    public final int hashCode() {
        // Long.hashCode(0L) is 0, so the result is Long.hashCode(Long.MAX_VALUE), which is
        // Integer.MIN_VALUE.
        return Long.hashCode(Long.MAX_VALUE) + (Long.hashCode(0L) * 31);
    }

    public final String toString() {
        // The list is built empty and joinToString's limit of -1 means no truncation, so this
        // returns "SharingStarted.WhileSubscribed()".
        return "SharingStarted.WhileSubscribed(" + CollectionsKt.joinToString(CollectionsKt.build(new ListBuilder(2)), ", ", "", "", -1, "...", null) + ')';
    }
}
