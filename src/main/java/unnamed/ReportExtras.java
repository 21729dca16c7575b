package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** App state attached to a report: the selection, the free servers and provisioning. */
public final class ReportExtras {
    private ReportExtras() {}

    public static Map<String, String> collect() {
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("selected", String.valueOf(AppContext.getSelectedServer()));
        extras.put("free servers", String.valueOf(FreeServerManager.loadEntries().size()));
        extras.put("provisioned", String.valueOf(AppContext.storage().decodeBool("zack_provisioned", false)));
        return extras;
    }
}
