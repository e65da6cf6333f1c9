/*
 * Holds how one screen wants the navigation chrome set up: back enabled, banner, toolbar and
 * premium visibility, a banner-reload flag, and an optional action made of an icon resource and a
 * callback. The three constructors differ only in which optional parts they set, and setAction can
 * attach the action later. Through public methods, only premiumShown and the action can change
 * after construction.
 */
package pck.cleankeeper.app.navigations;

/**
 * Mutable holder of navigation flags plus an optional action icon and callback.
 */
public class NavigationState {

  /**
   * Package-private, so code in this package can read or write these flags directly, not only
   * through the getters.
   */
  boolean backEnabled;
  boolean bannerShown;
  boolean premiumShown;
  boolean toolbarShown;
  /**
   * Only the five-argument constructor sets this to anything but false.
   */
  boolean bannerReloaded = false;

  Runnable callback;
  int actionIconRes;

  /**
   * Leaves actionIconRes at 0 and callback null until setAction is called.
   */
  public NavigationState(boolean backEnabled, boolean bannerShown, boolean toolbarShown, boolean premiumShown) {
    this.backEnabled = backEnabled;
    this.bannerShown = bannerShown;
    this.toolbarShown = toolbarShown;
    this.premiumShown = premiumShown;
  }

  /**
   * Replaces icon and callback together; nothing ties them, so a callback may come with icon 0 or
   * the reverse.
   */
  public void setAction(int actionIconRes, Runnable callback) {
    this.actionIconRes = actionIconRes;
    this.callback = callback;
  }

  public boolean getBannerReloaded() {
    return this.bannerReloaded;
  }

  public boolean getPremiumShown() {
    return this.premiumShown;
  }

  public boolean getToolbarShown() {
    return this.toolbarShown;
  }

  public int getActionIconRes() {
    return this.actionIconRes;
  }

  public void setPremiumShown(boolean premiumShown) {
    this.premiumShown = premiumShown;
  }

  public boolean getBannerShown() {
    return this.bannerShown;
  }

  public boolean getBackEnabled() {
    return this.backEnabled;
  }

  public Runnable getCallback() {
    return this.callback;
  }

  public NavigationState(boolean backEnabled, boolean bannerShown, boolean toolbarShown, boolean premiumShown, boolean bannerReloaded) {
    this.backEnabled = backEnabled;
    this.bannerShown = bannerShown;
    this.toolbarShown = toolbarShown;
    this.premiumShown = premiumShown;
    this.bannerReloaded = bannerReloaded;
  }

  /**
   * Leaves bannerReloaded at its default of false.
   */
  public NavigationState(boolean backEnabled,
                         boolean bannerShown,
                         boolean toolbarShown,
                         boolean premiumShown,
                         int actionIconRes,
                         Runnable callback) {
    this.backEnabled = backEnabled;
    this.bannerShown = bannerShown;
    this.toolbarShown = toolbarShown;
    this.premiumShown = premiumShown;
    this.actionIconRes = actionIconRes;
    this.callback = callback;
  }
}
