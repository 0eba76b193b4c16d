/*
 * Wraps an input connection without adding behaviour, so every call goes to the wrapped
 * connection. The EditorInfo and EditText are not kept. mutable false makes setTarget throw.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public final class EmojiAwareInputConnection extends InputConnectionWrapper {
    public EmojiAwareInputConnection(EditorInfo editorInfo, InputConnection inputConnection, EditText editText) {
        super(inputConnection, false);
    }
}
