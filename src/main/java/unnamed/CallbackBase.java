package unnamed;

import android.graphics.Typeface;
import android.widget.EditText;

/**
 * Base of the callbacks: kind and owner, and hooks a caller overrides, empty here.
 */
public class CallbackBase {
    public final int kind;
    public final Object owner;

    public CallbackBase(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Builds kind 0, owned by a new EditorComponentHelper made from the EditText with 7.
     */
    public CallbackBase(EditText editText) {
        this(0, new EditorComponentHelper(editText, 7));
    }

    public void onItemChanged(int index) {
    }

    public void onItemRemoved(int index) {
    }

    public void onProgress(int index, float fraction) {
    }

    public void onFontRetrieved(Typeface typeface) {
    }

    public void onFontFailed(int reason) {
    }
}
