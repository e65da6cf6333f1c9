/*
 * Makes the field-less MainKey Parcelable: writeToParcel writes nothing, and the Parcel
 * constructor reads nothing. Restoring through CREATOR therefore yields a new key.
 */
package pck.cleankeeper.app.navigations;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MainKey extends $AutoValue_MainKey {

    public static final Parcelable.Creator<AutoValue_MainKey> CREATOR
        = new Parcelable.Creator<AutoValue_MainKey>() {
      @SuppressWarnings("unchecked")
      @Override
      public AutoValue_MainKey createFromParcel(Parcel in) {
        return new AutoValue_MainKey(in);
      }

      @Override
      public AutoValue_MainKey[] newArray(int size) {
        return new AutoValue_MainKey[size];
      }
    };
    private static final ClassLoader classLoader = AutoValue_MainKey.class.getClassLoader();
    public AutoValue_MainKey() {
        super();
    }

    /**
     * Ignores the parcel because nothing was written for this key.
     */
    private AutoValue_MainKey(Parcel in) {
        this(
        );
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
