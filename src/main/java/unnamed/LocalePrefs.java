package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Tells that stored preferences changed, so that whatever applies them reads them again. */
public final class LocalePrefs {
    public static final AtomicBoolean dirty = new AtomicBoolean();

    private LocalePrefs() {
    }

    public static void reload() {
        dirty.set(true);
    }
}
