/*
 * Contract for a popup that can be shown, dismissed and queried, and that exposes its list view.
 */
package unnamed;

public interface PopupMenuView {
  void show();

  void dismiss();

  boolean isShowing();

  PopupListView getListView();
}
