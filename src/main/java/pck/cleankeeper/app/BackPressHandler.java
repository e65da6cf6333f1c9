/*
 * Lets a component report whether it consumed a back press.
 */
package pck.cleankeeper.app;

public interface BackPressHandler {
    boolean onBackPressed();
}
