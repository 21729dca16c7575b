package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Splits text at \n, \r or \r\n and drops the terminators. Empty text yields one empty line, and a
 * trailing break yields a final empty line.
 */
public final class LineIterator implements Iterator, KMappedMarker {
    public int lineEnd;
    // 0 = not computed yet, 1 = a line is ready, 2 = finished
    public byte state;
    public final CharSequence text;
    // length of the line break after lineEnd, or -1 once the text is exhausted
    public int nextLineStart;
    /**
     * Start index of the line that next() returns.
     */
    public int searchFrom;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.state;
        if (b != 0) {
            // The result is cached until next() consumes it, so repeated hasNext calls do not
            // rescan.
            return b == 1;
        }
        int i2 = this.nextLineStart;
        if (i2 < 0) {
            this.state = (byte) 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int length = charSequence.length();
        int i3 = this.searchFrom;
        int i4 = -1;
        while (true) {
            if (i3 >= charSequence.length()) {
                length = charSequence.length();
                i4 = -1;
                break;
            }
            char cCharAt = charSequence.charAt(i3);
            if (cCharAt != '\n' && cCharAt != '\r') {
                i3++;
            } else {
                // \r\n counts as one break of length 2. A lone \r or \n has length 1.
                i4 = (cCharAt != '\r' || i3 + 1 >= charSequence.length() || charSequence.charAt(i3 + 1) != '\n') ? 1 : 2;
                length = i3;
                break;
            }
        }
        this.state = (byte) 1;
        this.nextLineStart = i4;
        this.lineEnd = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = (byte) 0;
        int i2 = this.lineEnd;
        int i3 = this.searchFrom;
        // For "ab\r\ncd": lineEnd 2 plus break 2 puts the next line at 4.
        this.searchFrom = this.nextLineStart + i2;
        return this.text.subSequence(i3, i2).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
