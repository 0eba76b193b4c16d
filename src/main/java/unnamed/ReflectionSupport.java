/*
 * Holds a single static Object that is created when the class loads.
 */
package unnamed;

public final class ReflectionSupport {
    public static final Object factory = new Object();
}
