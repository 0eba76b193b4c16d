/*
 * A tap on a popup row selects that position in the owner's spinner and then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
  public final SpinnerPopupWindow owner;

  public SpinnerItemClickListener(SpinnerPopupWindow owner) {
    this.owner = owner;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.owner.spinner.setSelection(position);
    this.owner.dismiss();
  }
}
