/*
 * The home screen shows a full-screen layout with the toolbar and four blinking icons, and five
 * tiles that open the wallet, share, spin, scratch and match-machine screens with a left slide. It
 * also sets up ads: a Google interstitial that reloads after each close, an AppLovin interstitial
 * whose ad is stored in loadedAd when it arrives, and a banner whose unit id comes from a Firebase
 * value listener. That listener is added in fireAds() and removed in onDestroy(). The back key
 * opens StartActivity and finishes this screen.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Activity_Main extends AppCompatActivity {
    ImageView img_spin, img_scratch, img_slot, img_share;
    private Activity activity;
    LinearLayout free_Wallet, free_Share, free_Spin, free_Scratch, free_Slot;

    /**
     * AppLovin dialog and the last ad it received; loadedAd stays null until adReceived runs.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd loadedAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    LinearLayout banner;
    String data;
    Firebase reference;
    /**
     * Kept so onDestroy can unregister the same listener from reference.
     */
    ValueEventListener bannerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs after setContentView, so the banner container exists when the first value arrives.
        fireAds();

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After each close a fresh request is loaded, so the next isLoaded() check in
        // showadmobinterstitial can succeed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Stores true under "firstTime" in the default preferences on the first launch, and later
        // launches skip the write. This preferences file is separate from the "Funny4Earn" file
        // that Activity_Limit uses.
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstTime = prefs.getBoolean("firstTime", false);
        if (!firstTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }

        AppLovinSdk.initializeSdk(this);
        // The load is asynchronous; a failure is ignored and leaves loadedAd unchanged.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        activity = this;
        // Shows the app name and the point total as they stand at creation.
        Activity_Limit.toolbar(Activity_Main.this, getResources().getString(R.string.app_name));

        img_spin = findViewById(R.id.img_spin);
        img_scratch = findViewById(R.id.img_scratch);
        img_slot = findViewById(R.id.img_slot);
        img_share = findViewById(R.id.share);

        free_Share = findViewById(R.id.free_Share);
        free_Spin = findViewById(R.id.free_Spin);
        free_Scratch = findViewById(R.id.free_Scratch);
        free_Slot = findViewById(R.id.free_Slot);
        free_Wallet = findViewById(R.id.free_Wallet);

        free_Wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(free_Wallet);
                startActivity(new Intent(Activity_Main.this, Activity_Wallet.class));

                // When AdmobAds.adNetwork is 0 the splash screen's interstitial path is used;
                // otherwise the AppLovin ad is shown even if loadedAd is still null.
                if (AdmobAds.adNetwork == 0) {
                    Activity_Splash.loadInterstitialAd();
                } else {
                    interstitialAd.showAndRender(loadedAd);
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        free_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(free_Share);
                startActivity(new Intent(Activity_Main.this, Activity_Share.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Spin, scratch and slot all call the splash screen's interstitial, whatever the value of
        // adNetwork.
        free_Spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(free_Spin);
                startActivity(new Intent(Activity_Main.this, Activity_Spin.class));
                Activity_Splash.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        free_Scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(free_Scratch);
                startActivity(new Intent(Activity_Main.this, Activity_Scratch.class));
                Activity_Splash.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        free_Slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(free_Slot);
                startActivity(new Intent(Activity_Main.this, Activity_MatchMachine.class));
                Activity_Splash.loadInterstitialAd();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // All four icons share one Animation instance, so they blink in step.
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        img_scratch.startAnimation(blinkAnimation);
        img_spin.startAnimation(blinkAnimation);
        img_slot.startAnimation(blinkAnimation);
        img_share.startAnimation(blinkAnimation);

    }

    public void fireAds() {
        // The Android context must be set before the Firebase reference is created.
        Firebase.setAndroidContext(this);

        // The banner ad unit id is read from the remote database
        reference = new Firebase("https://banner-config.example/Banner");

        // A persistent listener, removed when this screen is destroyed: every change to the
        // remote value replaces the banner AdView in the container.
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The remote value is used as given as the banner's ad unit id.
                data = dataSnapshot.getValue(String.class);

                banner = findViewById(R.id.banner_container);
                AdView mAdView = new AdView(Activity_Main.this);
                mAdView.setAdUnitId(data);

                // Each change builds a new AdView, and removeAllViews drops the previous one, so
                // the container holds at most one banner.
                banner.removeAllViews();
                banner.addView(mAdView);
                mAdView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }

        });
    }

    /**
     * Prefers the Google interstitial when it is loaded, and otherwise shows the AppLovin dialog
     * with whatever loadedAd holds.
     */
    private void showadmobinterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else{
            interstitialAd.showAndRender(loadedAd);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops onDataChange from touching this screen's
        // views after it is destroyed.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: StartActivity opens and this screen is finished, so
        // it is not left on the back stack.
        startActivity(new Intent(Activity_Main.this, StartActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
