// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), not the
// library's code: only the members this project calls. Firebase's delivery hands each pushed message
// to onMessageReceived; here the host does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
