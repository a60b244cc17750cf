/*
 * Runs a scratch-card screen: each card shows a random coin value from 1 to 20, and scratching
 * past 30 percent spends one scratch from the count kept through Activity_Limit, raises the
 * scratch tally and opens a reward dialog. The dialog's button credits the coins only while a
 * network is present, starts the timer from Activity_Timer.timerScratch() and, if scratches
 * remain, reopens via RefreshActivity with an interstitial. When no scratches are left and that
 * timer is not running, the card is swapped for a watch button that resets the count with or
 * without a video. A banner is rebuilt from an ad unit id delivered by a Firebase listener, which
 * onDestroy detaches.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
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
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Activity_Scratch extends AppCompatActivity {
    /**
     * Latest banner ad unit id read from the Firebase snapshot; replaced on every data change.
     */
    String data;
    LinearLayout banner;
    public Activity activity;
    public TextView tvPoint, tvScratchLeft;
    public static TextView tvTimeLeft;
    /**
     * Coin value shown on the current card, written only by getRandomNumber; the reward dialog
     * copies it when it opens.
     */
    public int point;
    AppLovinIncentivizedInterstitial myIncent;
    private AppLovinAd loadedAd;
    private AppLovinInterstitialAdDialog interstitialAd;
    private InterstitialAd mInterstitialAd;


    /**
     * These views are static, so they can be reached without an instance, and each onCreate
     * overwrites them with the newest activity's views.
     */
    public static Activity_ScratchView mEarnScratchCardView;
    public static TextView tvMessage, btnWatch;
    public static LinearLayout llMessage;

    /**
     * Count of reward dialogs shown, persisted in preferences "reqflow3" under key "iii3".
     */
    int resultDialogCount = 0;
    Firebase reference;
    ValueEventListener bannerListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchcard_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        // Restores the stored count so it keeps growing across launches; it starts at 0 when
        // nothing is stored.
        resultDialogCount = getSharedPreferences("reqflow3", MODE_PRIVATE).getInt("iii3", 0);

        fireAds();

        /// For Admob ////////////
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Loads a new ad after each close so the next show has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        /// For AppLovin ////////////
        AppLovinSdk.initializeSdk(this);
        myIncent = AppLovinIncentivizedInterstitial.create(activity);
        // Fetches a rewarded video with no load listener; readiness is checked later with
        // isAdReadyToDisplay.
        myIncent.preload(null);


        // A received ad is kept in loadedAd for later showAndRender calls; on failure loadedAd
        // stays as it was.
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


        Activity_Limit.toolbar(activity, getResources().getString(R.string.scratch));

        tvPoint = findViewById(R.id.free_tvPoint);
        mEarnScratchCardView = findViewById(R.id.free_scratchCard);
        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.free_tvMessage);
        btnWatch = findViewById(R.id.free_btnWatch);
        tvScratchLeft = findViewById(R.id.free_tvScratchLeft);
        tvTimeLeft = findViewById(R.id.free_tvTimeLeft);
        // getRandomNumber also sets point, so the number on the card and the coins in the dialog
        // match.
        tvPoint.setText(getRandomNumber() + " Cn");
        tvScratchLeft.setText("Scratch Left : " + Activity_Limit.getScratch());
        tvTimeLeft.setText("Time Left : " + "00");

        // The count is kept as a string, so only the exact text "0" counts as empty.
        if (Activity_Limit.getScratch().equals("0")) {
            tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvScratchLeft.setTextColor(getResources().getColor(R.color.white));
            // While the timer runs, the message and watch button stay hidden and the card remains
            // visible.
            if (!Activity_Timer.isScratchTimerRunning) {
                tvMessage.setText("Watch full video ad to get more scratch.");
                mEarnScratchCardView.setVisibility(View.GONE);
                llMessage.setVisibility(View.VISIBLE);
                btnWatch.setVisibility(View.VISIBLE);
            }
        } else {
            tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
        }

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myIncent.preload(null);

                if (myIncent.isAdReadyToDisplay()) {
                    myIncent.show(activity, null, null, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            Toast.makeText(Activity_Scratch.this, "More Scratch Added Successfully", Toast.LENGTH_SHORT).show();
                            Activity_Limit.toolbar(activity, getResources().getString(R.string.scratch));
                            // Sets the stored count to Activity_Limit.SCRATCH rather than adding
                            // to it, then refreshes the label colour and swaps the message for the
                            // card.
                            Activity_Limit.editorString("scratch", Activity_Limit.SCRATCH);
                            tvScratchLeft.setText("Scratch Left : " + Activity_Limit.getScratch());

                            checkScratch();

                            mEarnScratchCardView.setVisibility(View.VISIBLE);
                            btnWatch.setVisibility(View.GONE);
                            llMessage.setVisibility(View.GONE);
                            myIncent.preload(null);

                        }
                    });
                } else {
                    // Without a ready video, the same reset is applied straight away so the user
                    // is never stuck at zero.
                    Toast.makeText(Activity_Scratch.this, "Scratch Added:Video Ad Not Loaded", Toast.LENGTH_LONG).show();
                    Activity_Limit.editorString("scratch", Activity_Limit.SCRATCH);
                    tvScratchLeft.setText("Scratch Left : " + Activity_Limit.getScratch());

                    checkScratch();

                    mEarnScratchCardView.setVisibility(View.VISIBLE);
                    btnWatch.setVisibility(View.GONE);
                    llMessage.setVisibility(View.GONE);

                }

            }
        });


        mEarnScratchCardView.setOnScratchListener(new Activity_ScratchView.OnScratchListener() {
            @Override
            public void onScratch(Activity_ScratchView earnScratchCardView, float scratchedPercentage) {
                // The percentage is a fraction: 0.35 passes and 0.25 does not.
                if (scratchedPercentage > 0.3) {
                    // Both counts are stored as strings; parseInt throws NumberFormatException on
                    // non-numeric text.
                    int scratchValue = Integer.parseInt(Activity_Limit.getScratch());
                    int scratchCount = Integer.parseInt(Activity_Limit.getScratchCount());

                    // Example: scratch "5" and scratchCount "2" are stored back as "4" and "3".
                    scratchValue--;
                    scratchCount++;

                    Activity_Limit.editorString("scratch", String.valueOf(scratchValue));
                    Activity_Limit.editorString("scratchCount", String.valueOf(scratchCount));

                    tvScratchLeft.setText("Scratch Left : " + Activity_Limit.getScratch());
                    checkScratch();

                    dialogScratch(activity, "Congratulations", "You got " + point + " coins!");

                    // After 5000 ms a new value is drawn, which also changes point for the next
                    // card; the Handler posts to the looper of the thread that created it, here
                    // the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPoint.setText(getRandomNumber() + " Cn");
                        }
                    }, 5000);
                }
            }
        });

    }

    /**
     * Listens to a Firebase location whose value is a banner ad unit id; the listener fires once
     * with the current value and again on each change.
     */
    public void fireAds() {
        // Banner ad unit id is read from Firebase ////////////
        Firebase.setAndroidContext(this);
        reference = new Firebase("https://app-database.example/Banner");
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                data = snapshot.getValue(String.class);

                banner = findViewById(R.id.banner_container);
                AdView mAdView = new AdView(Activity_Scratch.this);
                mAdView.setAdUnitId(data);
                // Clearing the container first keeps a single banner when the id changes.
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
     * Shows the AdMob interstitial if loaded, otherwise falls back to the AppLovin ad held in
     * loadedAd.
     */
    private void showadmobinterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            interstitialAd.showAndRender(loadedAd);
        }
    }

    public void dialogScratch(Activity activity, String title, String msg) {
        // Captured now, because the delayed redraw replaces point about five seconds later.
        final int coins = point;
        try {
            Activity_Limit.musicPlayer(R.raw.dialog);

            // The content view is passed as parent only for layout parameters; attachToRoot is
            // false because the dialog owns the view.
            final View promptView = LayoutInflater.from(activity).inflate(R.layout.winpoints_activity, activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(promptView);
            final AlertDialog alertD = alertDialogBuilder.create();
            // Not cancelable, so only the button can close it.
            alertD.setCancelable(false);
            alertD.show();

            final TextView tvTitle = promptView.findViewById(R.id.free_tvTitle);
            final TextView tvDescription = promptView.findViewById(R.id.tvDescription);
            final TextView btnOk = promptView.findViewById(R.id.free_btnOk);

            tvTitle.setText(title);
            tvDescription.setText(msg);
            btnOk.setText("Add To Wallet");

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When offline the click returns before the timer start and the dismiss, so
                    // the dialog stays open for another try.
                    if (isOnline()) {
                        Activity_Limit.addPoint(coins);

                        Activity_Limit.toolbar(Activity_Scratch.this.activity, getResources().getString(R.string.scratch));

                        // Once the count reaches "0" no refresh happens; the dialog just closes.
                        if (!Activity_Limit.getScratch().equals("0")) {

                            Intent i = new Intent(Activity_Scratch.this, RefreshActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                            // adNetwork 0 routes the interstitial through Activity_Splash; any
                            // other value shows the AppLovin ad.
                            if (AdmobAds.adNetwork == 0) {
                                Activity_Splash.loadInterstitialAd();
                            } else {
                                interstitialAd.showAndRender(loadedAd);
                            }
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }

                    } else {
                        Toast.makeText(Activity_Scratch.this, "Please Check Your Internet", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Starts on every online tap, whether or not scratches remain.
                    Activity_Timer.timerScratch().start();

                    Activity_Limit.bounceClick(btnOk);

                    alertD.dismiss();
                }

            });
            // Counted when the dialog is shown, not when the coins are claimed; commit writes
            // synchronously.
            resultDialogCount++;
            SharedPreferences.Editor editor = getSharedPreferences("reqflow3", MODE_PRIVATE).edit();
            editor.putInt("iii3", resultDialogCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network that is connecting counts as online; no active network returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Recolours the scratch label, red with white text at zero and white with black text
     * otherwise, the same rule onCreate applies.
     */
    public void checkScratch() {
        try {
            if (Activity_Limit.getScratch().equals("0")) {
                tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                tvScratchLeft.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvScratchLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                tvScratchLeft.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    public String getRandomNumber() {
        Random r = new Random();
        // nextInt(20) yields 0 to 19, so adding 1 gives 1 to 20.
        point = r.nextInt(20) + 1;
        return String.valueOf(point);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops later snapshots from touching views of a destroyed activity.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // Back always leads to Activity_Main with an interstitial load, whatever screen came
        // before.
        startActivity(new Intent(this, Activity_Main.class));
        Activity_Splash.loadInterstitialAd();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
