/*
 * Creates each worker thread as a bg that wraps the given task and is named fonts-androidx.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new bg(runnable, "fonts-androidx");
    }
}
