/*
 * Shows an adapter's items in a ListView inside a PopupWindow anchored below a view. show builds
 * the list on its first call, sizes the popup from the measured list plus the background padding,
 * and then either updates a popup that is already showing or shows it as a drop-down. setAdapter
 * and setContentWidth may come before show: the adapter reaches the list at once only if the list
 * already exists, and the width takes effect at the next show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class ListPopupBase implements PopupMenuView {
  public final Context context;
  public final PopupWindow popup;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final DismissRunnable dismissRunnable = new DismissRunnable(this);
  public View anchorView;
  public boolean modal;
  public AdapterView.OnItemClickListener itemClickListener;
  public ListAdapter listAdapter;
  public PopupListView listView;
  /**
   * Popup width in pixels, or WRAP_CONTENT until setContentWidth sets a value.
   */
  public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
  public int dropDownHorizontalOffset;

  public ListPopupBase(Context context, AttributeSet attrs, int defStyleAttr) {
    this.context = context;
    this.popup = new AnchoredPopupWindow(context, attrs, defStyleAttr, 0);
    this.popup.setTouchInterceptor(new PopupTouchListener(this));
  }

  @Override public void show() {
    PopupWindow popup = this.popup;
    // The list is created only on the first show, and the item click listener is read only here,
    // so that listener must be set before the first show.
    if (this.listView == null) {
      this.listView = new PopupListView(this.context);
      this.listView.setAdapter(this.listAdapter);
      this.listView.setOnItemClickListener(this.itemClickListener);
      popup.setContentView(this.listView);
    }
    popup.setWidth(this.dropDownWidth);
    // The popup is as high as its list (items and dividers, at most the screen) and its
    // background's top and bottom padding, so a press inside it is within getHeight().
    int maxHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    this.listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    Rect padding = new Rect();
    if (popup.getBackground() != null) {
      popup.getBackground().getPadding(padding);
    }
    popup.setHeight(this.listView.getMeasuredHeight() + padding.top + padding.bottom);
    // A modal popup takes focus and a non-modal one accepts touches outside itself; the two
    // settings are always opposite.
    popup.setFocusable(this.modal);
    popup.setOutsideTouchable(!this.modal);
    if (popup.isShowing()) {
      // A negative width keeps the one set above.
      popup.update(this.anchorView, this.dropDownHorizontalOffset, 0, this.dropDownWidth, -1);
    }
    else {
      // No gravity, so the offset computed from the anchor's left edge is kept in RTL too.
      popup.showAsDropDown(this.anchorView, this.dropDownHorizontalOffset, 0, Gravity.NO_GRAVITY);
    }
  }

  @Override public void dismiss() {
    this.popup.dismiss();
  }

  @Override public boolean isShowing() {
    return this.popup.isShowing();
  }

  @Override public PopupListView getListView() {
    return this.listView;
  }

  public void setAdapter(ListAdapter adapter) {
    this.listAdapter = adapter;
    if (this.listView != null) {
      this.listView.setAdapter(adapter);
    }
  }

  public void setContentWidth(int width) {
    Drawable background = this.popup.getBackground();
    if (background != null) {
      Rect padding = new Rect();
      background.getPadding(padding);
      // The requested width covers the content only, so the background padding is added: 200 with
      // 8 px on each side gives 216.
      width += padding.left + padding.right;
    }
    this.dropDownWidth = width;
  }
}
