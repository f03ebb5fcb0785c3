/*
 * Turns incoming push messages into local notifications. When a message carries a data payload, it
 * is parsed as JSON and its "main_picture" value is kept in a field. When it carries a
 * notification payload, the title, body and click action are read and passed to sendNotification.
 * That method picks the target screen from the click action, wraps it in a PendingIntent, builds
 * the notification on CHANNEL_ID, creates that channel on Android 8 and later, and posts it.
 */
package com.selriro.usedcars;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingServic";
    /**
     * The builder and the channel creation both use this id, so they must stay equal or the
     * notification has no matching channel on Android 8 and later.
     */
    private static final String CHANNEL_ID = "notifications";
    Bitmap bitmap;
    /**
     * Replaced on each message that has a "main_picture" key; if the key is missing or parsing
     * fails, it keeps its previous value.
     */
    String extra_information;


    /**
     * Called when message is received.
     *
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                // The data map becomes a JSONObject; getString throws JSONException when
                // "main_picture" is absent, and the catch below absorbs it.
                JSONObject json = new JSONObject(remoteMessage.getData());
                extra_information = json.getString("main_picture");
                Log.d(TAG, "onMessageReceived: " + "\n" +
                        "Extra Information: " + extra_information);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String notiTitle = remoteMessage.getNotification().getTitle();
            String notiBody = remoteMessage.getNotification().getBody();
            String notiClickAction = remoteMessage.getNotification().getClickAction();


            Log.d(TAG, "Message Notification Title: " + notiTitle);
            Log.d(TAG, "Message Notification Body: " + notiBody);
            Log.d(TAG, "Message Notification click_action: " + notiClickAction);

            // Only a notification payload leads to a posted notification; a data-only message is
            // just logged.
            sendNotification(notiTitle, notiBody, notiClickAction);
        }
    }


    private void sendNotification(String NotiTitle, String notiBody, String notiClickAction) {

        Intent intent;

        // A null click action is mapped to "" because switching on a null String throws
        // NullPointerException, so no action falls to the default case.
        switch (notiClickAction == null ? "" : notiClickAction) {
            case "LULU":
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;

            default:
                // Any other click action, including none, opens SplashActivity.
                intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Request code 0 is reused for every notification, and FLAG_ONE_SHOT lets the
        // PendingIntent be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        // Both branches set the same sound, text, auto-cancel and tap target; only the small icon
        // differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(NotiTitle);
            notificationBuilder.setContentText(notiBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);

        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(NotiTitle);
            notificationBuilder.setContentText(notiBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 a notification is shown only in a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run on every
            // notification.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Notification id 0 is fixed, so each new notification replaces the one still showing
        // instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {
    }
}
