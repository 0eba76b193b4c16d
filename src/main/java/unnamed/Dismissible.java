/*
 * A UiComponent that can also be told to dismiss itself.
 */
package unnamed;

public interface Dismissible extends UiComponent {
    void dismiss();
}
