/*
 * Drop-down list popup for a spinner that anchors to the spinner, is modal and focusable, and
 * sends item clicks through SpinnerItemClickListener. show first works out the width and
 * horizontal offset from the spinner's size, its padding, its layout direction and the popup
 * background. It then shows the list in single-choice mode, with the spinner's current item
 * selected and checked. On a first show only, it adds a global-layout listener to the spinner and
 * a dismiss listener that holds that layout listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privateworkspace.mobile.R;

public final class SpinnerPopupWindow extends ListPopupBase implements SpinnerPopup {
  public final CompatSpinner spinner;
  /**
   * setAdapter casts to this type after handing the adapter to the superclass, so any other
   * adapter type throws ClassCastException there.
   */
  public SpinnerAdapterWrapper adapter;
  public CharSequence prompt;
  public int horizontalOffset;
  public final Rect tempRect = new Rect();

  public SpinnerPopupWindow(CompatSpinner spinner, Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.spinnerStyle);
    this.spinner = spinner;
    this.anchorView = spinner;
    this.modal = true;
    this.popup.setFocusable(true);
    this.itemClickListener = new SpinnerItemClickListener(this);
  }

  @Override public void setPrompt(CharSequence prompt) {
    this.prompt = prompt;
  }

  @Override public void setHorizontalOffset(int horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }

  @Override public void show(int textDirection, int textAlignment) {
    PopupWindow popup = this.popup;
    // Read before showing, so the listeners below are added only when the popup was closed, not on
    // a re-show.
    boolean wasShowing = popup.isShowing();
    // Layout comes before show, so the popup opens at the computed width and offset.
    this.computeDropDownLayout();
    // The popup never brings up the keyboard.
    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    show();
    PopupListView dropDownList = super.listView;
    // Single choice mode, so the selected item shows as checked.
    dropDownList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    dropDownList.setTextDirection(textDirection);
    dropDownList.setTextAlignment(textAlignment);
    CompatSpinner spinner = this.spinner;
    int selectedItemPosition = spinner.getSelectedItemPosition();
    dropDownList = super.listView;
    // Selection and checked state are applied only if the popup actually ended up showing.
    if (popup.isShowing() && dropDownList != null) {
      dropDownList.setListSelectionHidden(false);
      dropDownList.setSelection(selectedItemPosition);
      if (dropDownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
        dropDownList.setItemChecked(selectedItemPosition, true);
      }
    }

    if (!wasShowing) {
      ViewTreeObserver observer = spinner.getViewTreeObserver();
      if (observer != null) {
        PopupLayoutListener layoutListener = new PopupLayoutListener(1, this);
        observer.addOnGlobalLayoutListener(layoutListener);
        // The dismiss listener receives the same layout listener instance that was just added.
        popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
      }
    }
  }

  @Override public CharSequence getPrompt() {
    return prompt;
  }

  @Override public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    this.adapter = (SpinnerAdapterWrapper) adapter;
  }

  public void computeDropDownLayout() {
    PopupWindow popup = this.popup;
    Drawable background = popup.getBackground();
    CompatSpinner spinner = this.spinner;
    // The spinner's padding rect is overwritten with the background's padding, or has its left and
    // right zeroed when there is no background.
    Rect padding = spinner.paddingRect;
    int backgroundOffset;
    if (background != null) {
      background.getPadding(padding);
      // The offset moves the popup so its padded background lines up with the spinner edge.
      if (spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        // With background padding of left 8 and right 6, LTR shifts by -8 and RTL shifts by +6.
        backgroundOffset = padding.right;
      }
      else {
        backgroundOffset = -padding.left;
      }
    }
    else {
      backgroundOffset = 0;
      padding.right = 0;
      padding.left = 0;
    }

    int paddingLeft = spinner.getPaddingLeft();
    int paddingRight = spinner.getPaddingRight();
    int width = spinner.getWidth();
    int widthMode = spinner.dropDownWidth;
    // Wrap content: for example, content 400, screen 1080 and padding 10+10 cap at 1060, so
    // 400 is kept. A spinner width of 600 with padding 20+20 then raises the result to max(400,
    // 560) = 560.
    if (widthMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
      int contentWidth = spinner.measureContentWidth(this.adapter, popup.getBackground());
      int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
      if (contentWidth <= maxWidth) {
        maxWidth = contentWidth;
      }

      this.setContentWidth(Math.max(maxWidth, width - paddingLeft - paddingRight));
    }
    else if (widthMode == ViewGroup.LayoutParams.MATCH_PARENT) {
      // Match parent is the spinner width minus its own padding, for example 600 - 20 - 20 = 560.
      this.setContentWidth(width - paddingLeft - paddingRight);
    }
    else {
      // Any other value is taken as a fixed pixel width.
      this.setContentWidth(widthMode);
    }

    int offset;
    if (spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      // RTL example: width 600, right padding 20, drop-down width 400, offset 10 and background
      // shift 6 give 6 + (180 - 10) = 176.
      int rightEdge = width - paddingRight - this.dropDownWidth;
      offset = backgroundOffset + (rightEdge - this.horizontalOffset);
    }
    else {
      // LTR example: left padding 20, offset 10 and background shift -8 give 22.
      offset = paddingLeft + this.horizontalOffset + backgroundOffset;
    }

    this.dropDownHorizontalOffset = offset;
  }
}
