/*
 * A Parcelable navigation key that builds its own fragment and names that fragment by its
 * toString.
 */
package pck.cleankeeper.app.navigations;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class BaseKey implements Parcelable {

  protected abstract BaseFragment createFragment();

  /**
   * Keeps any arguments createFragment set and adds this key under "KEY", so the fragment can read
   * back the key it was built from.
   */
  public final BaseFragment buildFragment() {
    Bundle arguments;
    BaseFragment fragment = createFragment();
    if (fragment.getArguments() != null) {
      arguments = fragment.getArguments();
    } else {
      arguments = new Bundle();
    }
    arguments.putParcelable("KEY", this);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * FragmentStateChanger finds fragments by this tag, so keys with equal toString output share one
   * fragment.
   */
  public String getTag() {
    return this.toString();
  }
}
