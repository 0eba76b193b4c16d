/*
 * Reads and edits storage by position so entry-set views can walk it by index. A map keeps keys
 * and values in two parallel lists at the same index, and a set keeps only keys. removeAt keeps
 * the map's two lists aligned, and equalsSet gives Set equality by size and membership.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

/**
 * Index access to the backing storage of a MapEntrySet: kind 0 is a MapStorage, any other kind a
 * SetStorage. Slot 0 is the key and slot 1 the value; a set's value is its key.
 */
public final class CollectionHelper {
    public final Object backing;
    public final int backingKind;

    public CollectionHelper(Object backing, int backingKind) {
        this.backing = backing;
        this.backingKind = backingKind;
    }

    public final int getSize() {
        switch (this.backingKind) {
            case 0:
                return ((MapStorage) this.backing).keys.size();
            default:
                return ((SetStorage) this.backing).keys.size();
        }
    }

    public final int indexOfKey(Object key) {
        switch (this.backingKind) {
            case 0:
                // indexOf uses equals and returns -1 when the key is absent. With duplicate keys
                // it finds the first.
                return ((MapStorage) this.backing).keys.indexOf(key);
            default:
                return ((SetStorage) this.backing).keys.indexOf(key);
        }
    }

    public final Object getEntry(int index, int slot) {
        switch (this.backingKind) {
            case 0:
                MapStorage map = (MapStorage) this.backing;
                // Slot 0 gives the key; any other slot gives the value at the same index.
                return slot == 0 ? map.keys.get(index) : map.values.get(index);
            default:
                // A set ignores the slot, so both slots return the key.
                return ((SetStorage) this.backing).keys.get(index);
        }
    }

    public final void removeAt(int index) {
        switch (this.backingKind) {
            case 0:
                MapStorage map = (MapStorage) this.backing;
                // Both lists lose the same index. Removing only the key would shift every later
                // value onto the wrong key.
                map.keys.remove(index);
                map.values.remove(index);
                break;
            default:
                ((SetStorage) this.backing).keys.remove(index);
        }
    }

    public final void clear() {
        switch (this.backingKind) {
            case 0:
                ((MapStorage) this.backing).clear();
                break;
            default:
                ((SetStorage) this.backing).keys.clear();
        }
    }

    public final Map getMap() {
        // Valid only for kind 0; a SetStorage backing throws ClassCastException.
        return (MapStorage) this.backing;
    }

    /**
     * Fills target when it is large enough (a null follows the last element), otherwise a new
     * array of its component type.
     */
    public final Object[] toArrayOf(Object[] target, int slot) {
        int size = this.getSize();
        // With size 3, a target of length 5 is filled in place and result[3] becomes null. A
        // target of length 2 yields a new array of length 3 with the same component type.
        Object[] result = target.length >= size ? target : (Object[]) Array.newInstance(target.getClass().getComponentType(), size);
        for (int index = 0; index < size; ++index) {
            result[index] = this.getEntry(index, slot);
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    public static boolean equalsSet(Set set, Object other) {
        if (set == other) {
            return true;
        }
        // A size mismatch rejects early. With equal sizes, every element of other being in set is
        // enough for the sets to be equal.
        if (!(other instanceof Set) || ((Set) other).size() != set.size()) {
            return false;
        }
        for (Object element : (Set) other) {
            if (!set.contains(element)) {
                return false;
            }
        }
        return true;
    }
}
