/*
 * Holds the three values of an action key and gives it value semantics: equals, hashCode and
 * toString all use actionId, afterRewarded and params. The constructor rejects a null actionId, so
 * later code can dereference it directly, while params may be null. Equality accepts any ActionKey
 * and compares through its getters.
 */
package pck.cleankeeper.app.navigations;

import android.os.Bundle;

abstract class $AutoValue_ActionKey extends ActionKey {

  private final String actionId;

  private final boolean afterRewarded;

  private final Bundle params;

  $AutoValue_ActionKey(
      String actionId,
      boolean afterRewarded,
      Bundle params) {
    if (actionId == null) {
      throw new NullPointerException("Null actionId");
    }
    this.actionId = actionId;
    this.afterRewarded = afterRewarded;
    this.params = params;
  }

  @Override
  public boolean isAfterRewarded() {
    return afterRewarded;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActionKey) {
      ActionKey that = (ActionKey) o;
      // Bundle does not override equals, so params match only when both are null or are the same
      // Bundle instance.
      return (this.actionId.equals(that.getActionId()))
           && (this.afterRewarded == that.isAfterRewarded())
           && ((this.params == null) ? (that.getParams() == null) : this.params.equals(that.getParams()));
    }
    return false;
  }

  @Override
  public String getActionId() {
    return actionId;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and xors in each field in turn, with wrapping overflow. The boolean
    // adds 1231 or 1237 as Boolean.hashCode does, and a null params adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= actionId.hashCode();
    h$ *= 1000003;
    h$ ^= afterRewarded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (params == null) ? 0 : params.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // BaseKey.getTag returns this string, so changing its format changes the fragment tags
    // FragmentStateChanger looks up.
    return "ActionKey{"
         + "actionId=" + actionId + ", "
         + "afterRewarded=" + afterRewarded + ", "
         + "params=" + params
         + "}";
  }

  @Override
  public Bundle getParams() {
    return params;
  }

}
