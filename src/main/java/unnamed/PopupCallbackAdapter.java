/*
 * CallbackBase subclass built with 4 and the PopupOwner; it forwards item-changed and item-removed
 * indices to PopupOwner's static notify methods for that owner.
 */
package unnamed;

public class PopupCallbackAdapter extends CallbackBase {
    public final PopupOwner owner;

    public PopupCallbackAdapter(PopupOwner owner) {
        super(4, owner);
        this.owner = owner;
    }

    @Override
    public final void onItemChanged(int index) {
        PopupOwner.notifyItemChanged(this.owner, index);
    }

    @Override
    public final void onItemRemoved(int index) {
        PopupOwner.notifyItemRemoved(this.owner, index);
    }
}
