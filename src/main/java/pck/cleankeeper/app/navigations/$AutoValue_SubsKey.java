package pck.cleankeeper.app.navigations;

/**
 * Value with no fields; every SubsKey equals every other, so all share one tag.
 */
abstract class $AutoValue_SubsKey extends SubsKey {

  $AutoValue_SubsKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SubsKey) {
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
    return "SubsKey{"
         + "}";
  }

}
