/*
 * Runnable with two modes set by the constructor: the two-argument form builds a no-op, while the
 * no-argument form loads EmojiCompat inside a trace section.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiInitTask implements Runnable {
    public final byte kind;

    public EmojiInitTask() {
        this.kind = 1;
    }

    private final void noOp() {
    }

    public EmojiInitTask(Object owner, int i) {
        this.kind = (byte) 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                try {
                    int i = Build.VERSION.SDK_INT;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // isConfigured guards the call because EmojiCompat.get throws when EmojiCompat
                    // has not been initialized.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                        return;
                    }
                    return;
                } finally {
                    int i2 = Build.VERSION.SDK_INT;
                    Trace.endSection();
                }
        }
    }
}
