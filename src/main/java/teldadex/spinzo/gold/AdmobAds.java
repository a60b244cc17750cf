package teldadex.spinzo.gold;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial that the screens show after a navigation, kept by the splash screen.
 */
public class AdmobAds {
    /** The network the screens use: 0 for AdMob through this class, any other value AppLovin. */
    public static int adNetwork = 0;
    private final InterstitialAd interstitialAd;

    public AdmobAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(activity.getString(R.string.inter_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the moment it loads, so each successful request puts an ad over whatever
                // screen is in front then.
                interstitialAd.show();
            }
        });
    }

    /** Requests an ad, which shows as soon as it has loaded. */
    public void loadInterstitialAd() {
        // Each call makes a fresh request; nothing here keeps an ad back for later.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
