/*
 * Shows the user's coin balance and its value divided by 1000, and lets them ask for a withdrawal.
 * Redeeming needs a balance of at least 50000 and an entered amount equal to the whole balance; a
 * dialog then asks for a name before passing the balance to Activity_Limit.minusPoint. A banner ad
 * is built whenever the realtime database node that holds its unit id changes, and that listener
 * is removed in onDestroy. Leaving the screen, including after a successful request, returns to
 * Activity_Main.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Activity_Wallet extends AppCompatActivity implements View.OnClickListener {
    /**
     * Points converted to a double only to show the point-to-rupee value.
     */
    double rupees;
    EditText edtCoins;
    public TextView tvPoint, free_tvRupee;
    private TextView btnRedeem;
    String data;
    private InterstitialAd mInterstitialAd;
    public Activity activity;
    LinearLayout banner;
    Firebase reference;
    ValueEventListener bannerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        fireAds();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The ad is reloaded each time it is closed, because an interstitial can be shown only
        // once per load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        Activity_Limit.toolbar(activity, getResources().getString(R.string.withdraw));

        tvPoint = findViewById(R.id.free_tvPoint);
        free_tvRupee = findViewById(R.id.free_tvRupee);
        edtCoins = findViewById(R.id.free_edtCoins);

        btnRedeem = findViewById(R.id.free_btnRedeem);

        tvPoint.setText(Activity_Limit.getPoints());

        // getPoints must hold a numeric string, or parseDouble throws here; 50000 points shows as
        // 50.0.
        rupees = Double.parseDouble(Activity_Limit.getPoints());
        free_tvRupee.setText(String.valueOf(rupees / 1000));

        btnRedeem.setOnClickListener(this);
    }

    // The banner ad unit id is read from the realtime database.
    public void fireAds() {
        Firebase.setAndroidContext(this);
        reference = new Firebase("https://sample-app-default-rtdb.firebaseio.example/Banner");
        // The returned listener is kept so onDestroy can detach the same instance.
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node's string value is used directly as the banner ad unit id.
                data = dataSnapshot.getValue(String.class);

                // Runs on every change of the node; each update replaces the AdView in the
                // container.
                banner = findViewById(R.id.banner_container);
                AdView mAdView = new AdView(Activity_Wallet.this);
                mAdView.setAdUnitId(data);
                banner.removeAllViews();
                banner.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // The size and unit id must both be set before loadAd. An AdView takes its unit id
                // only once, which is why each update builds a new AdView rather than reusing the
                // old one.
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

    }

    /**
     * Does nothing until the interstitial has finished loading.
     */
    private void showadmobinterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.free_btnRedeem) {
            try {
                Activity_Limit.bounceClick(btnRedeem);
                // Example: with a balance of 60000, typing 50000 is refused because the amount
                // must equal the balance; typing 60000 opens the reward dialog. A balance under
                // 50000 opens the minimum dialog whatever was typed.
                int myPoint = Integer.valueOf(Activity_Limit.getPoints());
                int coins = Integer.valueOf(edtCoins.getText().toString());
                if (myPoint >= 50000) {
                    if ((coins >= 50000)) {
                        if (myPoint == coins) {
                            showRewardDial(myPoint);
                        } else {
                            edtCoins.setError("Enter Correct Coins");
                        }
                    } else {
                        edtCoins.setError("Enter Correct Coins");
                    }
                } else {
                    showMinimumCoinsDial();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog stays open until a valid name is entered; cancelling it leaves the points
     * unchanged.
     */
    private void showRewardDial(final int myPoint) {
        final Dialog mDial = new Dialog(Activity_Wallet.this);
        mDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDial.setContentView(R.layout.walletentry_activity);
        mDial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDial.setCancelable(true);
        mDial.show();
        final EditText editText = mDial.findViewById(R.id.free_edtName);
        TextView textView = mDial.findViewById(R.id.free_tvPayment);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name is accepted only at 1 to 100 characters, so an empty field gets the
                // "Enter Valid Name" error.
                if (editText.getText() == null) {
                    editText.setError("Enter Details");
                } else if ((editText.getText().length() < 1 || editText.getText().length() > 100)) {
                    editText.setError("Enter Valid Name");
                } else {
                    // The whole balance is passed on, because onClick only gets here when the
                    // entered amount equals it.
                    Activity_Limit.minusPoint(myPoint);
                    Toast.makeText(activity, "Your Request is successfully submitted. you got payment in 72 hours.", Toast.LENGTH_LONG).show();
                    tvPoint.setText(Activity_Limit.getPoints() + " Coins ");
                    Activity_Limit.toolbar(Activity_Wallet.this, getResources().getString(R.string.withdraw));
                    mDial.dismiss();
                    // Leaving through onBackPressed finishes this screen and opens Activity_Main.
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Uses the same layout as the reward dialog, but a valid name only shows a toast; no points
     * change and the dialog stays open.
     */
    private void showMinimumCoinsDial() {
        final Dialog mDial = new Dialog(Activity_Wallet.this);
        mDial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDial.setContentView(R.layout.walletentry_activity);
        mDial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDial.setCancelable(true);
        mDial.show();
        final EditText editText = mDial.findViewById(R.id.free_edtName);
        TextView textView = mDial.findViewById(R.id.free_tvPayment);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText() == null) {
                    editText.setError("Enter Details");
                } else if ((editText.getText().length() < 1 || editText.getText().length() > 100)) {
                    editText.setError("Enter Valid Name");
                } else {
                    Toast.makeText(activity, "Complete Minimum 50000 Coins.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the database listener so later updates do not try to rebuild the banner in a
        // destroyed activity.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, Activity_Main is started and the
        // slide-out transition is applied.
        super.onBackPressed();
        startActivity(new Intent(this, Activity_Main.class));
        Activity_Splash.loadInterstitialAd();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
