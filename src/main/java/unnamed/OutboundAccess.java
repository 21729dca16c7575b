package unnamed;

import kotlin.Pair;

/** The names the account activation gives the share-link import and the server selection. */
public final class OutboundAccess {
    private OutboundAccess() {}

    public static Pair<Integer, Integer> importConfigs(String code, String subId) {
        return ConfigImporter.importConfigs(code, subId);
    }

    public static String ensureSelectedServer() {
        return FreeServerManager.ensureSelectedServer();
    }
}
