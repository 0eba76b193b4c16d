package unnamed;

public abstract class Preconditions {
    public static void checkNotNullOrFail(Object value) {
        if (value == null) {
            UiMessages.fail();
        }

    }
}
