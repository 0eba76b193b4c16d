/*
 * Doubly linked list node with a fixed key, a mutable value and next and previous links.
 */
package unnamed;

public final class ListNode {
    public final Object key;
    public Object value;
    public ListNode next;
    public ListNode previous;

    public ListNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
