package com.belvetec.ang.ui.simple;

import unnamed.ComposeRecorder;

/**
 * The banner ad under the free-server list. The ads come with their own work (the banner's
 * polling, reload and creative); until then the slot shows nothing, and the list passes no banner.
 */
public final class AdBannerKt {
    private AdBannerKt() {
    }

    public static void AdBanner(final int changed, final int defaults, final ComposeRecorder composer, final boolean enabled) {
    }
}
