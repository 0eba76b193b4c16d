/*
 * Map backed by two parallel ArrayLists, where index i of keys goes with index i of values. Each
 * operation finds a key with a linear indexOf, so lookups take O(n) and key matching uses equals.
 * The entry and key views wrap the map in a CollectionHelper.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

/**
 * An array map: keys and values sit in two lists at the same index, in insertion order.
 */
public final class MapStorage extends AbstractMap {
    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();

    @Override
    public final Object put(Object key, Object value) {
        int index = this.keys.indexOf(key);
        if (index < 0) {
            this.keys.add(key);
            this.values.add(value);
            return null;
        }
        // An existing key keeps its position; only its value changes, and the old value is
        // returned.
        return this.values.set(index, value);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        int index = this.keys.indexOf(key);
        // A missing key and a key mapped to null both give null from get.
        return index < 0 ? defaultValue : this.values.get(index);
    }

    @Override
    public final Object get(Object key) {
        return this.getOrDefault(key, null);
    }

    @Override
    public final Object remove(Object key) {
        int index = this.keys.indexOf(key);
        if (index < 0) {
            return null;
        }
        // Both lists drop the same index, which keeps keys and values paired.
        this.keys.remove(index);
        return this.values.remove(index);
    }

    @Override
    public final int size() {
        return this.keys.size();
    }

    @Override
    public final void clear() {
        this.keys.clear();
        this.values.clear();
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySet(new CollectionHelper(this, 0), 0);
    }

    @Override
    public final Set keySet() {
        return new MapEntrySet(new CollectionHelper(this, 0), 1);
    }
}
