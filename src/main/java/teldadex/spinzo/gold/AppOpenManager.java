/*
 * Loads one interstitial as soon as it is built and registers itself for the lifecycle of every
 * activity in the application. Each time an activity starts, the ad is shown if it has finished
 * loading. Only the started callback acts; the other callbacks are required by the interface and
 * do nothing.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the app-open ad when the application starts and shows it over the next screen that
 * starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final InterstitialAd appOpenAd;

    public AppOpenManager(Application application) {
        appOpenAd = new InterstitialAd(application);
        appOpenAd.setAdUnitId(application.getString(R.string.inter_ad_unit_id));
        // The request goes out at construction, before any screen starts, so the ad can be ready
        // by the first activity start.
        appOpenAd.loadAd(new AdRequest.Builder().build());
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Until the load completes, isLoaded is false and that start passes without an ad.
        if (appOpenAd.isLoaded()) {
            appOpenAd.show();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
