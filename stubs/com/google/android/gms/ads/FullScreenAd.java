// Stand-in for what the ad service's full-screen ads share: a load answers later on the main
// looper with a plain ad, and showing one reports it shown, then dismissed as if the user
// closed it at once. No network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    protected static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * With no callback set, nothing happens, unlike Google's ad.
     */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            answerLater(callback::onAdDismissedFullScreenContent);
        }
    }
}
