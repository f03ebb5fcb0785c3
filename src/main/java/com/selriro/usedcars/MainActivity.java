/*
 * Home screen with a button for each car listing site. Each click handler stores the site's URL
 * and a "yes"/"no" flag, then opens the site in one of three ways: WebviewScreen through the
 * shared intent i with "webname" and "ad" extras, a Custom Tab directly, or a Custom Tab after an
 * interstitial ad. onCreate subscribes to the "OFFERS" messaging topic, may show the rate dialog
 * and loads two banner ads. Back must be pressed twice within two seconds to exit.
 */
package com.selriro.usedcars;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class MainActivity extends AppCompatActivity {

    private boolean doubleBackToExitPressedOnce;

    /**
     * These fields hold the URL and flag of the latest click; the interstitial callbacks read url
     * when they fire, not when the button was pressed.
     */
    String url, signal;

    /**
     * One Intent is shared by all handlers; each click overwrites the same "webname" and "ad"
     * extras, so WebviewScreen gets the values from the latest click.
     */
    Intent i;

    private AdView mAdView;
    private AdView mAdView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);

        // Built once here; the click handlers call putExtra on it and expect it to be non-null.
        i = new Intent(MainActivity.this, WebviewScreen.class);

        FirebaseMessaging.getInstance().subscribeToTopic("OFFERS");

        /////////////////////start - rate my app/////////////////////////
        RateThisApp.onCreate(this);
        // RateThisApp.onCreate runs first so the library has this launch before it decides whether
        // to show the dialog.
        RateThisApp.showRateDialogIfNeeded(this);
        /////////////////////end - rate my app/////////////////////////

