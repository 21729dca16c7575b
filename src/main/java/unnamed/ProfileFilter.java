/*
 * Predicate over ProfileItems that tests each candidate against a filter held by a fixed profile.
 * Kind 0 matches by subscription id against the group filter; any other kind matches by name
 * pattern. A null or blank filter matches every item.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ProfileFilter implements Function1 {
    public final byte kind;
    public final ProfileItem profile;

    public ProfileFilter(ProfileItem profileItem, byte kind) {
        this.kind = kind;
        this.profile = profileItem;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        boolean matches = true;
        ProfileItem profileItem = this.profile;
        ProfileItem profileItem2 = (ProfileItem) obj;
        switch (b) {
            case 0:
                profileItem2.getClass();
                String groupFilter = profileItem.getGroupFilter();
                // Compares the candidate's subscription id with the filter exactly.
                return groupFilter != null && !StringsKt.isBlank(groupFilter) ? Intrinsics.areEqual(profileItem2.getSubscriptionId(), groupFilter) : matches;
            default:
                profileItem2.getClass();
                String nameFilter = profileItem.getNameFilter();
                // Treats the filter as a regex searched anywhere in the display name, so the
                // filter "abc" matches the name "xabcx".
                if (nameFilter != null && !StringsKt.isBlank(nameFilter)) {
                    // Any exception here, whether from an invalid pattern such as "[abc" or from a
                    // null display name, sends the check to the fallback.
                    try {
                        Regex regex = new Regex(nameFilter);
                        String name = profileItem2.getDisplayName();
                        name.getClass();
                        matches = regex.containsMatchIn(name);
                    } catch (Exception e) {
                        // Fall back to a plain substring check when the pattern is not a valid regex
                        matches = StringsKt.contains(profileItem2.getRemarks(), nameFilter, false);
                    }
                }
                return matches;
        }
    }
}
