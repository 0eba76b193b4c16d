/*
 * Builds every Editable as a new SpannableStringBuilder holding a copy of the source text and its
 * spans.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public final class EditableFactory extends Editable.Factory {
    public static volatile EditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> changeWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
