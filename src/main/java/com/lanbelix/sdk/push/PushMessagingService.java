/*
 * Hands each pushed message's data map to a WorkManager job instead of handling it in the
 * messaging callback.
 */
package com.lanbelix.sdk.push;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

/** Receives pushed messages: MyWorker shows each one's notification from the message's data. */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Data input = new Data.Builder().putAll(new HashMap<String, Object>(message.getData())).build();
        // Each message enqueues its own one-time request, with no uniqueness, so repeated messages
        // each run a worker.
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(input).build());
    }
}
