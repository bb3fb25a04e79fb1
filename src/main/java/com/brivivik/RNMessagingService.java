/*
 * Forwards each received Firebase Cloud Messaging message as an ordered broadcast to receivers in
 * this app, carrying the whole RemoteMessage as the "data" extra.
 */
package com.brivivik;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class RNMessagingService extends FirebaseMessagingService {

    private static final String TAG = "RNMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Remote message received");
        // The ordered broadcast reaches this app's receivers one at a time by priority.
        Intent i = new Intent("au.com.brivivik.FCMNotificationReceived");
        // Limits delivery to this package's own receivers.
        i.setPackage(getPackageName());
        i.putExtra("data", remoteMessage);
        sendOrderedBroadcast(i, null);
    }

}
