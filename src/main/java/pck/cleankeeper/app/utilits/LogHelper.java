/*
 * Sends text to both the Crashlytics log and logcat debug output under tag PCK.
 */
package pck.cleankeeper.app.utilits;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogHelper {

    public static int log(String text){
        FirebaseCrashlytics.getInstance().log(text);
        return Log.d("PCK", text);
    }

}
