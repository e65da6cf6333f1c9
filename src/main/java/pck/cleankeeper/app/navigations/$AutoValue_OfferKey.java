package pck.cleankeeper.app.navigations;

/**
 * Value with no fields; every OfferKey equals every other, so all share one tag.
 */
abstract class $AutoValue_OfferKey extends OfferKey {

  $AutoValue_OfferKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OfferKey) {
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
    return "OfferKey{"
         + "}";
  }

}
