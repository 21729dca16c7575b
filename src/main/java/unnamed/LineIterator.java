/*
 * Splits a character sequence into lines lazily, treating \n, \r and \r\n as breaks and leaving
 * them out of the returned strings. hasNext scans from searchFrom and caches the line end and
 * break length; next returns the cached line and moves searchFrom past the break. Text ending with
 * a break yields a trailing empty line, and empty text yields a single empty line.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator, KMappedMarker {
    /**
     * Exclusive end of the line found by the last scan.
     */
    public int lineEnd;
    // 0 = not computed yet, 1 = a line is ready, 2 = finished
    public byte state;
    public final CharSequence text;
    // length of the line break after lineEnd, or -1 once the text is exhausted
    public int nextLineStart;
    /**
     * Start of the line that the next scan begins from.
     */
    public int searchFrom;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.state;
        if (b != 0) {
            return b == 1;
        }
        // Zero on the first call, so the scan runs; a negative value means the previous line ended
        // at the end of the text.
        int lastBreak = this.nextLineStart;
        if (lastBreak < 0) {
            this.state = (byte) 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int length = charSequence.length();
        int index = this.searchFrom;
        int breakLength = -1;
        while (true) {
            if (index >= charSequence.length()) {
                length = charSequence.length();
                breakLength = -1;
                break;
            }
            char ch = charSequence.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
            } else {
                // A \r followed by \n counts as one break of length 2; e.g. in "a\r\nb" the break
                // is at 1, searchFrom becomes 3, and the next line is "b".
                breakLength = (ch != '\r' || index + 1 >= charSequence.length() || charSequence.charAt(index + 1) != '\n') ? 1 : 2;
                length = index;
                break;
            }
        }
        this.state = (byte) 1;
        this.nextLineStart = breakLength;
        this.lineEnd = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 0 makes the next hasNext scan again instead of reusing this line.
        this.state = (byte) 0;
        int end = this.lineEnd;
        int start = this.searchFrom;
        this.searchFrom = this.nextLineStart + end;
        return this.text.subSequence(start, end).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
