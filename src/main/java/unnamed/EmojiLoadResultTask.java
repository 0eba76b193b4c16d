/*
 * Runs on demand and reports a failed emoji font load by passing the stored result code to the
 * target's onFontFailed.
 */
package unnamed;

public final class EmojiLoadResultTask implements Runnable {
    public final CallbackBase target;
    public final int resultCode;

    public EmojiLoadResultTask(CallbackBase target, int resultCode) {
        this.target = target;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        this.target.onFontFailed(this.resultCode);
    }
}
