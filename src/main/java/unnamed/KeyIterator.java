/*
 * Iterates a CollectionHelper by position, returning getEntry(index, slot) for each index below
 * getSize. The index field advances after each entry is returned, so a subclass that reads it
 * after super.next() must subtract one.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the storage by index, yielding the given slot; remove drops the last one yielded.
 */
public class KeyIterator implements Iterator {
    public final CollectionHelper map;
    public final int slot;
    public int index;

    public KeyIterator(CollectionHelper map, int slot) {
        this.map = map;
        this.slot = slot;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.getSize();
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        return this.map.getEntry(this.index++, this.slot);
    }

    @Override
    public final void remove() {
        // Steps the index back first, so it points again at the entry just returned, and the next
        // call resumes from that position.
        this.map.removeAt(--this.index);
    }
}
