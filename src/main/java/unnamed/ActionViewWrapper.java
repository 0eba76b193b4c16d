/*
 * Puts a view inside a FrameLayout and keeps it cast as a CollapsibleActionView, so construction
 * throws ClassCastException for any other view type.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements CollapsibleView {
  public final CollapsibleActionView actionView;

  public ActionViewWrapper(View view) {
    super(view.getContext());
    actionView = (CollapsibleActionView) view;
    addView(view);
  }
}
