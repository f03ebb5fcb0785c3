// Stand-in for the push service's client (the service is not served here): it keeps the topics
// subscribed to and logs them; no network.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns nothing here; Firebase returns a Task.
     */
    public void subscribeToTopic(String topic) {
        if (topics.add(topic)) {
            Log.d(TAG, "Subscribed to topic " + topic);
        }
    }
}
