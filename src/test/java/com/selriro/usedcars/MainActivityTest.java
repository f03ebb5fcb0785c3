/*
 * Robolectric tests of the main screen: the splash launch path, its buttons and topic
 * subscription, both banners, the two-press Back exit and the rating prompt. The rating tests
 * write RateThisApp's preferences to backdate the install date and count fresh launches until a
 * dialog appears, relying on Robolectric emptying preferences, dialogs, toasts and logs for each
 * test.
 */
package com.selriro.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so each call is one new launch, as the rating tests
     * count them.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Depth-first; a Button's own children are not searched and any other leaf view adds 0.
     */
    private static int countButtons(View view) {
        if (view instanceof Button) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countButtons(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void launcherOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(24, countButtons(main.findViewById(android.R.id.content)));
        // FirebaseMessaging logs each new topic once under this tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(log -> log.msg.equals("Subscribed to topic OFFERS")));
    }

    @Test
    public void bothBannersShowAnAd() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.ad_view, R.id.ad_views}) {
            AdView banner = main.findViewById(id);
            assertEquals(View.VISIBLE, banner.getVisibility());
            // loadAd is what sets this text, so each banner was sent a request.
            assertEquals("Ad", banner.getText().toString());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = launch();
        main.onBackPressed();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please click BACK again to exit"));
        assertFalse(main.isFinishing());

        // After a full 2000 ms the first press no longer counts, so this one only toasts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // A third press inside the second toast's window finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Eight days back clears the seven-day rule, leaving the launch count to decide.
     */
    private static void backdateInstall() {
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - Duration.ofDays(8).toMillis()).apply();
    }

    /** Launches until the app asks for a rating, the first launch backdated; -1 if it never asks. */
    private static int launchesUntilAsked() {
        int shown = ShadowDialog.getShownDialogs().size();
        // Eleven is one more than a reset prompt needs, so -1 means asking was switched off.
        for (int launches = 1; launches <= 11; launches++) {
            launch();
            if (ShadowDialog.getShownDialogs().size() > shown) {
                return launches;
            }
            if (launches == 1) {
                backdateInstall();
            }
        }
        return -1;
    }

    @Test
    public void ratePromptAfterTenLaunchesOverSevenDays() {
        // Ten launches within a day: not yet.
        for (int launches = 1; launches <= 10; launches++) {
            launch();
        }
        // The count is 10 but the install date is today, so no dialog yet.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        backdateInstall();
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // "Later" starts the count and the date again.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Dialog button clicks reach their listener through a handler message, so the looper must
        // run before the preferences change.
        shadowOf(Looper.getMainLooper()).idle();
        // Later reset the count to 0 and the date to now, so the tenth launch asks again.
        assertEquals(10, launchesUntilAsked());

        // "No thanks" stops asking.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, launchesUntilAsked());
    }
}
