/*
 * Static pass-throughs that set and read whether an AbsListView draws its selected child view as
 * enabled.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewCompat {
  public static void setSelectedChildEnabled(AbsListView view, boolean enabled) {
    view.setSelectedChildViewEnabled(enabled);
  }

  public static boolean isSelectedChildEnabled(AbsListView view) {
    return view.isSelectedChildViewEnabled();
  }
}
