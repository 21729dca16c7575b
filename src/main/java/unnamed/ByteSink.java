/*
 * Closeable, flushable destination whose write takes a long and a DataBuffer and which exposes an
 * IoTimeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    @Override
    void close();

    IoTimeout timeout();

    @Override
    void flush();

    void write(long j, DataBuffer buffer);
}
