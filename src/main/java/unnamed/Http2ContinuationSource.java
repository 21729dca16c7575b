/*
 * Reads one HTTP/2 header block that may span several frames. It serves the bytes left in the
 * current frame. When they run out, it skips the padding and then either stops at END_HEADERS or
 * reads the next frame header, which must be a CONTINUATION frame on the same stream. The four
 * public counters describe the current frame and start at zero.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.internal.Util;
import okhttp3.internal.http2.Http2;
import okhttp3.internal.http2.Http2Reader;
import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class Http2ContinuationSource implements Source {

    public final BufferedSource source;

    public int padding;
    public int remaining;
    public int flags;
    public int streamId;


    public Http2ContinuationSource(BufferedSource source) {
        this.source = source;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            // Loops so that a CONTINUATION frame of length 0 is passed over and the next header is
            // read at once.
            while (this.remaining == 0) {
                this.source.skip(this.padding);
                this.padding = 0;
                if ((this.flags & Http2.FLAG_END_HEADERS) != 0) {
                    return -1L;
                }
                int previousStreamId = this.streamId;
                // Frame header layout: a 3-byte length, a 1-byte type, a 1-byte flags field and a
                // 4-byte stream id.
                this.remaining = Util.readMedium(this.source);
                int type = this.source.readByte() & 255;
                this.flags = this.source.readByte() & 255;
                Logger logger = Http2Reader.Companion.getLogger();
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(Http2.INSTANCE.frameLog(true, this.streamId, this.remaining, type, this.flags));
                }

                // The top bit of the stream id is reserved and masked off; for example 0x80000003
                // becomes 3.
                this.streamId = this.source.readInt() & Integer.MAX_VALUE;
                if (type != Http2.TYPE_CONTINUATION) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }

                if (this.streamId != previousStreamId) {
                    throw new IOException("TYPE_CONTINUATION streamId changed");
                }
            }

            // Never asks for more than is left of the current frame, so a read cannot run into the
            // next frame header. For example, remaining 5 with byteCount 100 reads at most 5
            // bytes.
            long bytesRead = this.source.read(sink, Math.min(byteCount, (long) this.remaining));
            if (bytesRead != -1L) {
                this.remaining -= (int) bytesRead;
                return bytesRead;
            } else {
                return -1L;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
