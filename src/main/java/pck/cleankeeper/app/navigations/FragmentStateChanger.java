/*
 * Turns a simple-stack StateChange into one fragment transaction in a single container. Fragments
 * of previous keys are removed when their key left the history and hidden when it stayed. Then the
 * top new key's fragment is shown, added or rebuilt, and every other new key's fragment is hidden.
 * Fragments are found by BaseKey.getTag and keys are compared with equals. After the commit
 * attempt the listener gets the fragment from the last lookup.
 */
package pck.cleankeeper.app.navigations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zhuinden.simplestack.StateChange;

import java.util.List;

import pck.cleankeeper.app.R;

public class FragmentStateChanger {
  private final FragmentManager fragmentManager;
  private final int containerId;
  private final FragmentChangeListener listener;

  public FragmentStateChanger(FragmentManager fragmentManager, int containerId,
                              FragmentChangeListener listener) {
    this.fragmentManager = fragmentManager;
    this.containerId = containerId;
    this.listener = listener;
  }

  public void applyStateChange(StateChange stateChange) {
    // disallowAddToBackStack keeps this transaction out of the FragmentManager back stack, because
    // the history lives only in the keys.
    FragmentTransaction transaction = fragmentManager.beginTransaction()
        .disallowAddToBackStack();
    // Forward changes use the left slides for enter, exit and both pop animations, and backward
    // changes use the right ones. Any other direction, such as a replace, keeps the default
    // animations.
    if (stateChange.getDirection() == StateChange.FORWARD) {
      transaction.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left,
          R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_left);
    } else if (stateChange.getDirection() == StateChange.BACKWARD) {
      transaction.setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right,
          R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_right);
    }
    List<BaseKey> previousKeys = stateChange.getPreviousKeys();
    List<BaseKey> newKeys = stateChange.getNewKeys();
    // Shared by both loops. Afterwards it holds the fragment for the last new key, or, when there
    // are no new keys, the lookup for the last previous key.
    Fragment fragment = null;
    for (BaseKey oldKey : previousKeys) {
      fragment = fragmentManager.findFragmentByTag(oldKey.getTag());
      if (fragment != null) {
        // contains uses equals, so a key rebuilt with equal values counts as still present and its
        // fragment is only hidden.
        if (!newKeys.contains(oldKey)) {
          transaction.remove(fragment);
        } else {
          if (!fragment.isHidden()) {
            transaction.hide(fragment);
          }
        }
      }
    }
    for (BaseKey newKey : newKeys) {
      fragment = fragmentManager.findFragmentByTag(newKey.getTag());
      if (newKey.equals(stateChange.topNewKey())) {
        if (fragment != null) {
          // A fragment still found by tag while being removed is not shown again, so a fresh one
          // is built instead. replace also removes every fragment currently added to the
          // container.
          if (fragment.isRemoving()) {
            fragment = newKey.buildFragment();
            transaction.replace(containerId, fragment, newKey.getTag());
          } else {
            if (fragment.isHidden()) {
              transaction.show(fragment);
            }
          }
        } else {
          fragment = newKey.buildFragment();
          transaction.add(containerId, fragment, newKey.getTag());
        }
      } else {
        // Keys below the top stay in the manager but hidden, which keeps their fragments and state
        // for when they return to the top.
        if (fragment != null && !fragment.isHidden()) {
          transaction.hide(fragment);
        }
      }
    }
    // A commit failure, such as one after the activity has saved its state, is recorded to
    // Crashlytics and swallowed, and the listener still runs.
    try {
      transaction.commit();
    } catch (Throwable e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    // Reports the fragment handled for the last key of the new history
    if (listener != null) {
      listener.onFragmentChanged(fragment);
    }
  }

  /**
   * Called once per applyStateChange, after the commit attempt.
   */
  public interface FragmentChangeListener {
    void onFragmentChanged(Fragment fragment);
  }
}
