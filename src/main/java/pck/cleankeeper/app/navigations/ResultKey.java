/*
 * Navigation key carrying an action and a step integer; createFragment hands both to a new
 * ResultFragment through its arguments Bundle under the keys "action" and "step".
 */
package pck.cleankeeper.app.navigations;

import android.os.Bundle;

import com.google.auto.value.AutoValue;

import pck.cleankeeper.app.fragments.ResultFragment;

@AutoValue
public abstract class ResultKey extends BaseKey {

  public abstract int getAction();

  public abstract int getStep();

  /**
   * AutoValue makes two keys with equal action and step compare equal.
   */
  public static ResultKey create(int action, int step) {
    return new AutoValue_ResultKey(action, step);
  }

  @Override
  protected BaseFragment createFragment() {
    ResultFragment fragment = new ResultFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("action", getAction());
    bundle.putInt("step", getStep());
    fragment.setArguments(bundle);
    return fragment;
  }
}
