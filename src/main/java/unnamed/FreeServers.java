package unnamed;

import java.util.List;

/** The name the provisioning gives FreeServerManager's free-server store. */
public final class FreeServers {
    private FreeServers() {}

    public static void importServers(List keys) {
        FreeServerManager.importFreeServers(keys);
    }

    public static List loadServerEntries() {
        return FreeServerManager.loadEntries();
    }
}
