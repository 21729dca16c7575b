package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** Finds stored profiles by the name a routing rule or subscription gives them (their remarks). */
public final class DataFilesUtils {
    private DataFilesUtils() {}

    public static ProfileItem findProfile(String remarks) {
        if (remarks == null || remarks.trim().isEmpty()) {
            return null;
        }
        for (String guid : AppContext.getServerGuids()) {
            ProfileItem profile = AppContext.getProfile(guid);
            if (profile != null && remarks.equals(profile.getRemarks())) {
                return profile;
            }
        }
        return null;
    }
}
