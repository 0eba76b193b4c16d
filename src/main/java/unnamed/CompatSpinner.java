/*
 * A Spinner that opens its own SpinnerPopupWindow instead of the platform drop-down. performClick
 * shows that popup, and every adapter set on the spinner is wrapped in a SpinnerAdapterWrapper and
 * passed to it. The drop-down width comes from the dropDownWidth attribute and is tracked on each
 * setDropDownWidth call. measureContentWidth sizes the content from real item views.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

public class CompatSpinner extends Spinner {
  public final Rect paddingRect = new Rect();
  /**
   * Stays WRAP_CONTENT when the attribute is absent.
   */
  public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
  public final SpinnerPopupWindow popup;

  public CompatSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.dropDownWidth});
    this.dropDownWidth = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    a.recycle();
    this.popup = new SpinnerPopupWindow(this, context, attrs);
    // An adapter from android:entries was set by the Spinner constructor, before the popup existed.
    if (getAdapter() != null) {
      this.popup.setAdapter(new SpinnerAdapterWrapper(getAdapter()));
    }
  }

  @Override public void setAdapter(SpinnerAdapter adapter) {
    super.setAdapter(adapter);
    // popup is still null while the Spinner constructor runs, so this guard avoids a
    // NullPointerException there.
    if (this.popup != null) {
      this.popup.setAdapter(new SpinnerAdapterWrapper(adapter));
    }
  }

  @Override public void setDropDownWidth(int width) {
    super.setDropDownWidth(width);
    this.dropDownWidth = width;
  }

  @Override public boolean performClick() {
    // An open popup is left alone. It returns true either way, so the platform's own click
    // handling never runs.
    if (!this.popup.isShowing()) {
      this.popup.show(getTextDirection(), getTextAlignment());
    }
    return true;
  }

  public int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
    if (adapter == null) {
      return 0;
    }
    int width = 0;
    // The first 15 items are enough to size the drop-down.
    int count = Math.min(adapter.getCount(), 15);
    for (int i = 0; i < count; i++) {
      // A null convertView makes the adapter build a fresh view for each item.
      View itemView = adapter.getView(i, null, this);
      itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
      width = Math.max(width, itemView.getMeasuredWidth());
    }
    if (background != null) {
      background.getPadding(this.paddingRect);
      // Items 120 and 140 wide with a background padding of 8 left and 8 right give 140 + 16 =
      // 156.
      width += this.paddingRect.left + this.paddingRect.right;
    }
    return width;
  }
}
