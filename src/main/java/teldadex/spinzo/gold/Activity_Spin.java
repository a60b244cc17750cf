/*
 * Runs the lucky-spinner screen. A tap on the spin button rotates the wheel image to a random
 * angle and maps the angle where it stops to one of twelve coin sectors. It then updates the spin
 * counters kept by Activity_Limit and shows a win dialog that credits the coins when the device is
 * online. When no spins remain, a dialog offers a rewarded AppLovin video that refills the count.
 * Ads come from AdMob and AppLovin interstitials and from a banner whose unit id is read from a
 * Firebase value; onDestroy stops listening to that value. The static tvTimeLeft label gates each
 * spin: the wheel turns only while it reads "Time Left : 00".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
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

public class Activity_Spin extends AppCompatActivity  {

    /**
     * Sector labels in wheel order, read as coin amounts. Index i covers the angles from
     * HALF_SECTOR*(2i+1) up to HALF_SECTOR*(2i+3), so the last label, "01", covers 345 up to 375
     * and spans the 0/360 boundary.
     */
    private static final String[] sectors = {
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
            "01"
    };
    /**
     * With 12 sectors this is 360 / 12 / 2 = 15 degrees, so each sector is 30 degrees wide and
     * sector edges fall on odd multiples of 15.
     */
    private static final float HALF_SECTOR = 360f / sectors.length / 2f;
    public static final Random RANDOM = new Random();
    public ImageView imgWheel, btnSpin;
    /**
     * degree holds the end angle of the last spin; the next spin starts from degree % 360, where
     * the wheel was left.
     */
    public int degree = 0, degreeOld = 0;
    /**
     * Set from the start of the animation to its end; onBackPressed does nothing while it is true.
     */
    public boolean isRunning = false;
    public Activity activity;
    /**
     * Static, so it can be written without an instance of this activity; the spin button compares
     * its exact text with "Time Left : 00" before allowing a spin.
     */
    public static TextView tvTimeLeft;
    public TextView tvSpinLeft;
    private InterstitialAd mInterstitialAd;
    private AppLovinAd loadedAd;
    private AppLovinInterstitialAdDialog interstitialAd;
    String data;
    LinearLayout banner;
    AppLovinIncentivizedInterstitial myIncent;
    Firebase reference;
    ValueEventListener bannerListener;
/**
 * resultDialogCount counts the win dialogs shown and is saved under "iii" in the "reqflow"
 * preferences; wonCoins holds the amount from the most recent spin.
 */
