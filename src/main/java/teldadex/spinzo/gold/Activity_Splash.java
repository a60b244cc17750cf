/*
 * Shows a splash screen with a folding-cube progress animation, starts the Mobile Ads SDK and
 * loads an AdMob interstitial. It also keeps an AdmobAds instance in a static field. After 3.5
 * seconds a posted task opens StartActivity, finishes the splash and loads an interstitial through
 * that instance. Other activities reuse the instance through the static loadInterstitialAd, which
 * works only after this onCreate has run in the same process.
 */
package teldadex.spinzo.gold;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.FoldingCube;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Activity_Splash extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    /**
     * Static, so loadInterstitialAd can reach it without a splash instance.
     */
    private static AdmobAds admobAds;
    /**
     * Holds the delayed navigation task so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ProgressBar progressBar=findViewById(R.id.spin_kit);
        FoldingCube foldingCube=new FoldingCube();
        progressBar.setIndeterminateDrawable(foldingCube);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        admobAds=new AdmobAds(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so another ad can be ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        try {

            // Navigation waits 3500 ms so the splash animation stays visible.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(Activity_Splash.this,StartActivity.class);
                    startActivity(intent);
                    finish();

                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    loadInterstitialAd();
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Drops the pending task so a splash destroyed early does not start StartActivity
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void showadmobinterstitial(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
    public static void loadInterstitialAd(){
        admobAds.loadInterstitialAd();
    }
}
