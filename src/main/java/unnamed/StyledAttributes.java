/*
 * Wraps a TypedArray of styled attributes from a context. obtain reads it with no default style
 * resource, and getDrawable reads values by styleable index.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class StyledAttributes {
  public final TypedArray array;

  public StyledAttributes(TypedArray array) {
    this.array = array;
  }

  public static StyledAttributes obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
    return new StyledAttributes(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
  }

  public Drawable getDrawable(int index) {
    return this.array.getDrawable(index);
  }

  public void recycle() {
    // Call this once reading is done; the array must not be read after recycle.
    this.array.recycle();
  }
}