int resultDialogCount=0,wonCoins;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = Activity_Spin.this;
        // Starts listening for the banner unit id; the banner container is looked up inside the
        // callback.
        fireAds();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so another ad can be ready for the next show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Restores the saved win-dialog count so dialogSpin keeps counting across launches.
        resultDialogCount=getSharedPreferences("reqflow",Context.MODE_PRIVATE).getInt("iii",0);

        AppLovinSdk.initializeSdk(Activity_Spin.this);
 // The rewarded video is preloaded here so it may be ready by the time the spins run out.
 myIncent=AppLovinIncentivizedInterstitial.create(activity);
 myIncent.preload(null);

 // A received ad is kept in loadedAd for later showAndRender calls; a failed load leaves loadedAd
 // as it was.
 AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
     @Override
     public void adReceived(AppLovinAd appLovinAd) {
         loadedAd = appLovinAd;
     }
     @Override
     public void failedToReceiveAd(int i) {

     }
 });
 interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        Activity_Limit.toolbar(activity,getResources().getString(R.string.luckySpinner));

        imgWheel = findViewById(R.id.free_imgWheel);
        btnSpin = findViewById(R.id.tapspin);

        tvSpinLeft = findViewById(R.id.free_tvSpinLeft);
        tvTimeLeft = findViewById(R.id.free_tvTimeLeft);

        // getSpin returns the remaining spins as a string; "0" means none are left, and in that
        // case the label gets a red background with white text.
        tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());
        tvTimeLeft.setText("Time Left : 00");

        //Resetting Spin
        if (Activity_Limit.getSpin().equals("0")){
            tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSpinLeft.setTextColor(getResources().getColor(R.color.white));
        }else{
            tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
        }

        //Spin Button
        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(btnSpin);
                // Any text other than "Time Left : 00" means the cooldown is still running, so the
                // tap only shows a wait notice.
                if (!tvTimeLeft.getText().toString().matches("Time Left : 00")){
                    Activity_Limit.dialogCommon(activity,"Wait","Please wait for 5 seconds.");
                }else {
                    // With no spins left, the tap opens the refill offer instead of spinning.
                    if (Activity_Limit.getSpin().equals("0")){
                        //Dialog Free Spin
                        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.spinleft_activity, activity.findViewById(android.R.id.content), false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialog_view);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView btnWatch = dialog_view.findViewById(R.id.free_btnWatch);
                        TextView btnLetter = dialog_view.findViewById(R.id.free_btnLetter);

                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // Preloads again before the readiness check; if no video is ready,
                                // the else branch grants the spins anyway.
                                myIncent.preload(null);
                                if (myIncent.isAdReadyToDisplay()){
                                    myIncent.show(activity, null, null, new AppLovinAdDisplayListener() {
                                        @Override
                                        public void adDisplayed(AppLovinAd appLovinAd) {

                                        }

                                        @Override
                                        public void adHidden(AppLovinAd appLovinAd) {
                                            Toast.makeText(Activity_Spin.this, "More Spin Added Successfully", Toast.LENGTH_SHORT).show();
                                            Activity_Limit.toolbar(activity,getResources().getString(R.string.luckySpinner));
                                            Activity_Limit.editorString("spin", Activity_Limit.SPIN);
                                            tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());
                                            //Resetting Spin
                                            tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                            tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
                                            myIncent.preload(null);
                                        }
                                    });
                                }else {
                                    Toast.makeText(Activity_Spin.this,"Spin Added:Video Ad Not Loaded",Toast.LENGTH_LONG).show();
                                    Activity_Limit.editorString("spin", Activity_Limit.SPIN);
                                    tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());
                                    //Resetting Spin
                                    tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                    tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        });
                        // Dismissing this way leaves the count at "0".
                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }else {
                        //Spin the wheel
                        btnSpin.setEnabled(false);

                        // setFillAfter leaves the wheel at its last angle, so starting from degree
                        // % 360 keeps the wheel from jumping back to 0.
                        degreeOld = degree % 360;
                        // The target is 7000 to 7359 degrees: about 19 full turns plus a random
                        // offset. Example: nextInt returns 0, so degree is 7000 and 7000 % 360 =
                        // 160.
                        degree = RANDOM.nextInt(360) + 7000;

                        // Rotates about the centre of the image.
                        RotateAnimation rotateAnim = new RotateAnimation(degreeOld, degree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                        rotateAnim.setDuration(7000);
                        // Keeps the final angle once the animation ends, which the degreeOld
                        // calculation of the next spin relies on.
                        rotateAnim.setFillAfter(true);
                        rotateAnim.setInterpolator(new DecelerateInterpolator());

                        rotateAnim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                isRunning = true;
                                Activity_Limit.musicPlayer(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // The pointer angle is 360 minus the wheel's resting angle, a
                                // value from 1 to 360. Example: degree 7000 rests at 160, 360 -
                                // 160 = 200, which lies in sector 6's range of 195 up to 225,
                                // giving "08" and 8 coins. Values 1 to 14 come before sector 0's
                                // start at 15, so getSector returns null; parseInt then throws
                                // NumberFormatException and wonCoins becomes 1, the amount of "01"
                                // just across the boundary.
                                try {wonCoins=Integer.parseInt(Activity_Spin.this.getSector(360 - (degree % 360)));
                                } catch (NumberFormatException ignored) {wonCoins=1;}

                                // The counters are stored as strings, so each is parsed, adjusted
                                // by one and written back.
                                int spinLeft = Integer.parseInt(Activity_Limit.getSpin()) - 1;
                                int spinCount = Integer.parseInt(Activity_Limit.getSpinCount()) + 1;

                                Activity_Limit.editorString("spin", String.valueOf(spinLeft));
                                Activity_Limit.editorString("spinCount", String.valueOf(spinCount));

                                // Redraws the count; if this spin used the last one, the block
                                // below shows the refill offer and turns the label red.
                                tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());

                                //Resetting Spin
                                if (Activity_Limit.getSpin().equals("0")){
                                    //Dialog Free Spin
                                    View dialog_view = LayoutInflater.from(activity).inflate(R.layout.spinleft_activity, activity.findViewById(android.R.id.content), false);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(dialog_view);
                                    final AlertDialog dialog = builder.create();
                                    dialog.setCancelable(false);
                                    dialog.show();

                                    TextView btnWatch = dialog_view.findViewById(R.id.free_btnWatch);
                                    TextView btnLetter = dialog_view.findViewById(R.id.free_btnLetter);

                                    btnWatch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            // Readiness here depends on the preloads made in
                                            // onCreate and in the last adHidden callback.
                                            if (myIncent.isAdReadyToDisplay()){
                                                myIncent.show(activity, null, null, new AppLovinAdDisplayListener() {
                                                    @Override
                                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                                    }

                                                    @Override
                                                    public void adHidden(AppLovinAd appLovinAd) {
                                                        Toast.makeText(Activity_Spin.this, "More Spin Added Successfully", Toast.LENGTH_SHORT).show();
                                                        Activity_Limit.toolbar(activity,getResources().getString(R.string.luckySpinner));
                                                        Activity_Limit.editorString("spin", Activity_Limit.SPIN);
                                                        tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());
                                                        //Resetting Spin
                                                        tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                        tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
                                                        myIncent.preload(null);
                                                    }
                                                });
                                            }else {
                                                Toast.makeText(Activity_Spin.this,"Spin Added:Video Ad Not Loaded",Toast.LENGTH_LONG).show();
                                                Activity_Limit.editorString("spin", Activity_Limit.SPIN);
                                                tvSpinLeft.setText("Spin Left : "+ Activity_Limit.getSpin());
                                                //Resetting Spin
                                                tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                tvSpinLeft.setTextColor(getResources().getColor(R.color.black));
                                            }
                                        }
                                    });
                                    btnLetter.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    //Spin0
                                    tvSpinLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    tvSpinLeft.setTextColor(getResources().getColor(R.color.white));
                                }



                                // The win dialog is shown after any refill dialog, and only then
                                // is the button enabled again.
                                dialogSpin(wonCoins);
                                isRunning = false;
                                btnSpin.setEnabled(true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        imgWheel.startAnimation(rotateAnim);
                    }
                }
            }
        });
    }

    /**
     * Reads the banner ad unit id from the database; each data change replaces the AdView in the
     * banner container.
     */
    public void fireAds(){
        // Firebase needs the Android context set before a reference is created.
        Firebase.setAndroidContext(Activity_Spin.this);
        reference = new Firebase("https://wheel-demo-db.example/Banner");

        // The listener is kept so onDestroy can remove it. It runs once with the current value and
        // again on every change.
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The stored value is used directly as the AdMob banner unit id.
                data = snapshot.getValue(String.class);
                banner = findViewById(R.id.banner_container);
                AdView adView = new AdView(Activity_Spin.this);
                adView.setAdUnitId(data);
                // Clears the previous AdView so each change leaves a single banner in the
                // container.
                banner.removeAllViews();
                banner.addView(adView);
                adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
    /**
     * Shows the AdMob interstitial when one is loaded; otherwise it shows the last AppLovin ad
     * received by the load listener in onCreate.
     */
    private void showadmobinterstitial(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else {
            interstitialAd.showAndRender(loadedAd);
        }
    }

    @Override
    public void onPostResume(){
        super.onPostResume();
        // Rebuilds the toolbar each time the screen comes back to the front; a missing string
        // resource is only logged.
        try {
            Activity_Limit.toolbar(activity,getResources().getString(R.string.luckySpinner));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the sectors in order for the first i where start <= degrees < end. Example: 45 matches
     * i = 1 (45 up to 75), giving "03". Inputs from 0 to 14, or 375 and above, match no sector and
     * return null, which callers must handle.
     */
    public String getSector(int degrees){

        int i = 0;
        String text = null;

        do {
            float start = HALF_SECTOR * (i * 2 + 1);
            float end = HALF_SECTOR * (i * 2 + 3);

            if(degrees >= start && degrees < end) {
                try { text = sectors[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            i++;
        } while(text == null && i < sectors.length);
        return text;
    }

    /**
     * Shows the win dialog for the given amount; coins are credited only when its button is
     * tapped. Any exception while building the dialog is caught and printed.
     */
    public void dialogSpin (int coins){
        try {
            //Music Winner
            Activity_Limit.musicPlayer(R.raw.dialog);

            //Dialog Spin
            View dialog_view = LayoutInflater.from(activity).inflate(R.layout.winpoints_activity, activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialog_view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            TextView tvTitle = dialog_view.findViewById(R.id.free_tvTitle);
            TextView tvDescription = dialog_view.findViewById(R.id.tvDescription);
            TextView btnOk = dialog_view.findViewById(R.id.free_btnOk);

            tvTitle.setText("Congratulations");
            tvDescription.setText("You got " + coins + " coins!");
            btnOk.setText("Add To Wallet");

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Coins are credited only with a network connection; offline, a toast is shown
                    // and the handler returns early.
                    if (isOnline()){
                        // Adds wonCoins, the field from the last spin, not the parameter coins; the
                        // two hold the same value only because dialogSpin is called with wonCoins.
                        Activity_Limit.addPoint(wonCoins);
                        Activity_Limit.toolbar(activity,getResources().getString(R.string.luckySpinner));
                        // With spins left, the flow restarts through RefreshActivity with
                        // CLEAR_TOP and an interstitial is shown; with 0 left, the user stays on
                        // this screen.
                        if (!Activity_Limit.getSpin().equals("0")){
                            Intent intent = new Intent(Activity_Spin.this, RefreshActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // AdmobAds.adNetwork picks the ad network: 0 goes through the AdmobAds
                            // instance held by Activity_Splash, and any other value shows the
                            // AppLovin ad.
                            if (AdmobAds.adNetwork==0){
                                Activity_Splash.loadInterstitialAd();
                            }else{
                                interstitialAd.showAndRender(loadedAd);
                            }
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }else {
                        Toast.makeText(Activity_Spin.this,"Please Check Your Internet",Toast.LENGTH_LONG).show();
                        return;
                    }

                 // The cooldown timer starts once the points are credited; offline, the dialog
                 // stays open for another tap.
                 Activity_Timer.timerSpin().start();
                    Activity_Limit.bounceClick(btnOk);
                    dialog.dismiss();
                }
            });
            // Counts each time the dialog is shown, whether or not the coins are later credited;
            // commit writes the count synchronously.
            resultDialogCount++;
            SharedPreferences.Editor editor=getSharedPreferences("reqflow", Context.MODE_PRIVATE).edit();
            editor.putInt("iii",resultDialogCount);
            editor.commit();

        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager c = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = c.getActiveNetworkInfo();
        if(ni != null && ni.isConnectedOrConnecting()) return true;
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops Firebase callbacks that would otherwise keep rebuilding the banner in this
        // destroyed activity's views.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the wheel is spinning.
        if(!isRunning) {
            super.onBackPressed();
            // Closes this screen, opens Activity_Main explicitly, then shows an interstitial
            // through Activity_Splash's AdmobAds.
            finish();
            startActivity(new Intent(Activity_Spin.this, Activity_Main.class));
            Activity_Splash.loadInterstitialAd();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
