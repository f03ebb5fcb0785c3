/*
 * Keeps at most one preloaded interstitial ad behind a lazily created single instance. init stores
 * a context and starts a load; showInterstitialAd shows the ad when one is ready and no load is
 * running, and otherwise calls the listener's onAdClosed at once so the caller carries on. init
 * must run before any show call, or every show goes straight to onAdClosed. After an ad is
 * dismissed or fails to show, a new load is requested.
 */
package com.selriro.usedcars;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdUtil { private static InterstitialAdUtil interstitialAdUtil;
    private static final String TAG = "TAG";
    /**
     * Held in a static field; it is null while no ad is ready and is cleared as soon as an ad is
     * shown.
     */
    private static InterstitialAd interstitialAd;
    private adListener adListener;
    private Context mContext;
    /**
     * True from the moment a request is sent until its load callback runs; show checks it so it
     * neither shows a stale ad nor starts a second request.
     */
    private boolean adLoad = false;

    /**
     * The first call creates the instance, and later calls return that same one.
     */
    public static InterstitialAdUtil getInterstitial() { // To Initialize interstitial Class
        if (interstitialAdUtil == null) {
            interstitialAdUtil = new InterstitialAdUtil();
        }
        return interstitialAdUtil;
    }



    public void init(Context context) { // To Load Ads
        this.mContext = context;
        // With a null context no load starts, and later show calls fall through to onAdClosed.
        if (mContext != null) { // If context is not null,
            loadInterstitialAd(); // Load Interstitial Ads.
        }
    }


    private void fullscreenCb() { // This method listens full screen ad callback of interstitial ads.

        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad Closed.");
                    interstitialAd = null;
                    // The listener is told first and then dropped, so it cannot fire twice; the
                    // next ad is then requested.
                    if (adListener != null) {
                        adListener.onAdClosed();
                        adListener = null;
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "Ad failed to show.");
                    interstitialAd = null;
                    loadInterstitialAd();
                    if (adListener != null) {
                        adListener.onAdClosed();
                        adListener = null;
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The reference is dropped once the ad is on screen, so it can't be shown
                    // again.
                    interstitialAd = null;
                }
            });
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Set before the request goes out, so a show call made while it is loading sees the load
        // in progress.
        adLoad = true;
        Log.i(TAG, "New Ad Requested");

        InterstitialAd.load(mContext, mContext.getResources().getString(R.string.interstital_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                adLoad = false;
                Log.i(TAG, "Ad Loaded Successfully");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, "Ad was failed to load errorCode: " + loadAdError.getMessage());
                interstitialAd = null;
                adLoad = false;
            }
        });

    }


    public void showInterstitialAd(Activity activity, adListener adListener) { // This will show interstitial ads.
        this.adListener = adListener;

        if (mContext != null) {
            // For example, a tap right after init while the first load is still running finds
            // adLoad true and goes to the else branch, where the listener fires at once without an
            // ad.
            if (interstitialAd != null && !adLoad) { // If an ad is loaded and no load is in progress, show it.
                fullscreenCb();
                interstitialAd.show(activity);
            } else {
                if (!adLoad) {
                    loadInterstitialAd(); // Load the ad, if no load is in progress.
                    // The caller continues right away and does not wait for the new load.
                    adListener.onAdClosed();
                    this.adListener = null;
                } else {
                    adListener.onAdClosed();
                    this.adListener = null;
                }
            }
        } else {
            adListener.onAdClosed();
            this.adListener = null;
        }
    }

}
