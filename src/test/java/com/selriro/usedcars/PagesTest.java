/*
 * Robolectric tests of what tapping a site button opens: WebviewScreen with or without an
 * interstitial first, a Custom Tabs intent for a browser offering the service, or the fallback
 * WebViewActivity. Interstitial tests count "New Ad Requested" logs to see when a replacement
 * loads, and whether the ad classes' posted answers have run depends on when the main looper is
 * idled.
 */
package com.selriro.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

import saschpe.android.customtabs.KeepAliveService;
import saschpe.android.customtabs.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private MainActivity main;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the first view whose text contains the site name, ignoring case, and returns the next
     * started activity's intent, or null when none started, as when an ad shows first.
     */
    private Intent tap(String site) {
        ArrayList<View> buttons = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(buttons, site, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** How often InterstitialAdUtil has logged the message. */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Both screens set a bare WebView as the content view, so it is the first child; the shadow
     * gives the last URL passed to loadUrl.
     */
    private static String loadedUrl(Class<? extends Activity> screen, Intent intent) {
        WebView webView = (WebView) ((ViewGroup) Robolectric.buildActivity(screen, intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void inAppPagesLoadInWebviewScreen() {
        Intent page = tap("Auto Mall UAE");
        assertEquals(WebviewScreen.class.getName(), page.getComponent().getClassName());
        assertEquals("no", page.getStringExtra("ad"));
        // With ad "no" the page loads straight away in onCreate.
        assertEquals("https://www.automalluae.com/used-car-shop/", loadedUrl(WebviewScreen.class, page));

        // "yes": the page loads once the interstitial that AppClass loaded is closed.
        page = tap("Alba Cars");
        assertEquals("yes", page.getStringExtra("ad"));
        // The dismissal that show() posts has run before the URL is read, so onAdClosed is what
        // loaded the page.
        assertEquals("https://www.albacars.ae/buy-used-cars-uae", loadedUrl(WebviewScreen.class, page));
        assertEquals(1, logged("Ad Closed."));
    }

    @Test
    public void customTabOpensInTheBrowserThatOffersIt() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        // CustomTabsClient.getPackageName takes activities handling an http VIEW intent whose
        // package also has a Custom Tabs connection service, so both are registered.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, view);
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        Intent tab = tap("DubiCars");
        // openCustomTab pins the intent to the package CustomTabsClient found.
        assertEquals("org.example.browser", tab.getPackage());
        assertEquals("https://www.dubicars.com/dubai/used", tab.getDataString());
        // These extras are set by the app before openCustomTab, which only adds the package.
        assertEquals(main.getResources().getColor(R.color.colorPrimary),
                tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, 0));
        assertEquals(CustomTabsIntent.SHARE_STATE_ON, tab.getIntExtra(CustomTabsIntent.EXTRA_SHARE_STATE, 0));
        assertNotNull(tab.getParcelableExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));
        assertNotNull(tab.getBundleExtra(CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE));
        Intent keepAlive = tab.getParcelableExtra("android.support.customtabs.extra.KEEP_ALIVE");
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
    }

    @Test
    public void withoutCustomTabsBrowserThePageOpensInTheFallbackWebView() {
        // No browser is registered here, so getPackageName returns null and WebViewFallback starts
        // WebViewActivity with the page as data.
        Intent page = tap("OpenSooq");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ae.opensooq.com/en/cars/cars-for-sale", loadedUrl(WebViewActivity.class, page));
    }

    @Test
    public void loadedInterstitialIsShownBeforeTheTabAndReplaced() {
        long requested = logged("New Ad Requested");
        // An interstitial is ready, so the tap shows it instead of starting an activity.
        assertNull(tap("Dubizzle"));
        // Running the looper delivers the posted dismissal; only then does the tab open and one
        // replacement load start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://dubai.dubizzle.com/motors/used-cars/", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(requested + 1, logged("New Ad Requested"));
    }

    @Test
    public void withNoInterstitialReadyTheTabOpensAtOnce() {
        // Its dismissal stays queued because nothing idles the looper afterwards.
        tap("Dubizzle");
        // The ad is on screen: none is ready, so the tab opens at once and a load starts.
        long requested = logged("New Ad Requested");
        // The new load's answer is only posted, so it is still pending for the next tap.
        assertEquals("https://www.drivearabia.com/news/", tap("Drive Arabia").getDataString());
        assertEquals(requested + 1, logged("New Ad Requested"));
        // While that load is in progress the tab opens at once too, with no second load.
        assertEquals("https://www.emiratesauction.com/motors", tap("Emirates Auction").getDataString());
        assertEquals(requested + 1, logged("New Ad Requested"));
    }
}
