/*
 * Navigation key with no properties whose fragment factory returns a new OfferFragment on every
 * call.
 */
package pck.cleankeeper.app.navigations;

import com.google.auto.value.AutoValue;

import pck.cleankeeper.app.fragments.OfferFragment;

@AutoValue
public abstract class OfferKey extends BaseKey {

  public static OfferKey create() {
    return new AutoValue_OfferKey();
  }

  @Override
  protected BaseFragment createFragment() {
    return new OfferFragment();
  }
}
