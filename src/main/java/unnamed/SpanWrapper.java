/*
 * Wraps a single SpanInfo in a final field.
 */
package unnamed;

public final class SpanWrapper {
    public final SpanInfo spanInfo;

    public SpanWrapper(SpanInfo spanInfo) {
        this.spanInfo = spanInfo;
    }
}
