package unnamed;

import android.widget.EditText;

/**
 * Registered with EmojiManager by an EmojiTextWatcher; told on the main thread how the load ended.
 */
public class InitCallback {
    public final EditText editText;

    public InitCallback(EditText editText) {
        this.editText = editText;
    }

    public void onInitialized() {
        // Reprocesses the field with the manager's current load state once loading has finished.
        EmojiTextWatcher.reprocessEditText(this.editText, EmojiManager.get().getLoadState());
    }

    /**
     * A failed load leaves the text as it is.
     */
    public void onFailed(Throwable throwable) {
    }
}
