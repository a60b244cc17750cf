// Stand-in for Google Mobile Ads (not served by any registry here): the ad events the app hears.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
