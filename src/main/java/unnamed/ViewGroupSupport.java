/*
 * Marks the given view group as a transition group through the platform setter.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupSupport {
  public static void setTransitionGroup(ViewGroup group) {
    group.setTransitionGroup(true);
  }
}
