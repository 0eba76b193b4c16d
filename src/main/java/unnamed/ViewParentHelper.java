/*
 * Forwards a nested-scroll report to the given parent's platform onNestedScroll, passing all five
 * values unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class ViewParentHelper {
  public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
  }
}
