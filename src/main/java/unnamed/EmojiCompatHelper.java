/*
 * Equality that accepts null: null matches only null, and otherwise equals decides.
 */
package unnamed;

public class EmojiCompatHelper {
    /**
     * Two nulls are equal.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
