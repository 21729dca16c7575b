/*
 * Builds a ProfileFilter from the same item and kind, and hands each call straight to it,
 * returning that filter's result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.belvetec.ang.dto.entities.ProfileItem;

/** Another name the config resolver gives ProfileFilter. */
public final class ProfileMatcher implements Function1 {
    private final ProfileFilter filter;

    public ProfileMatcher(ProfileItem item, byte kind) {
        this.filter = new ProfileFilter(item, kind);
    }

    @Override
    public Object invoke(Object obj) {
        return filter.invoke(obj);
    }
}
