/*
 * Gives positioned, direct access to the byte arrays of a Buffer's circular segment list. seek
 * moves the cursor to an absolute byte offset and exposes that segment's array as data with the
 * readable window from start to end. resizeBuffer truncates or extends the buffer and repositions
 * the cursor, and close detaches it. The fields form one shared state that every method rewrites
 * together: when no segment is selected, segment and data are null and start and end are -1. Each
 * method needs buffer set first, and resizeBuffer also needs readWrite.
 */
package unnamed;

import java.io.Closeable;
import java.util.Arrays;

public final class BufferCursor implements Closeable {
    public Buffer buffer;
    public Segment segment;
    /**
     * Absolute byte offset in the buffer: -1 before the first byte, buf.size past the last,
     * otherwise the byte at data[start].
     */
    public long offset = -1;
    public byte[] data;
    public int start = -1;
    /**
     * The segment's limit, so end - start bytes are available from start.
     */
    public int end = -1;
    /**
     * When set, seek swaps a shared segment for a private copy and resizeBuffer is allowed.
     */
    public boolean readWrite;

    public final void resizeBuffer(long newSize) {
        Buffer buf = buffer;
        if (buf == null) {
            Failures.fail("not attached to a buffer");
            return;
        }
        if (!readWrite) {
            Failures.fail("resizeBuffer() only permitted for read/write buffers");
            return;
        }
        long oldSize = buf.size;
        if (newSize <= oldSize) {
            if (newSize < 0) {
                ArgChecks.require(StringHelper.concatLong(newSize, "newSize < 0: "));
                return;
            }
            // Drop whole segments from the tail, then shorten the last one.
            long pruneBytes = oldSize - newSize;
            while (pruneBytes > 0) {
                Segment tail = buf.head.prev;
                int lim = tail.limit;
                long tailSize = lim - tail.pos;
                if (tailSize > pruneBytes) {
                    tail.limit = lim - (int) pruneBytes;
                    break;
                }
                buf.head = tail.pop();
                SegmentPool.recycle(tail);
                pruneBytes -= tailSize;
            }
            // After any shrink, including newSize equal to oldSize, the cursor is left
            // unpositioned at the new end.
            segment = null;
            offset = newSize;
            data = null;
            start = -1;
            end = -1;
        } else if (newSize > oldSize) {
            boolean growing = true;
            long expandBytes = newSize - oldSize;
            while (expandBytes > 0) {
                Segment seg = buf.writableSegment(1);
                // A segment's limit never passes 8192 here, so each round takes at most the
                // returned segment's free room. Example: limit 8000 with 500 bytes needed adds 192
                // this round and 308 in a later one.
                int shift = (int) Math.min(expandBytes, 8192 - seg.limit);
                seg.limit += shift;
                expandBytes -= shift;
                // Only the first round positions the cursor, at the first added byte (offset
                // oldSize), so a caller can fill the new bytes from there.
                if (growing) {
                    segment = seg;
                    offset = oldSize;
                    data = seg.data;
                    start = seg.limit - shift;
                    end = seg.limit;
                    growing = false;
                }
            }
        }
        // Set in both branches, after the segment list already matches the new length.
        buf.size = newSize;
    }

    @Override
    public final void close() {
        // Closing an unattached cursor fails rather than doing nothing; after a successful close
        // every method fails until buffer is set again.
        if (buffer == null) {
            Failures.fail("not attached to a buffer");
            return;
        }
        buffer = null;
        segment = null;
        offset = -1;
        data = null;
        start = -1;
        end = -1;
    }

    /**
     * Returns end - start, the bytes available in data from the target on, or -1 when the target
     * is -1 or the buffer size and no segment is selected.
     */
    public final int seek(long target) {
        Buffer buf = buffer;
        if (buf == null) {
            Failures.fail("not attached to a buffer");
            return 0;
        }
        if (!(target >= -1 && target <= buf.size)) {
            throw new ArrayIndexOutOfBoundsException("offset=" + target + " > size=" + buf.size);
        }
        if (target == -1 || target == buf.size) {
            segment = null;
            offset = target;
            data = null;
            start = -1;
            end = -1;
            return -1;
        }

        // cur is where a backward walk starts, bestHead where a forward walk starts.
        Segment cur = buf.head;
        Segment bestHead = segment;

        // segStart is where a forward walk begins counting, and bufSize is the end offset a
        // backward walk counts down from.
        long segStart = 0L;
        long bufSize = buf.size;

        if (bestHead == null) {
            bestHead = cur;
        } else {
            // Offset of the current segment's first byte. If it lies past the target, this segment
            // becomes the upper bound for a backward walk; otherwise it becomes the lower bound
            // for a forward walk.
            long cursorStart = offset - (start - bestHead.pos);
            if (cursorStart > target) {
                Segment swap = bestHead;
                bestHead = cur;
                cur = swap;
                bufSize = cursorStart;
            } else {
                segStart = cursorStart;
            }
        }

        // Walk from whichever bound is closer. Example: size 300 in three 100-byte segments, no
        // current segment, target 250: 50 is not greater than 250, so the backward walk steps to
        // the tail, bufSize becomes 200, start = pos + 50 and 50 bytes are returned.
        if (bufSize - target > target - segStart) {
            while (true) {
                long segEnd = bestHead.limit - bestHead.pos + segStart;
                if (target < segEnd) {
                    break;
                }
                bestHead = bestHead.next;
                segStart = segEnd;
            }
        } else {
            while (bufSize > target) {
                // prev is taken before measuring, so a walk from head reaches the tail first, and
                // a walk from the current segment reaches the one before it.
                cur = cur.prev;
                int len = cur.limit - cur.pos;
                bufSize -= len;
            }
            bestHead = cur;
            segStart = bufSize;
        }

        // A shared segment must not be written in place: replace it with a private copy.
        if (readWrite && bestHead.shared) {
            byte[] newData = Arrays.copyOf(bestHead.data, bestHead.data.length);
            Segment copy = new Segment(newData, bestHead.pos, bestHead.limit, false, true);

            if (buf.head == bestHead) {
                buf.head = copy;
            }
            // The copy is linked right after the original, then the original (now copy.prev) is
            // unlinked, so the copy takes its place in the ring.
            bestHead.push(copy);

            Segment tail = copy.prev;
            tail.pop();
            bestHead = copy;
        }

        segment = bestHead;
        offset = target;
        data = bestHead.data;
        // target - segStart is the index within the segment's readable bytes.
        start = bestHead.pos + (int) (target - segStart);
        end = bestHead.limit;
        return end - start;
    }
}
