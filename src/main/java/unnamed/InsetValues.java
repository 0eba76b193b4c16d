/*
 * Mutable left, top, right and bottom inset amounts, as passed to setOverlayInsets.
 */
package unnamed;

public final class InsetValues {
  public int left;
  public int top;
  public int right;
  public int bottom;
}
