// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdRequest: not served by any
// registry. The static switches say how this stand-in network answers: whether a load fills, and
// whether a shown full-screen ad is clicked before it is dismissed.
package com.google.android.gms.ads;

public class AdRequest {
    public static boolean fill = true;
    public static boolean click = false;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
