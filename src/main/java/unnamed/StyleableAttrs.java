/*
 * Points to the AppCompatTextView styleable attribute array.
 */
package unnamed;

import com.privateworkspace.mobile.R;

public final class StyleableAttrs {
    // Index 14 is emojiCompatEnabled.
    public static final int[] EMOJI_ATTRS = R.styleable.AppCompatTextView;
}
