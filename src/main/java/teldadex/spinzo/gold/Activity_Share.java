/*
 * Shows an invite screen whose button opens a system share chooser with a Play Store link built
 * from the app's package name. Like the scratch screen, it rebuilds a banner each time Firebase
 * delivers an ad unit id, reloads an AdMob interstitial after each close, and on back returns to
 * Activity_Main with an interstitial load.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Activity_Share extends AppCompatActivity {
    String data;
    LinearLayout banner;
    public Activity activity;

    public TextView btnInviteFriend;

    private InterstitialAd mInterstitialAd;
    Firebase reference;
    ValueEventListener bannerListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        fireAds();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so a later show has an ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        Activity_Limit.toolbar(activity, getResources().getString(R.string.inviteFriends));

        btnInviteFriend = findViewById(R.id.free_btnInviteFriend);
        btnInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(btnInviteFriend);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Spin To Win Coin");
                // Using getPackageName keeps the link pointing at whatever application id this
                // build installs under.
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                // createChooser makes the system list matching apps on every tap instead of
                // reusing a default.
                activity.startActivity(Intent.createChooser(intent, "choose one"));
            }
        });

    }

    public void fireAds() {
        //// Below Banner Ads code ///////
        Firebase.setAndroidContext(this);
        reference = new Firebase("https://app-database.example/Banner");
        // Fires with the current value and on each change; every delivery replaces the banner.
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                data = snapshot.getValue(String.class);

                banner = findViewById(R.id.banner_container);
                AdView mAdView = new AdView(Activity_Share.this);
                mAdView.setAdUnitId(data);
                // Clearing first keeps a single banner in the container.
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
     * Shows the interstitial only when loaded; otherwise nothing happens.
     */
    private void showadmobinterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching stops snapshots from reaching views of a destroyed activity.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Back always reopens Activity_Main rather than the previous screen.
        startActivity(new Intent(this, Activity_Main.class));
        Activity_Splash.loadInterstitialAd();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
