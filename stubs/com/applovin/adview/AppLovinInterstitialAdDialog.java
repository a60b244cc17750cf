// Stand-in for the AppLovin SDK (not served by any registry here): no ad viewer here, so
// showing renders nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    public void showAndRender(AppLovinAd ad) {
    }
}
