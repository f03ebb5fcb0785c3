package com.selriro.usedcars;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Observes two lifecycles at once: the process lifecycle triggers the ad on foregrounding, and the
 * per-activity callbacks track which activity the ad would be shown in.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final AppClass myApplication;

    /**
     * Static, so the "ad on screen" flag is shared by every instance of this class.
     */
    private static boolean isShowingAd = false;

    private long loadTime = 0;

    private Activity currentActivity;

    /**
     * Constructor.
     */
    public AppOpenManager(AppClass myApplication) {
        this.myApplication = myApplication;
        // Activity callbacks must be registered before the first activity is created, or
        // currentActivity stays null and no ad is ever shown.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on each process-level ON_START, i.e. when the app returns to the foreground, not on
        // every activity switch.
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // Skips the request while a fresh ad is held; an ad older than the four-hour limit
            // does not count, so it gets replaced.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // Load time in epoch milliseconds, used by the four-hour freshness check.
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure leaves appOpenAd unchanged; the next showAdIfAvailable call in
                        // the else branch requests again.
                        super.onAdFailedToLoad(loadAdError);
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, myApplication.getResources().getString(R.string.app_open_ad_id), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopped and paused keep the reference so a later ON_START has an activity to show in.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity being destroyed clears the reference, even if a different one is on screen,
        // so the next ON_START can skip the ad until another activity is created.
        currentActivity = null;

    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {

        // Don't show the ad if the app is in use or the current activity is in the skip activity list.
        if (currentActivity != null && !isShowingAd && isAdAvailable()
                && !currentActivity.getLocalClassName()
                .equalsIgnoreCase("com.google.android.gms.ads.AdActivity")
                && !currentActivity.getLocalClassName()
                .equalsIgnoreCase("SplashActivity")) {

            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clearing the flag before fetching lets the next foregrounding show
                            // the newly loaded ad.
                            isShowingAd = false;
                            // Preloads the next ad straight away so it is ready for the next
                            // return to the foreground.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the ad is actually visible; a failed show leaves the
                            // flag false and the ad in place.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");

            // Requests a new ad only when none is usable or one is already showing; an ad blocked
            // only by the activity checks is kept for later.
            if (isShowingAd || !isAdAvailable()) fetchAd();

        }
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Four hours is the freshness window; with loadTime 0 the difference is the whole epoch,
        // so a never-loaded state is also rejected.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: 4 hours is 4 * 3600000 = 14400000 ms; an ad loaded 14400001 ms ago is stale.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


}
