// Stand-in for Firebase Cloud Messaging, which no registry here serves.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** One push message: its key/value data. */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
