/*
 * Pairs a payload with a mode tag and a list of listeners: a BackStore payload gives mode 0 with
 * active false, and a MainActivity gives mode 1 with active true.
 */
package unnamed;

import com.privateworkspace.mobile.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    public int mode;
    public Object payload;
    /**
     * Copy-on-write, so the list can be iterated while listeners are added or removed.
     */
    public final CopyOnWriteArrayList listeners;
    public BackProgressAction owner;
    public boolean active;

    public ListenerHolder(BackStore store) {
        this(false);
        this.mode = 0;
        this.payload = store;
    }

    public ListenerHolder(MainActivity activity) {
        this(true);
        this.mode = 1;
        this.payload = activity;
    }

    public ListenerHolder(boolean active) {
        this.active = active;
        this.listeners = new CopyOnWriteArrayList();
    }
}
