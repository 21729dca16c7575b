/*
 * Maps a resolved outbound to the stored server guids whose profiles equal its member profiles. It
 * searches the full guid list once for each member, so the result follows member order.
 */
package unnamed;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kind 12: the guids of an outbound's member profiles, in member order. */
public final class MappingLambda implements Function1<Object, Object> {
    public final byte kind;

    public MappingLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        List<ProfileItem> members = ((CoreConfigContext.ResolvedOutbound) obj).getProfiles();
        ArrayList<String> guids = new ArrayList<>();
        List<String> stored = AppContext.getServerGuids();
        for (ProfileItem member : members) {
            // The first guid whose profile equals the member wins. A member with no stored match
            // adds nothing, so two members may give back only one guid.
            for (String guid : stored) {
                if (member.equals(AppContext.getProfile(guid))) {
                    guids.add(guid);
                    break;
                }
            }
        }
        return guids;
    }
}
