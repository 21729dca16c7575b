/*
 * Holds a frame's type, payload and timestamp. The int type is narrowed to short, so values beyond
 * the short range wrap.
 */
package unnamed;

import okio.ByteString;

public final class FramePayload {
    public final short type;
    public final ByteString payload;
    public final long timestamp;

    public FramePayload(int type, ByteString payload, long timestamp) {
        this.type = (short) type;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
