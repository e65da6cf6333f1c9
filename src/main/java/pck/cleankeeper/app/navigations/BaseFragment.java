/*
 * Base class for fragments shown by the key-driven navigation. Subclasses report their
 * NavigationState and may override the title, which defaults to the app name.
 */
package pck.cleankeeper.app.navigations;

import androidx.fragment.app.Fragment;

import pck.cleankeeper.app.R;

import pck.cleankeeper.app.App;
import pck.cleankeeper.app.activ.MainActivity;

public abstract class BaseFragment extends Fragment {

  public abstract NavigationState getNavigationState();

  public int getTitleResId() {
    return R.string.app_name;
  }

  public App getApp() {
    // Returns null before the fragment is attached. Otherwise it casts the application context to
    // App.
    if (getContext() != null && getContext().getApplicationContext() != null) {
      return ((App) getContext().getApplicationContext());
    }
    return null;
  }
    public MainActivity getMainActivity(){
      // Returns null when detached. The cast throws ClassCastException under any host other than
      // MainActivity.
      if (getActivity() == null)return null;
       return ((MainActivity)getActivity());
  }
}
