/*
 * A single-method contract for objects that can be asked to refresh themselves.
 */
package app.ads;

public interface Refreshable {
    void refresh();
}
