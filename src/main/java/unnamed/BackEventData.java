/*
 * Snapshots a platform BackEvent into four final fields, read once in the constructor through
 * BackEventReader, and prints them under the label BackEventCompat.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventData {
    public final float touchX;
    public final float touchY;
    public final float progress;
    /**
     * Holds the raw int the reader returns for the swipe edge.
     */
    public final int swipeEdge;

    public BackEventData(BackEvent backEvent) {
        // Extrai os valores pelo auxiliar de compatibilidade
        BackEventReader helper = BackEventReader.INSTANCE;
        this.touchX = helper.getTouchX(backEvent);
        this.touchY = helper.getTouchY(backEvent);
        this.progress = helper.getProgress(backEvent);
        this.swipeEdge = helper.getSwipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                "}";
    }
}
