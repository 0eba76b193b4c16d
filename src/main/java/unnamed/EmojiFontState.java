/*
 * Fetches the emoji font on the executor and reports the outcome to the callback. load stores the
 * callback and queues this runnable. run asks FontsContract for the fonts and treats a non-OK
 * status, an empty list or a non-OK first font as failure. Each outcome of run, exceptions
 * included, reaches the callback once.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

/**
 * Requests the emoji font from the provider named by the request.
 */
public final class EmojiFontState implements Runnable {
    public final Object stateLock = new Object();
    /**
     * Must be set before load, which calls it directly.
     */
    public Executor executor;
    public final Context context;
    public final FontRequest request;
    public EmojiCompatCallback callback;

    public EmojiFontState(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(EmojiCompatCallback callback) {
        synchronized (this.stateLock) {
            // The callback is stored before the task is queued, so run finds it set.
            this.callback = callback;
            this.executor.execute(this);
        }
    }

    @Override
    public void run() {
        try {
            // A null cancellation signal means this blocking fetch cannot be cancelled.
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
            FontsContract.FontInfo[] fonts = result.getFonts();
            // The status is checked before fonts is read, and the length before fonts[0], so an
            // empty result throws the message below rather than an index error.
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0 || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("Emoji font request failed (status " + result.getStatusCode() + ").");
            }
            this.callback.onLoaded();
        } catch (Throwable throwable) {
            this.callback.onFailed(throwable);
        }
    }
}
