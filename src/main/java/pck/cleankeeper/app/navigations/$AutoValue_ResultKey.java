/*
 * Holds an action and a step as an immutable pair whose equals, hashCode and toString use both
 * ints.
 */
package pck.cleankeeper.app.navigations;

abstract class $AutoValue_ResultKey extends ResultKey {

  private final int action;

  private final int step;

  $AutoValue_ResultKey(
      int action,
      int step) {
    this.action = action;
    this.step = step;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResultKey) {
      ResultKey that = (ResultKey) o;
      return (this.action == that.getAction())
           && (this.step == that.getStep());
    }
    return false;
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public int hashCode() {
    // For action 2 and step 3: 1 becomes 1000003, xor 2 gives 1000001, times 1000003 wraps to
    // -723379965, and xor 3 gives -723379968.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action;
    h$ *= 1000003;
    h$ ^= step;
    return h$;
  }

  @Override
  public int getStep() {
    return step;
  }

  @Override
  public String toString() {
    return "ResultKey{"
         + "action=" + action + ", "
         + "step=" + step
         + "}";
  }

}
