package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

/** Reads a profile reference (a guid as a chain or group lists it, with spaces around) into its profile. */
public final class ProfileParser {
    private ProfileParser() {}

    public static ProfileItem parse(String reference) {
        String guid = reference.trim();
        return guid.isEmpty() ? null : AppContext.getProfile(guid);
    }
}
