/*
 * Holds whether the running API level is 17 or higher.
 */
package unnamed;

import android.os.Build;

public abstract class ViewLayoutUtil {
  public static boolean rtlSupported = Build.VERSION.SDK_INT >= 17;
}
