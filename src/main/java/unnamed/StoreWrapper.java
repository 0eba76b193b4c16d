/*
 * Keeps one WindowCallback in a final field set at construction.
 */
package unnamed;

public final class StoreWrapper {
    public final WindowCallback store;

    public StoreWrapper(WindowCallback windowCallback) {
        this.store = windowCallback;
    }
}
