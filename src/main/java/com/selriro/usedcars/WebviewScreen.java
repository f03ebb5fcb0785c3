package com.selriro.usedcars;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "webname" page in a WebView; with "ad" = "yes" the page loads once the interstitial
 * is over.
 */
public class WebviewScreen extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Link taps stay inside the app's WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // Final so that the ad listener below can capture it.
        final String url = getIntent().getStringExtra("webname");
        // Comparing from the literal side makes a missing "ad" extra count as no ad instead of
        // throwing.
        if ("yes".equals(getIntent().getStringExtra("ad"))) {
            InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
                @Override
                public void onAdClosed() {
                    webView.loadUrl(url);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }
}
