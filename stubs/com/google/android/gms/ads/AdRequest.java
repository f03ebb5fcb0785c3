// Stand-in for the ad service's AdRequest (the service is not served here): a request with no
// targeting; nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
