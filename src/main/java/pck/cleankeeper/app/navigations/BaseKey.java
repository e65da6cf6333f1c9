package pck.cleankeeper.app.navigations;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class BaseKey implements Parcelable {

  protected abstract BaseFragment createFragment();

  /**
   * Keeps any arguments set by createFragment and adds the key itself under "KEY".
   */
  public final BaseFragment buildFragment() {
    Bundle b;
    BaseFragment fragment = createFragment();
    if (fragment.getArguments() != null) {
      b = fragment.getArguments();
    } else {
      b = new Bundle();
    }
    b.putParcelable("KEY", this);
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * The fragment tag is toString, so keys with equal fields share a tag. FragmentStateChanger
   * finds fragments by this tag.
   */
  public String getTag() {
    return this.toString();
  }
}
