package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/** Outbound tags the core config reserves for itself; a routing tag of these names no profile. */
public final class OutboundTags {
    public static final Collection<String> RESERVED = Collections.unmodifiableList(Arrays.asList("proxy", "direct", "block"));

    private OutboundTags() {}
}
