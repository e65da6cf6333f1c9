/*
 * Describes navigation to an ActionFragment by an id, a flag and optional params, and create
 * builds the concrete parcelable value. createFragment copies the three values into the fragment's
 * arguments under fixed names. BaseKey.buildFragment then adds the key itself under "KEY".
 */
package pck.cleankeeper.app.navigations;

import android.os.Bundle;

import pck.cleankeeper.app.fragments.ActionFragment;

public abstract class ActionKey extends BaseKey {

  public static ActionKey create(String id, boolean afterRewarded, Bundle params) {
    return new AutoValue_ActionKey(id, afterRewarded, params);
  }

  public abstract String getActionId();

  public abstract boolean isAfterRewarded();

  public abstract Bundle getParams();

  @Override
  protected BaseFragment createFragment() {
    ActionFragment fragment = new ActionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", getActionId());
    bundle.putBoolean("after_rewarded_argument", isAfterRewarded());
    // The "params" entry is left out when params is null, so code reading the arguments must allow
    // for it being absent.
    if (getParams() != null) {
      bundle.putBundle("params", getParams());
    }
    fragment.setArguments(bundle);
    return fragment;
  }
}
