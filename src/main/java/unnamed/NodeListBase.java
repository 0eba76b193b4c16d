package unnamed;

/**
 * Told when a node leaves the list, so it can move off that node.
 */
public abstract class NodeListBase {
    /**
     * Receives the removed ListNode itself. Its key is fixed, so it still identifies the entry.
     */
    public abstract void onNodeRemoved(ListNode node);
}
