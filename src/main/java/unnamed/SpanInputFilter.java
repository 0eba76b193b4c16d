/*
 * Gives text, and applies a span over a start-to-end range, reporting success.
 */
package unnamed;

public interface SpanInputFilter {
    Object getText();

    boolean applySpan(CharSequence text, int start, int end, SpanInfo spanInfo);
}
