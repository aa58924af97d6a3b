/*
 * Declares a single refresh action for components that can reload themselves.
 */
package unnamed;

public interface Refreshable {
    public void refresh();
}
