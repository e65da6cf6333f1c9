// Stand-in for Firebase (com.google.firebase:firebase-common), not the library's code: only the
// members this project calls. Nothing is sent anywhere.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            Log.d("FirebaseApp", "initialized (local stand-in)");
        }
        return instance;
    }
}
