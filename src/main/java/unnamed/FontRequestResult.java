/*
 * Holds a font request's integer result code together with the typeface it produced.
 */
package unnamed;

import android.graphics.Typeface;

public class FontRequestResult {
    public int resultCode;
    public Typeface typeface;
}
