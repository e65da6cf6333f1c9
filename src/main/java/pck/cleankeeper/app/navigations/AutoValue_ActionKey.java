/*
 * Makes the ActionKey value Parcelable so it can travel inside a fragment's arguments.
 * writeToParcel writes actionId, afterRewarded and params as tagged values, and the private Parcel
 * constructor reads them back in that same order through CREATOR. Changing one order without the
 * other breaks restoring.
 */
package pck.cleankeeper.app.navigations;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionKey extends $AutoValue_ActionKey {

    public static final Parcelable.Creator<AutoValue_ActionKey> CREATOR
        = new Parcelable.Creator<AutoValue_ActionKey>() {
      @SuppressWarnings("unchecked")
      @Override
      public AutoValue_ActionKey createFromParcel(Parcel in) {
        return new AutoValue_ActionKey(in);
      }

      @Override
      public AutoValue_ActionKey[] newArray(int size) {
        return new AutoValue_ActionKey[size];
      }
    };
    private static final ClassLoader classLoader = AutoValue_ActionKey.class.getClassLoader();
    public AutoValue_ActionKey(
        String actionId,
        boolean afterRewarded,
        Bundle params) {
        super(actionId, afterRewarded, params);
    }

    private AutoValue_ActionKey(Parcel in) {
        // A null actionId read back throws NullPointerException in the superclass constructor. The
        // boolean cast unboxes the Boolean that writeValue stored.
        this(
            (String) in.readValue(classLoader),
            (boolean) in.readValue(classLoader),
            (Bundle) in.readValue(classLoader)
        );
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getActionId());
        dest.writeValue(isAfterRewarded());
        dest.writeValue(getParams());
    }

}
