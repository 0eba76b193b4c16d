// Stands in for androidx.activity's OnBackPressedDispatcher: counts how often its enabled callbacks
// were updated.
package androidx.activity;

public class OnBackPressedDispatcher {
    /** How many times the enabled callbacks were updated. */
    public int updates;

    public void updateEnabledCallbacks() {
        this.updates++;
    }
}
