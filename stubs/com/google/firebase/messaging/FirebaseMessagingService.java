// Stand-in for Firebase Cloud Messaging, which no registry here serves: no push server sends
// messages, so this base class receives nothing and does nothing with what it is given.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that push messages and new registration tokens are handed to. */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
