/*
 * A Set view over a CollectionHelper whose behavior depends on kind: 0 makes it an entry view
 * whose elements are Map.Entry pairs, and any other value makes it a key view. Reads go through
 * the helper's size, key lookup and getEntry (slot 0 for keys, 1 for values). Bulk removals in the
 * key view work on the map the helper returns from getMap. The entry view changes contents only
 * through addAll and clear, while the key view supports removal and clear but no adding.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntrySet implements Set {
    /**
     * 0 selects the entry view; every other value selects the key view.
     */
    public final int kind;
    public final CollectionHelper map;

    public MapEntrySet(CollectionHelper map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    /**
     * Always throws; in the entry view the cast runs first, so an argument that isn't a Map.Entry
     * fails with ClassCastException instead.
     */
    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry)element;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Entry view only, and each element must be a Map.Entry. With backingKind 0 the key and value
     * are put into MapStorage; otherwise only the key is added to SetStorage and the value is
     * dropped. The result compares sizes, so replacing the value of an existing key returns false.
     */
    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                CollectionHelper helper = this.map;
                int sizeBefore = helper.getSize();

                for (Object element : collection) {
                    Map.Entry entry = (Map.Entry) element;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    switch (helper.backingKind) {
                        case 0:
                            ((MapStorage)helper.backing).put(key, value);
                            break;
                        default:
                            ((SetStorage)helper.backing).add(key);
                    }
                }

                return sizeBefore != helper.getSize();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Both kinds clear the whole helper, so clearing a key view also removes the values.
     */
    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                break;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        boolean result = false;
        switch (this.kind) {
            case 0:
                // Objects that aren't entries are never contained. An entry matches only if its
                // key is present and the stored value equals its value, with two nulls counting as
                // equal; a present key with a different value gives false.
                if (!(element instanceof Map.Entry)) {
                    break;
                }
                Map.Entry entry = (Map.Entry)element;
                int index = this.map.indexOfKey(entry.getKey());
                if (index >= 0) {
                    Object stored = this.map.getEntry(index, 1);
                    Object value = entry.getValue();
                    if (stored == value || stored != null && stored.equals(value)) {
                        result = true;
                    }
                }
                break;
            default:
                // Key view: membership is a key lookup.
                if (this.map.indexOfKey(element) >= 0) {
                    result = true;
                }
        }
        return result;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        boolean result = true;
        Iterator iterator;
        switch (this.kind) {
            case 0:
                // The entry view checks each element through contains; the key view below asks the
                // map from getMap instead.
                iterator = collection.iterator();

                while (iterator.hasNext()) {
                    if (!this.contains(iterator.next())) {
                        result = false;
                        break;
                    }
                }

                return result;
            default:
                Map backingMap = this.map.getMap();
                iterator = collection.iterator();

                while (iterator.hasNext()) {
                    if (!backingMap.containsKey(iterator.next())) {
                        result = false;
                        break;
                    }
                }

                return result;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                return CollectionHelper.equalsSet(this, other);
            default:
                return CollectionHelper.equalsSet(this, other);
        }
    }

    /**
     * Follows the Set contract: each entry hashes to key hash XOR value hash, null counting as 0,
     * and the results are summed. Example: keys hashing to 5 and 2 with values hashing to 3 and 0
     * give (5^3) + (2^0) = 6 + 2 = 8. Walking from the end doesn't change the sum.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0: {
                int hash = 0;

                for (int index = this.map.getSize() - 1; index >= 0; --index) {
                    Object key = this.map.getEntry(index, 0);
                    Object value = this.map.getEntry(index, 1);
                    hash += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
                }

                return hash;
            }
            default: {
                int hash = 0;

                // Key view: the sum of the key hashes, the same as the hash of a Set holding those
                // keys.
                for (int index = this.map.getSize() - 1; index >= 0; --index) {
                    Object key = this.map.getEntry(index, 0);
                    hash += key == null ? 0 : key.hashCode();
                }

                return hash;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.getSize() == 0;
            default:
                return this.map.getSize() == 0;
        }
    }

    /**
     * The entry view returns an EntryIterator; the key view returns a KeyIterator with slot 0.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new EntryIterator(this.map);
            default:
                return new KeyIterator(this.map, 0);
        }
    }

    /**
     * The key view removes by index and reports whether the key was present; the entry view
     * throws.
     */
    @Override
    public final boolean remove(Object element) {
        boolean result = true;
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                CollectionHelper helper = this.map;
                int index = helper.indexOfKey(element);
                if (index >= 0) {
                    helper.removeAt(index);
                } else {
                    result = false;
                }

                return result;
        }
    }

    /**
     * Key view only: removes each element as a key from getMap's map and returns true if the size
     * changed, so absent keys are ignored.
     */
    @Override
    public final boolean removeAll(Collection collection) {
        int sizeBefore;
        int sizeAfter;
        Map backingMap;
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                backingMap = this.map.getMap();
                sizeBefore = backingMap.size();

                for (Object element : collection) {
                    backingMap.remove(element);
                }

                sizeAfter = backingMap.size();
                return sizeBefore != sizeAfter;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        int sizeBefore;
        int sizeAfter;
        Map backingMap;
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                backingMap = this.map.getMap();
                sizeBefore = backingMap.size();
                // Removal goes through the key-set iterator so entries can be dropped during the
                // walk; every key not in the collection is removed.
                Iterator iterator = backingMap.keySet().iterator();

                while (iterator.hasNext()) {
                    if (!collection.contains(iterator.next())) {
                        iterator.remove();
                    }
                }

                sizeAfter = backingMap.size();
                return sizeBefore != sizeAfter;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.getSize();
            default:
                return this.map.getSize();
        }
    }

    /**
     * The key view copies keys in index order into a new array of the helper's current size.
     */
    @Override
    public final Object[] toArray() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                CollectionHelper helper = this.map;
                int size = helper.getSize();
                Object[] result = new Object[size];

                for (int index = 0; index < size; ++index) {
                    result[index] = helper.getEntry(index, 0);
                }

                return result;
        }
    }

    @Override
    public final Object[] toArray(Object[] target) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Filling or replacing target is left to toArrayOf with slot 0.
                return this.map.toArrayOf(target, 0);
        }
    }
}
