/*
 * Watches an EditText and sends newly inserted text through EmojiManager processing. While loading
 * is still pending, it registers a callback instead, so the text can be handled later.
 * onTextChanged is the only hook with behavior. The InitCallback is created once and reused, so
 * repeated edits before loading ends register the same instance. reprocessEditText is a static
 * helper that reprocesses the whole editable when the load state is 1 and restores the selection
 * afterwards.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
  public final EditText editText;
  public InitCallback initCallback;
  public boolean enabled;

  public EmojiTextWatcher(EditText editText) {
    this.editText = editText;
    this.enabled = true;
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    EditText editText = this.editText;
    if (editText.isInEditMode()) {
      return;
    }
    else {
      // Only changes that don't shrink the text (before <= count) are handled, and only Spannable
      // text can hold the resulting spans.
      if (this.enabled && EmojiManager.instance != null && before <= count && text instanceof Spannable) {
        int loadState = EmojiManager.get().getLoadState();
        // Load states other than 0, 1 and 3 are ignored; 1 processes at once, while 0 and 3 defer
        // to the init callback.
        if (loadState != 0 && loadState != 1 && loadState != 3) {
          return;
        }

        if (loadState == 1) {
          // The range covers just the inserted characters; pasting 4 characters at index 10
          // processes 10 to 14.
          EmojiManager.get().process(text, start, count + start);
        }
        else {
          EmojiManager emoji = EmojiManager.get();
          if (this.initCallback == null) {
            this.initCallback = new InitCallback(editText);
          }

          emoji.registerInitCallback(this.initCallback);
        }
      }
    }
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
  }

  public static void reprocessEditText(EditText editText, int loadState) {
    if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
      Editable editable = editText.getEditableText();
      int selectionStart = Selection.getSelectionStart(editable);
      int selectionEnd = Selection.getSelectionEnd(editable);
      EmojiManager emoji = EmojiManager.get();
      int length;
      // A null editable is processed with length 0.
      if (editable == null) {
        length = 0;
      }
      else {
        length = editable.length();
      }

      emoji.process(editable, 0, length);
      // Selection returns -1 for a missing bound, so only the bounds that were valid before
      // processing are restored.
      if (selectionStart >= 0 && selectionEnd >= 0) {
        Selection.setSelection(editable, selectionStart, selectionEnd);
      }
      else if (selectionStart >= 0) {
        Selection.setSelection(editable, selectionStart);
      }
      else if (selectionEnd >= 0) {
        Selection.setSelection(editable, selectionEnd);
      }
    }
  }
}
