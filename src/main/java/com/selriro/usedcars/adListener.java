package com.selriro.usedcars;

/**
 * Told when an interstitial is over (closed, failed to show, or none was ready).
 */
public interface adListener {
    /**
     * WebviewScreen defers its page load to this call.
     */
    void onAdClosed();
}
