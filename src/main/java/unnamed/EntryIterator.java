package unnamed;

import java.util.AbstractMap;

/**
 * Yields a Map.Entry of key and value for each index.
 */
public final class EntryIterator extends KeyIterator {

    public EntryIterator(CollectionHelper map) {
        super(map, 0);
    }

    @Override
    public final Object next() {
        Object key = super.next();
        // super.next() has already moved index on, so index - 1 is the entry just yielded.
        return new AbstractMap.SimpleImmutableEntry(key, this.map.getEntry(this.index - 1, 1));
    }
}
