/*
 * Single-method interface for objects that hand out a SessionModel.
 */
package unnamed;

public interface CompatProvider {
  SessionModel getCompat();
}
