package unnamed;

import android.content.Context;

/** The name the LAN sharing teardown gives RootProxyManager's rules. */
public final class RootRules {
    private RootRules() {}

    public static void removeRules(Context context) {
        RootProxyManager.removeRules(context);
    }
}
