/*
 * Static helper that returns the given Activity's OnBackInvokedDispatcher and adds nothing to the
 * platform call.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
