// Stand-in for the AppLovin SDK (not served by any registry here): preloading makes a rewarded
// video ready; showing plays it to its end at once, so the listener hears adDisplayed then
// adHidden, and leaves none ready.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        ad = new AppLovinAd();
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Ignores the reward and playback listeners; the SDK reports to them during playback.
     */
    public void show(Context context, Object rewardListener, Object playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd shown = ad;
        ad = null;
        displayListener.adDisplayed(shown);
        displayListener.adHidden(shown);
    }
}
