package pck.cleankeeper.app.navigations;

/**
 * Mutable holder of navigation flags plus an optional request code and callback.
 */
public class NavigationState {

  boolean visible;
  boolean loading;
  boolean expanded;
  boolean locked;
  /**
   * Stays false unless the five-argument constructor sets it.
   */
  boolean enabled = false;

  Runnable callback;
  int requestCode;

  /**
   * Leaves requestCode at 0 and callback null until setRequest is called.
   */
  public NavigationState(boolean visible, boolean loading, boolean locked, boolean expanded) {
    this.visible = visible;
    this.loading = loading;
    this.locked = locked;
    this.expanded = expanded;
  }

  public void setRequest(int requestCode, Runnable callback) {
    this.requestCode = requestCode;
    this.callback = callback;
  }

  public boolean getEnabled() {
    return this.enabled;
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  public boolean getLocked() {
    return this.locked;
  }

  public int getRequestCode() {
    return this.requestCode;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean getLoading() {
    return this.loading;
  }

  public boolean getVisible() {
    return this.visible;
  }

  public Runnable getCallback() {
    return this.callback;
  }

  public NavigationState(boolean visible, boolean loading, boolean locked, boolean expanded, boolean enabled) {
    this.visible = visible;
    this.loading = loading;
    this.locked = locked;
    this.expanded = expanded;
    this.enabled = enabled;
  }

  /**
   * Leaves enabled at its default of false.
   */
  public NavigationState(boolean visible,
                         boolean loading,
                         boolean locked,
                         boolean expanded,
                         int requestCode,
                         Runnable callback) {
    this.visible = visible;
    this.loading = loading;
    this.locked = locked;
    this.expanded = expanded;
    this.requestCode = requestCode;
    this.callback = callback;
  }
}
