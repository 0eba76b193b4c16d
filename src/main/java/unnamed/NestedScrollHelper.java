/*
 * Sends nested scroll distances from a NestedScrollView to the parent stored for touch scrolls
 * (type 0, startParent) or non-touch scrolls (type 1, endParent). It uses the fullest parent
 * interface available: one that reports consumed distances, one that takes a type, or, for touch
 * scrolls only, the plain ViewParent call. It also reports how far the view moved in its window
 * during dispatch. When nestedScrollingEnabled is false or no parent is set, nothing is sent and
 * false is returned.
 */
package unnamed;

import android.util.Log;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {
  public final NestedScrollView view;
  public ViewParent startParent;
  public ViewParent endParent;
  public boolean nestedScrollingEnabled;
  /**
   * Reused scratch array for consumed values when the caller passes none, so no array is allocated
   * on each call.
   */
  public int[] offsetBuffer;

  public NestedScrollHelper(NestedScrollView view) {
    this.view = view;
  }

  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
    if (this.nestedScrollingEnabled) {
      ViewParent viewParent = this.getParentForType(type);
      if (viewParent == null) {
        return false;
      }
      else if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
        int startX = 0;
        int startY = 0;
        NestedScrollView view = this.view;
        if (offsetInWindow != null) {
          // Window position before dispatch; the parent may move this view, and the change is
          // computed afterwards.
          view.getLocationInWindow(offsetInWindow);
          startX = offsetInWindow[0];
          startY = offsetInWindow[1];
        }
        if (consumed == null) {
          if (this.offsetBuffer == null) {
            this.offsetBuffer = new int[2];
          }
          consumed = this.offsetBuffer;
          consumed[0] = 0;
          consumed[1] = 0;
        }
        if (viewParent instanceof ConsumingNestedParent) {
          ((ConsumingNestedParent) viewParent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
        else {
          // A parent that can't report consumption is treated as taking all unconsumed distance;
          // dyUnconsumed 15 adds 15 to consumed[1].
          consumed[0] += dxUnconsumed;
          consumed[1] += dyUnconsumed;
          if (viewParent instanceof TypedNestedParent) {
            ((TypedNestedParent) viewParent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
          }
          else if (type == 0) {
            // A plain ViewParent lacking the interface method raises AbstractMethodError, which is
            // only logged.
            try {
              ViewParentHelper.onNestedScroll(viewParent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
            catch (AbstractMethodError error) {
              Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface method onNestedScroll", error);
            }
          }
        }
        if (offsetInWindow != null) {
          view.getLocationInWindow(offsetInWindow);
          // If the view sat at y=300 before and at 280 after, offsetInWindow[1] becomes -20.
          offsetInWindow[0] = offsetInWindow[0] - startX;
          offsetInWindow[1] = offsetInWindow[1] - startY;
        }
        // True whenever a parent existed and some distance was nonzero, whatever the parent
        // consumed.
        return true;
      }
      else {
        if (offsetInWindow != null) {
          offsetInWindow[0] = 0;
          offsetInWindow[1] = 0;
        }
        return false;
      }
    }
    else {
      return false;
    }
  }

  public ViewParent getParentForType(int type) {
    // Type 0 maps to startParent, 1 maps to endParent, and any other value maps to null.
    if (type != 0) {
      if (type != 1) {
        return null;
      }
      else {
        return this.endParent;
      }
    }
    else {
      return this.startParent;
    }
  }
}
