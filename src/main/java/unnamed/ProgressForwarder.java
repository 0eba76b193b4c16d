/*
 * Passes each onProgress call, with index and fraction unchanged, to PopupOwner.notifyProgress for
 * the owner given at construction.
 */
package unnamed;

public final class ProgressForwarder extends PopupCallbackAdapter {
    public final PopupOwner popupOwner;

    public ProgressForwarder(PopupOwner popupOwner) {
        super(popupOwner);
        this.popupOwner = popupOwner;
    }

    @Override
    public final void onProgress(int index, float fraction) {
        PopupOwner.notifyProgress(this.popupOwner, index, fraction);
    }
}
