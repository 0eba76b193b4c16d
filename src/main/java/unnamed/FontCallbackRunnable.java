package unnamed;

import android.graphics.Typeface;

/**
 * Kind 4 hands a retrieved typeface to a CallbackBase; kind 5 hands a result to a ResultCallback.
 */
public final class FontCallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public FontCallbackRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        // Any other kind does nothing. For kinds 4 and 5, target and value must fit the casts, or
        // run throws ClassCastException.
        switch (this.kind) {
            case 4:
                ((CallbackBase) this.target).onFontRetrieved((Typeface) this.value);
                break;
            case 5:
                ((ResultCallback) this.target).accept(this.value);
                break;
        }
    }
}
