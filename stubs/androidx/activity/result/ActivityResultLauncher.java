// Stands in for androidx.activity.result.ActivityResultLauncher: starts a request whose result
// comes back to the callback registered with it.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
