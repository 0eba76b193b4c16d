/*
 * ListView used in popups; it stores a flag saying whether its list selection is hidden.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

public final class PopupListView extends ListView {
  public boolean listSelectionHidden;

  public PopupListView(Context context) {
    super(context);
  }

  public void setListSelectionHidden(boolean hidden) {
    this.listSelectionHidden = hidden;
  }
}
