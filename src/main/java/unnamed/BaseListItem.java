/*
 * Empty abstract subclass of NullResources that declares no members of its own.
 */
package unnamed;

public abstract class BaseListItem extends NullResources {
}