//new ad request
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // A second banner view in the same layout, loaded right after the first.
        mAdView1 = findViewById(R.id.ad_views);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
    }


    public void rundubizzle(View view) {
        signal = "no";
        url = "https://dubai.dubizzle.com/motors/used-cars/";
        i.putExtra("webname", "https://dubai.dubizzle.com/motors/used-cars/");
        i.putExtra("ad", signal);

        // The Custom Tab opens only from onAdClosed, which InterstitialAdUtil calls after the ad
        // closes or fails to show, or right away when no ad is ready, so the site opens in every
        // case.
        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                // This reads the url field at callback time, so a different button pressed before
                // the ad closes changes which site opens.
                ChromeCustomTab(url);
            }
        });
    }

    public void runautomalluae(View view) {
        url = "https://www.automalluae.com/used-car-shop/";
        signal = "no";
        i.putExtra("webname", "https://www.automalluae.com/used-car-shop/");
        i.putExtra("ad", signal);
        // Opens WebviewScreen with this site's URL as "webname" and "no" as "ad".
        startActivity(i);
    }

    public void runalbacars(View view) {
        signal = "yes";
        url = "https://www.albacars.ae/buy-used-cars-uae";
        i.putExtra("webname", "https://www.albacars.ae/buy-used-cars-uae");
        // The "ad" extra is only passed along here; WebviewScreen decides what "yes" or "no" does.
        i.putExtra("ad", signal);
        startActivity(i);
    }

    public void runyallamotor(View view) {
        {
            signal = "yes";
            url = "https://uae.yallamotor.com/used-cars";
            i.putExtra("ad", "yes");
            i.putExtra("webname", url);
            startActivity(i);
        }
    }

    public void rundubicars(View view) {
        signal = "no";
        url = "https://www.dubicars.com/dubai/used";
        i.putExtra("webname", "https://www.dubicars.com/dubai/used");
        i.putExtra("ad", signal);
        // Opens the Custom Tab at once, with no interstitial before it.
        ChromeCustomTab(url);
    }

    public void runtheelitecars(View view) {
        signal = "yes";
        url = "https://theelitecars.com/";
        i.putExtra("ad", "yes");
        i.putExtra("webname", url);
        startActivity(i);
    }

    public void runcarswitch(View view) {
        signal = "yes";
        url = "https://carswitch.com/uae/used-cars/search";
        i.putExtra("webname", "https://carswitch.com/uae/used-cars/search");
        i.putExtra("ad", signal);
        startActivity(i);
    }

    public void rungulfnews(View view) {
        signal = "yes";
        url = "https://gulfnews.com/auto/news";
        i.putExtra("webname", "https://gulfnews.com/auto/news");
        i.putExtra("ad", signal);
        startActivity(i);
    }

    public void runemiratesauction(View view) {
        signal = "no";
        url = "https://www.emiratesauction.com/motors";

        // No extras are set on the shared intent here; this path only uses a Custom Tab after the
        // interstitial.
        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
            }
        });

    }

    public void runmoatamadcars(View view) {

        signal = "no";
        url = "https://www.moatamadcars.com/";
        i.putExtra("webname", "https://www.moatamadcars.com/");
        i.putExtra("ad", signal);
        startActivity(i);
    }

    public void runacarstwofour(View view) {
        signal = "yes";
        url = "https://www.cars24.com/ae/";
        i.putExtra("ad", "yes");
        i.putExtra("webname", url);
        startActivity(i);


    }

    public void runpinoyusedcar(View view) {
        signal = "yes";
        url = "https://pinoyusedcars.com/";//used car sale
        i.putExtra("webname", "https://pinoyusedcars.com/");
        i.putExtra("ad", signal);
        startActivity(i);

    }

    public void runfour(View view) {
        signal = "no";
        url = "https://4x4motors.com/";
        i.putExtra("ad", "no");
        i.putExtra("webname", url);
        startActivity(i);

    }

    public void runbuyanycar(View view) {
        signal = "no";
        url = "https://uae.buyanycar.com/";
        i.putExtra("webname", "https://uae.buyanycar.com/");
        i.putExtra("ad", signal);
        startActivity(i);

    }

    public void runbmw(View view) {
        signal = "no";
        url = "https://www.bmw-dubai.com/stock-ecomm/used/";
        i.putExtra("webname", "https://www.bmw-dubai.com/stock-ecomm/used/");
        i.putExtra("ad", signal);
        startActivity(i);

    }

    public void runpremier(View view) {
        signal = "no";
        url = "https://www.premier-motors.ae/";
        i.putExtra("ad", "no");
        i.putExtra("webname", url);
        startActivity(i);

    }

    public void runlinda(View view) {
        signal = "no";
        url = "https://www.lindacars.com/buy-used-cars-dubai/";
        i.putExtra("ad", "no");
        i.putExtra("webname", url);
        // Like rundubicars, this goes straight to a Custom Tab without an interstitial.
        ChromeCustomTab(url);

    }

    public void runrma(View view) {
        signal = "yes";
        url = "https://www.rmamotors.com/used-cars/";
        i.putExtra("ad", "yes");
        i.putExtra("webname", url);
        startActivity(i);

    }

    public void runautodrift(View view) {

        url = "https://autodrift.ae/";
        signal = "no";
        i.putExtra("ad", "no");
        i.putExtra("webname", url);
        startActivity(i);

    }

    public void rundrivearabia(View view) {
        url = "https://www.drivearabia.com/news/";

        signal = "no";
        i.putExtra("ad", "no");
        i.putExtra("webname", url);

        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
            }
        });
    }

    public void runexoticcars(View view) {

        url = "https://exoticcars.ae/";
        signal = "no";
        i.putExtra("webname", "https://exoticcars.ae/");
        i.putExtra("ad", signal);
        startActivity(i);

    }

    public void rungalpreowned(View view) {
        url = "https://www.galpreowned.com/wp_car_dealer/";
        signal = "no";
        i.putExtra("webname", "https://www.galpreowned.com/wp_car_dealer/");
        i.putExtra("ad", signal);

        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
            }
        });
    }

    public void runtoyota(View view) {
        url = "https://www.toyota.ae/reserve-online/pre-owned//";
        signal = "yes";
        i.putExtra("webname", url);
        i.putExtra("ad", signal);
        startActivity(i);

    }


    public void runopensooq(View view) {
        url = "https://ae.opensooq.com/en/cars/cars-for-sale";
        signal = "no";
        // Leaves the shared intent untouched and opens the site in a Custom Tab directly.
        ChromeCustomTab(url);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed () {
        // A second press while the flag is still set runs the default back action, which finishes
        // the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit يرجى النقر مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
        // Example: a press at 0 s shows the toast and a press at 1.5 s exits, but a press at 2.5 s
        // comes after the reset and counts as a first press again. The no-argument Handler posts
        // to this thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Draws a drawable resource, vector ones included, into an ARGB_8888 bitmap at its intrinsic
     * size, because the Custom Tab close button takes a Bitmap. It returns null when the resource
     * cannot be loaded.
     */
    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        if (drawable == null) {

            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the drawable is wrapped and mutated through DrawableCompat before it
            // is drawn.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }
    private CustomTabsIntent.Builder getDefaultCustomTabsIntentBuilder() {

        Bitmap backButton = getBitmapFromVectorDrawable(R.drawable.back);

        // The Custom Tab gets a share menu item, the primary color on the toolbar, the page title
        // and the back drawable as its close icon.
        return new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(backButton);
    }
    private void ChromeCustomTab(String url) {
        // The start animation uses slide_enter for both the new and the old screen; the exit
        // animation uses slide_exit for both.
        CustomTabsIntent customTabsIntent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this, R.anim.slide_enter, R.anim.slide_enter)
                .setExitAnimations(this, R.anim.slide_exit, R.anim.slide_exit)
                .build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        // The keep-alive extra is added first, then the helper opens the URL; WebViewFallback
        // handles it when no browser supports Custom Tabs.
        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(url),new WebViewFallback());
    }

}
