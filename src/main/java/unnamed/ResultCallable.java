/*
 * A task that returns a result and may throw any Exception.
 */
package unnamed;

public interface ResultCallable {
    Object call() throws Exception;
}
