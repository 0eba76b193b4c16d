// Stands in for androidx.activity's OnBackPressedDispatcher (obfuscated name b);
// d() is its updateEnabledCallbacks.
package androidx.activity;

public class b {
    /** How many times the enabled callbacks were updated. */
    public int updates;

    public void d() {
        this.updates++;
    }
}
