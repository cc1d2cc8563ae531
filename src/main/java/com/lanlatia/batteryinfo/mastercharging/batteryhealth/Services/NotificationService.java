/*
 * Receives Firebase Cloud Messaging messages and new registration tokens, and passes both straight
 * to the base class without handling them.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
