/*
 * Single-method interface that exposes a target Class object.
 */
package unnamed;

public interface TypedSource {
  Class getTargetClass();
}
