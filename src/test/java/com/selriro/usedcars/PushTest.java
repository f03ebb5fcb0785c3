/*
 * Tests push handling in the app's own FirebaseMessagingService (the unqualified name resolves to
 * this package): a delivered message must post one notification on an existing channel, and its
 * tap target depends on the click action.
 */
package com.selriro.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Notification deliver(String clickAction) {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("offer", "10%"),
                new RemoteMessage.Notification("New offers", "Cars under 20k", clickAction)));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The second delivery below also expects 1, so a later message leaves one notification,
        // not two.
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(0);
        // A null lookup would mean the app posted to a channel it never created.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    private static String opens(Notification notification) {
        // Unwraps the PendingIntent to the Intent it was made from and names its target class.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void messagePostsNotificationOpeningTheClickActionsScreen() {
        Notification notification = deliver("LULU");
        assertEquals("New offers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cars under 20k", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        // Auto-cancel removes it once tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Click action "LULU" leads to MainActivity; with none, the tap opens SplashActivity.
        assertEquals(MainActivity.class.getName(), opens(notification));

        assertEquals(SplashActivity.class.getName(), opens(deliver(null)));
    }
}
