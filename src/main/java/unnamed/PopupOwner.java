package unnamed;

/**
 * Keeps the last index changed, the last removed and the last progress its callbacks reported;
 * -1 until one is reported.
 */
public class PopupOwner {
    public int changedIndex = -1;
    public int removedIndex = -1;
    public int progressIndex = -1;
    public float progress;

    public static void notifyItemChanged(PopupOwner owner, int index) {
        owner.changedIndex = index;
    }

    public static void notifyItemRemoved(PopupOwner owner, int index) {
        owner.removedIndex = index;
    }

    /**
     * fraction is stored as given, without clamping. progressIndex and progress always change
     * together.
     */
    public static void notifyProgress(PopupOwner owner, int index, float fraction) {
        owner.progressIndex = index;
        owner.progress = fraction;
    }
}
