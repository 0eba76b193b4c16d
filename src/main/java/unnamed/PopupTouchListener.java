/*
 * Touch listener that reads the dismiss runnable, the handler and the popup from its ListPopupBase
 * on every event, so changes to those fields take effect at the next touch.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final ListPopupBase owner;

    public PopupTouchListener(ListPopupBase owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DismissRunnable runnable = this.owner.dismissRunnable;
        Handler handler = this.owner.handler;
        PopupWindow popup = this.owner.popup;
        int action = event.getAction();
        // Coordinates are relative to the touched view and truncated to int before the bounds test
        // against the popup's size.
        int x = (int)event.getX();
        int y = (int)event.getY();
        // ACTION_DOWN inside the showing popup's bounds schedules dismissRunnable after 250 ms,
        // and ACTION_UP cancels it, so only a held press runs it.
        if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight()) {
            handler.postDelayed(runnable, 250L);
        } else if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(runnable);
        }

        // Returns false so the event is not consumed and the view still handles it.
        return false;
    }
}
