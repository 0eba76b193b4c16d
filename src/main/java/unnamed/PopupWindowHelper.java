/*
 * Static wrappers around PopupWindow's overlap-anchor and window-layout-type getters and setters.
 * Each one forwards directly to the window.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
  public static boolean isOverlapAnchorCompat(PopupWindow window) {
    return window.getOverlapAnchor();
  }

  public static int getWindowLayoutTypeCompat(PopupWindow window) {
    return window.getWindowLayoutType();
  }

  public static void setOverlapAnchorCompat(PopupWindow window, boolean overlapAnchor) {
    window.setOverlapAnchor(overlapAnchor);
  }

  public static void setWindowLayoutTypeCompat(PopupWindow window, int layoutType) {
    window.setWindowLayoutType(layoutType);
  }
}
