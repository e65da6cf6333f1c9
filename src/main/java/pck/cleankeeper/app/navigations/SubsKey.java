/*
 * Navigation key with no properties whose fragment factory returns a new SubsFragment on every
 * call.
 */
package pck.cleankeeper.app.navigations;

import com.google.auto.value.AutoValue;

import pck.cleankeeper.app.fragments.SubsFragment;

@AutoValue
public abstract class SubsKey extends BaseKey {

  public static SubsKey create() {
    return new AutoValue_SubsKey();
  }

  @Override
  protected BaseFragment createFragment() {
    return new SubsFragment();
  }
}
