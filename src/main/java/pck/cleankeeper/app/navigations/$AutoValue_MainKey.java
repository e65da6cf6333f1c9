package pck.cleankeeper.app.navigations;

/**
 * Value with no fields; every MainKey equals every other, so all share one tag.
 */
abstract class $AutoValue_MainKey extends MainKey {

  $AutoValue_MainKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MainKey) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }

  @Override
  public String toString() {
    return "MainKey{"
         + "}";
  }

}
