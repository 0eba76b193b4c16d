/*
 * A callback that takes no arguments and returns an Object result.
 */
package unnamed;

public interface BackProgressAction {
    Object invoke();
}
