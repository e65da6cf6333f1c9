/*
 * Makes the field-less SubsKey Parcelable: writeToParcel adds nothing and the Parcel constructor
 * reads nothing, so CREATOR simply builds a new key.
 */
package pck.cleankeeper.app.navigations;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SubsKey extends $AutoValue_SubsKey {

    public static final Parcelable.Creator<AutoValue_SubsKey> CREATOR
        = new Parcelable.Creator<AutoValue_SubsKey>() {
      @SuppressWarnings("unchecked")
      @Override
      public AutoValue_SubsKey createFromParcel(Parcel in) {
        return new AutoValue_SubsKey(in);
      }

      @Override
      public AutoValue_SubsKey[] newArray(int size) {
        return new AutoValue_SubsKey[size];
      }
    };
    private static final ClassLoader classLoader = AutoValue_SubsKey.class.getClassLoader();
    public AutoValue_SubsKey() {
        super();
    }

    private AutoValue_SubsKey(Parcel in) {
        // Nothing is read, because writeToParcel writes nothing for this key.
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
