/*
 * Makes the ResultKey value Parcelable: action and then step are written as boxed Integers by
 * writeValue and read back in that order through CREATOR.
 */
package pck.cleankeeper.app.navigations;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResultKey extends $AutoValue_ResultKey {

    public static final Parcelable.Creator<AutoValue_ResultKey> CREATOR
        = new Parcelable.Creator<AutoValue_ResultKey>() {
      @SuppressWarnings("unchecked")
      @Override
      public AutoValue_ResultKey createFromParcel(Parcel in) {
        return new AutoValue_ResultKey(in);
      }

      @Override
      public AutoValue_ResultKey[] newArray(int size) {
        return new AutoValue_ResultKey[size];
      }
    };
    private static final ClassLoader classLoader = AutoValue_ResultKey.class.getClassLoader();
    public AutoValue_ResultKey(
        int action,
        int step) {
        super(action, step);
    }

    private AutoValue_ResultKey(Parcel in) {
        // The casts unbox the Integers that were read, so the read order must match writeToParcel.
        // Swapping the two reads would restore a key written as action 2, step 3 as action 3, step
        // 2.
        this(
            (int) in.readValue(classLoader),
            (int) in.readValue(classLoader)
        );
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only two integers and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getAction());
        dest.writeValue(getStep());
    }

}
