/*
 * Walks a chain of ListNode from current up to and including the bound held in next, stepping
 * through node.next when direction is 0 and through node.previous otherwise. It stays usable while
 * nodes are removed during the walk: the onNodeRemoved callback moves the cursor and the bound off
 * a removed node.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeListBase implements Iterator {
    public final int direction;
    /**
     * The last node to return; when it is null, next() ends the walk after the node it returns.
     */
    public ListNode next;
    public ListNode current;

    public NodeIterator(ListNode current, ListNode next, int direction) {
        this.direction = direction;
        this.next = next;
        this.current = current;
    }

    /**
     * The bound is updated before the cursor, so the cursor's advance checks the new bound.
     * Example with direction 0 over A, B, C, cursor A and bound C: removing C moves the bound to
     * B, and the walk yields A then B.
     */
    @Override
    public final void onNodeRemoved(ListNode node) {
        // Removing the node that is both cursor and bound ends the walk, and neither check below
        // then matches.
        if (this.next == node && node == this.current) {
            this.current = null;
            this.next = null;
        }

        // O limite recua no sentido contrário ao da iteração.
        if (this.next == node) {
            switch (this.direction) {
                case 0:
                    this.next = node.previous;
                    break;
                default:
                    this.next = node.next;
            }
        }

        if (this.current == node) {
            this.current = this.current != this.next && this.next != null ? this.nextNode(this.current) : null;
        }

    }

    public final ListNode nextNode(ListNode node) {
        ListNode result;
        switch (this.direction) {
            case 0:
                result = node.next;
                break;
            default:
                result = node.previous;
        }

        return result;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        ListNode result = this.current;
        // Returns the cursor and advances it unless it was the bound, so the bound is the final
        // element returned.
        this.current = this.current != this.next && this.next != null ? this.nextNode(this.current) : null;
        return result;
    }
}
