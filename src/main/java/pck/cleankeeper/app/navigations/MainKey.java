/*
 * Key for the main screen. create returns the field-less parcelable value, and createFragment
 * returns a MainFragment with no arguments of its own, so buildFragment gives it a new Bundle
 * holding only the key.
 */
package pck.cleankeeper.app.navigations;

import pck.cleankeeper.app.fragments.MainFragment;

public abstract class MainKey extends BaseKey {

  public static MainKey create() {
    return new AutoValue_MainKey();
  }

  @Override
  protected BaseFragment createFragment() {
    return new MainFragment();
  }
}
