/*
 * Iterator state over a kotlin MapBuilder: index is the cursor, lastIndex the slot last returned
 * or -1, and expectedModCount a snapshot of the builder's o field used to detect outside changes.
 * moveToNextValidKey skips slots whose j entry is negative, and hasNext only compares index with
 * m.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import kotlin.collections.builders.MapBuilder;

public abstract class MapBuilderIterator {

    public Object map;
    public int index;
    public int lastIndex;
    public int expectedModCount;

    public MapBuilderIterator() {
        // Creates the shared SharedConfig on first construction; later iterators reuse it.
        if (SharedConfig.instance == null) {
            SharedConfig.instance = new SharedConfig((byte) 13);
        }
    }

    /**
     * When map holds a ByteBuffer instead, lastIndex acts as the base offset and expectedModCount
     * as the bound; a delta at or past that bound reads as 0.
     */
    public int getShortAt(int delta) {
        if (delta < this.expectedModCount) {
            ByteBuffer byteBuffer = (ByteBuffer) this.map;
            return byteBuffer.getShort(this.lastIndex + delta);
        }
        return 0;
    }

    public void checkForComodification() {
        MapBuilder mapBuilder = (MapBuilder) this.map;
        if (mapBuilder.o != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void moveToNextValidKey() {
        while (true) {
            final int i = this.index;
            final MapBuilder mapBuilder = (MapBuilder) this.map;
            if (i >= mapBuilder.m || mapBuilder.j[i] >= 0) {
                break;
            }
            this.index = i + 1;
        }
    }

    public boolean hasNext() {
        int i = this.index;
        MapBuilder mapBuilder = (MapBuilder) this.map;
        return i < mapBuilder.m;
    }

    public void remove() {
        MapBuilder mapBuilder = (MapBuilder) this.map;
        // Checked first, so a map changed elsewhere throws ConcurrentModificationException before
        // anything is removed.
        this.checkForComodification();
        int i = this.lastIndex;
        if (i != -1) {
            mapBuilder.c();
            mapBuilder.k(i);
            this.lastIndex = -1;
            int i2 = mapBuilder.o;
            // Taking a new snapshot after this iterator's own removal keeps the next check from
            // failing.
            this.expectedModCount = i2;
            return;
        }
        // lastIndex is -1 right after a remove, so two removes in a row end up here.
        Failures.illegalState("Call next() before removing element from the iterator.");
    }

    public MapBuilderIterator(int i) {
    }

}
