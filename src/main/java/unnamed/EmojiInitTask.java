package unnamed;

import android.os.Trace;

public final class EmojiInitTask implements Runnable {
    public final byte kind;

    public EmojiInitTask() {
        this.kind = 1;
    }

    private final void noOp() {
    }

    /**
     * owner and i are ignored. This constructor always yields the no-op kind 0.
     */
    public EmojiInitTask(ut0 owner, int i) {
        this.kind = (byte) 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 returns immediately. Any other kind runs the initializer inside a trace section.
        switch (this.kind) {
            case 0:
                return;
            default:
                try {
                    int i = d72.a;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (l60.d()) {
                        l60.a().e();
                        return;
                    }
                    return;
                } finally {
                    int i2 = d72.a;
                    Trace.endSection();
                }
        }
    }
}
