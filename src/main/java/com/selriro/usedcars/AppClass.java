/*
 * At process start, initializes the shared interstitial helper, then creates and keeps the
 * app-open ad manager.
 */
package com.selriro.usedcars;

import android.app.Application;

public class AppClass extends Application {

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdUtil.getInterstitial().init(this);
        appOpenManager = new AppOpenManager(this);
    }
}
