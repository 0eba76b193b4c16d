/*
 * Holds the int flags value of a span.
 */
package unnamed;

public class SpanInfo {
    public int flags;
}
