package unnamed;

import java.util.ArrayList;

/**
 * An array set: its keys in one list, in insertion order.
 */
public final class SetStorage {
    public final ArrayList keys = new ArrayList();

    public final boolean add(Object key) {
        // A duplicate key returns false and leaves the list unchanged.
        return !this.keys.contains(key) && this.keys.add(key);
    }
}
