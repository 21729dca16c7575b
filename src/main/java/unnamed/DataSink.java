/*
 * Buffers outgoing bytes for one framed stream and hands them to the stream's connection in chunks
 * limited by the stream's write window. write fills a local buffer and drains it whenever it holds
 * 16384 bytes or more; writeData reserves window under the stream monitor, then writes outside it;
 * flush and close send what is left, and close also sends the end-of-stream flag. The closed flag
 * and the window counters are read and changed under that monitor, which close also uses to wake
 * blocked writers.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class DataSink implements ByteSink {
    public boolean closed;
    public final FramedStream stream;
    public final boolean endStream;
    public final DataBuffer buffer = new DataBuffer();

    public DataSink(FramedStream stream, boolean finished) {
        this.stream = stream;
        this.endStream = finished;
    }

    @Override
    public final IoTimeout timeout() {
        return this.stream.writeTimeout;
    }

    @Override
    public final void write(long byteCount, DataBuffer source) {
        TimeZone utc = Closer.UTC;
        DataBuffer buffer = this.buffer;
        buffer.write(byteCount, source);
        // Only full 16384-byte thresholds trigger sending, so a smaller tail stays buffered until
        // the next write, flush or close.
        while (buffer.size >= 16384L) {
            writeData(false);
        }
    }

    /**
     * Sends at most the remaining window. Example: maximum 65535 with 60000 already counted and
     * 40000 buffered sends 5535 bytes, counts them and leaves 34465. The end-of-stream flag is set
     * only when outFinished is true and this chunk empties the buffer.
     */
    public final void writeData(boolean outFinished) {
        try {
            FramedStream stream = this.stream;
            long toWrite;
            boolean finishStream;
            synchronized (stream) {
                stream.writeTimeout.enter();
                try {
                    // wait until the peer grants write window or the stream ends
                    while (stream.writeBytesTotal >= stream.writeBytesMaximum && !endStream && !closed && stream.errorCode() == null) {
                        try {
                            // Woken by notifyAll, as close does; an interrupt restores the
                            // thread's flag and surfaces as InterruptedIOException.
                            stream.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    stream.writeTimeout.exit();
                }
                stream.checkOutNotClosed();
                toWrite = Math.min(stream.writeBytesMaximum - stream.writeBytesTotal, buffer.size);
                stream.writeBytesTotal += toWrite;
                finishStream = outFinished && toWrite == buffer.size;
            }
            this.stream.writeTimeout.enter();
            try {
                FramedStream current = this.stream;
                // Runs after the synchronized block, so the stream monitor is not held during the
                // connection write.
                current.connection.writeData(current.id, finishStream, buffer, toWrite);
            } finally {
                this.stream.writeTimeout.exit();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        FramedStream lock = this.stream;
        TimeZone utc = Closer.UTC;
        synchronized (lock) {
            lock.checkOutNotClosed();
        }
        // Each pass sends one window-limited chunk and flushes the connection writer, repeating
        // until the buffer is empty.
        while (this.buffer.size > 0L) {
            writeData(false);
            this.stream.connection.writer.flush();
        }
    }

    @Override
    public final void close() {
        boolean outFinished;
        FramedStream lock = this.stream;
        TimeZone utc = Closer.UTC;
        synchronized (lock) {
            if (this.closed) {
                return;
            }
            // A stream that already has an error code gets no empty final frame.
            outFinished = lock.errorCode() == null;
        }
        FramedStream current = this.stream;
        // Nothing final is sent when the stream's sink already has endStream set.
        if (!current.sink.endStream) {
            if (this.buffer.size > 0L) {
                while (this.buffer.size > 0L) {
                    writeData(true);
                }
            } else if (outFinished) {
                current.connection.writeData(current.id, true, null, 0L);
            }
        }
        FramedStream lock2 = this.stream;
        synchronized (lock2) {
            // Set under the lock and followed by notifyAll, so any writer blocked in writeData
            // wakes, sees closed and stops waiting.
            this.closed = true;
            lock2.notifyAll();
        }
        this.stream.connection.writer.flush();
        this.stream.cancelStreamIfNecessary();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
