/*
 * Makes the field-less OfferKey Parcelable. Nothing is written to the parcel and nothing is read
 * back, so CREATOR restores a fresh key without touching the parcel's contents.
 */
package pck.cleankeeper.app.navigations;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OfferKey extends $AutoValue_OfferKey {

    public static final Parcelable.Creator<AutoValue_OfferKey> CREATOR
        = new Parcelable.Creator<AutoValue_OfferKey>() {
      @SuppressWarnings("unchecked")
      @Override
      public AutoValue_OfferKey createFromParcel(Parcel in) {
        return new AutoValue_OfferKey(in);
      }

      @Override
      public AutoValue_OfferKey[] newArray(int size) {
        return new AutoValue_OfferKey[size];
      }
    };
    private static final ClassLoader classLoader = AutoValue_OfferKey.class.getClassLoader();
    public AutoValue_OfferKey() {
        super();
    }

    private AutoValue_OfferKey(Parcel in) {
        // The parcel is left unread, matching the empty writeToParcel.
        this(
        );
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
