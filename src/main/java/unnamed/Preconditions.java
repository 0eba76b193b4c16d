/*
 * Two null checks: checkNotNullOrFail hands a null to UiMessages.fail, and checkNotNull throws
 * NullPointerException with the given message.
 */
package unnamed;

public abstract class Preconditions {
    public static void checkNotNullOrFail(Object value) {
        if (value == null) {
            UiMessages.fail();
        }

    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
