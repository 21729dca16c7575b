/*
 * Holds byte-level helpers over a linked chain of segments: a table of hex digit bytes, a table of
 * the largest value for each decimal digit count, a byte-range comparison across segment
 * boundaries, a trie walk that matches a buffer's leading bytes against a set of options, and a
 * line reader that drops a trailing CR LF or LF. Segments are walked by following next, and select
 * treats arriving back at the head segment as the end of the buffer's data.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class BufferUtil {

    /**
     * Index n holds the byte for lowercase hex digit n, encoded with Charsets.DEFAULT.
     */
    public static final byte[] HEX_DIGITS;
    /**
     * Index n is the largest non-negative long with n decimal digits; index 0 has no such value
     * and holds -1, and index 19 is Long.MAX_VALUE because no long has more than 19 digits.
     */
    public static final long[] DECIMAL_MAX_VALUES;

    static {
        Charset charset = Charsets.DEFAULT;
        byte[] hexDigits = "0123456789abcdef".getBytes(charset);
        HEX_DIGITS = hexDigits;

        long[] values = new long[20];
        values[0] = -1L;

        // Largest value with index decimal digits: 9, 99, 999, ...
        long power = 9;
        for (int index = 1; index < 19; index++) {
            values[index] = power;
            // Each step appends a 9: 9 becomes 99, then 999, reaching eighteen nines at index 18.
            power = power * 10 + 9;
        }
        values[19] = Long.MAX_VALUE;
        DECIMAL_MAX_VALUES = values;
    }

    /**
     * Compares bytes from bytesOffset up to bytesLimit with the buffer bytes starting at pos in
     * segment, stepping into the next segment whenever the current one reaches its limit. The
     * chain must hold at least bytesLimit - bytesOffset bytes from pos, since the walk makes no
     * end check.
     */
    public static final boolean rangeEquals(Segment segment, int pos, byte[] bytes, int bytesOffset, int bytesLimit) {
        Segment current = segment;
        int seg = pos;
        byte[] segData = current.data;
        int segLimit = current.limit;

        for (int i = bytesOffset; i < bytesLimit; i++) {
            // Checked before the read, so a comparison can start exactly at a segment's limit and
            // still move on.
            if (seg == segLimit) {
                current = current.next;
                seg = current.pos;
                segData = current.data;
                segLimit = current.limit;
            }

            if (segData[seg] != bytes[i]) {
                return false;
            }
            seg++;
        }
        return true;
    }

    /**
     * Walks the options trie from the buffer's first byte and returns the option index stored
     * where the walk ends; on a mismatch it returns the last complete option seen on the way, or
     * -1 if none. Each node starts with a count and a prefix index: a negative count -n is a scan
     * of n literal bytes followed by one next step, and a positive count n is n candidate bytes
     * followed by n next steps. A next step of zero or more is an option index; a negative one is
     * the negated trie position of the next node.
     */
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Segment bufferHead = buffer.head;
        if (bufferHead == null) {
            // An empty buffer matches nothing: -2 when selectTruncated is set, otherwise -1.
            return selectTruncated ? -2 : -1;
        }

        Segment current = bufferHead;
        byte[] currentData = current.data;
        int currentPos = current.pos;
        int currentLimit = current.limit;
        int[] trieData = options.trie;
        int prefixIndex = -1;
        int triePos = 0;

        navigate:
        while (true) {
            int scanOrSelect = trieData[triePos];
            int possiblePrefixIndex = trieData[triePos + 1];
            triePos += 2;
            // -1 in the prefix slot means the bytes consumed so far complete no option; any other
            // value records the option they already complete.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }

            // current is null once the previous step consumed the buffer's final byte, so only the
            // prefix index read just above can still apply.
            if (current == null) {
                break;
            }

            int nextPos;
            int nextStep;
            if (scanOrSelect < 0) {
                // Scan node: every byte must match in sequence.
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = currentPos + 1;
                    int byteValue = currentData[currentPos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (byteValue != trieData[triePos]) {
                        return prefixIndex;
                    }

                    boolean scanComplete = nextTriePos == trieLimit;
                    if (nextPos == currentLimit) {
                        current = current.next;
                        nextPos = current.pos;
                        currentData = current.data;
                        currentLimit = current.limit;
                        // Arriving back at the head means the buffer is exhausted; in the middle
                        // of a scan that is a truncated match, at the scan's end it only marks
                        // that no input remains.
                        if (current == bufferHead) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            current = null;
                        }
                    }

                    if (scanComplete) {
                        nextStep = trieData[nextTriePos];
                        break;
                    }
                    currentPos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // Select node: pick the branch matching the next byte.
                nextPos = currentPos + 1;
                int byteValue = currentData[currentPos] & 0xff;
                // The candidate bytes occupy triePos up to selectLimit, and each candidate's next
                // step sits scanOrSelect entries after it.
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        // No candidate equals the byte, so the last complete prefix seen is the
                        // answer.
                        return prefixIndex;
                    }

                    if (byteValue == trieData[triePos]) {
                        nextStep = trieData[triePos + scanOrSelect];
                        if (nextPos == currentLimit) {
                            current = current.next;
                            nextPos = current.pos;
                            currentData = current.data;
                            currentLimit = current.limit;
                            if (current == bufferHead) {
                                current = null;
                            }
                        }
                        break;
                    }

                    triePos++;
                }
            }

            if (nextStep >= 0) {
                return nextStep;
            }
            // Negative steps hold the next node's trie position negated.
            triePos = -nextStep;
            currentPos = nextPos;
        }

        // Input ran out before a leaf; when asked for truncation that wins over any prefix found.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * newline is the offset of the LF byte; a preceding byte 13, the CR, is dropped along with it.
     * For "ab\r\n" newline is 3 and byte 2 is CR, so two bytes are read as "ab" and two more
     * skipped. With newline 0 the line is empty and only the LF is skipped.
     */
    public static final String readUtf8Line(long newline, Buffer buffer) {
        if (newline > 0 && buffer.getByte(newline - 1L) == (byte) 13) {
            String result = buffer.readString(newline - 1L, Charsets.DEFAULT);
            buffer.skip(2L);

            return result;
        } else {
            String result = buffer.readString(newline, Charsets.DEFAULT);
            buffer.skip(1L);

            return result;
        }
    }

}
