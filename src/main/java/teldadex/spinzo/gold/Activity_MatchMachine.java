/*
 * A three-reel slot game screen. onCreate restores a stored counter, attaches a banner whose ad
 * unit id comes from a remote value, prepares AdMob and AppLovin interstitials plus an AppLovin
 * rewarded video, and sets up three cyclic wheels. A tap on spin scrolls all three wheels. Only
 * the third wheel carries the scroll listener, so its stop compares the three current items and
 * opens either dialogSlot with wonCoins or dialogBetterLuck. The stored spin count then drops, and
 * at zero a dialog offers a rewarded video that refills it. Each result dialog starts the cooldown
 * timer when confirmed and persists resultDialogCount.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class  Activity_MatchMachine extends AppCompatActivity{
    /**
     * Public and static, so it can be reached without an instance. The spin handler treats the
     * exact text "Time Left : 00" as the sign that the cooldown is over.
     */
    public static TextView tvTimeLeft;
    private AppLovinInterstitialAdDialog interstitialAd;
    public TextView btnSpin,tvSlotLeft;
    private InterstitialAd mInterstitialAd;
    String data;
    private AppLovinAd loadedAd;
    public Activity activity;
    /**
     * wonCoins starts at 5 and is overwritten before every win dialog. resultDialogCount is
     * reloaded from preferences in onCreate.
     */
    int wonCoins=5,resultDialogCount=0;
    LinearLayout banner;
    AppLovinIncentivizedInterstitial myIncent;
    Firebase reference;
    ValueEventListener bannerListener;
    @Override
    public void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchmachine_activity);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity=this;
        // Same file and key that both result dialogs write back to. On first run the key is
        // absent, so the count starts at 0.
        resultDialogCount = getSharedPreferences("reqflow2", MODE_PRIVATE).getInt("iii2",0);
        // Must run before onDestroy, which removes bannerListener from reference.
        fireAds();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Reloads after each close so a later show has a fresh ad instead of a consumed
                // one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        AppLovinSdk.initializeSdk(this);
        myIncent = AppLovinIncentivizedInterstitial.create(activity);
        // Preloaded with no listener. Readiness is checked later through isAdReadyToDisplay when
        // the user asks for more spins.
        myIncent.preload(null);
        // Load an ad using the AppLovin SDK.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // loadedAd stays null until a load succeeds. Both result dialogs and
                // showadmobinterstitial pass it to showAndRender.
                loadedAd = ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });
        // Create AppLovinInterstitialAdDialog to connect the ad Load with Display.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        Activity_Limit.toolbar(activity, getResources().getString(R.string.slotMachine));
        tvSlotLeft = findViewById(R.id.free_tvSlotLeft);
        tvTimeLeft = findViewById(R.id.free_tvTimeLeft);
        btnSpin = findViewById(R.id.free_btnSpin);
        tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
        tvTimeLeft.setText("Time Left : 00");
        // The slot count is stored as a string, and "0" means no spins remain. A red background
        // with white text marks that state; otherwise it is white with black text.
        if(Activity_Limit.getSlot().equals("0")){
            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSlotLeft.setTextColor(getResources().getColor(R.color.white));
        }else{
            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
        }
        initWheel(R.id.free_wheelView1);
        initWheel(R.id.free_wheelView2);
        initWheel(R.id.free_wheelView3);

        // Three outcomes per tap: a wait dialog during cooldown, a refill dialog when no spins are
        // left, or a spin.
        btnSpin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)    {
                // matches needs the whole text to fit the pattern, and this pattern has no special
                // characters. So it acts as exact equality: "Time Left : 03" falls through to the
                // wait dialog.
                if(tvTimeLeft.getText().toString().matches("Time Left : 00")){
                    if(Activity_Limit.getSlot().equals("0")){

                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View subView = inflater.inflate(R.layout.spinleft_activity, activity.findViewById(android.R.id.content), false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(subView);
                        final AlertDialog alertDialog = builder.create();
                        // Not cancelable, so back or an outside tap cannot close it. Only the two
                        // buttons dismiss it.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        TextView btnWatch=subView.findViewById(R.id.free_btnWatch);
                        TextView btnLetter=subView.findViewById(R.id.free_btnLetter);
                        btnWatch.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Preloads again before the readiness check. If the earlier
                                // preload has not finished, the else branch below runs.
                                myIncent.preload(null);
                                // Check if ad is ready for incentivized viewing
                                if(myIncent.isAdReadyToDisplay())
                                {
                                    // Spins are restored in adHidden, when the video closes, not
                                    // when it starts. The value written is Activity_Limit.SLOT,
                                    // and the label turns back to white.
                                    myIncent.show(activity, null, null, new AppLovinAdDisplayListener() {
                                        @Override
                                        public void adHidden(AppLovinAd ad) {
                                            Toast.makeText(Activity_MatchMachine.this, "More Spin Added Successfully", Toast.LENGTH_SHORT).show();
                                            Activity_Limit.toolbar(activity, getResources().getString(R.string.slotMachine));
                                            Activity_Limit.editorString("slot", Activity_Limit.SLOT);
                                            tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
                                            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                            tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
                                            myIncent.preload(null);
                                        }
                                        public void adDisplayed(AppLovinAd ad) {  }
                                    });
                                }else{
                                    // Without a ready video the spins are still granted, with the
                                    // same stored value and label reset as the adHidden path.
                                    Toast.makeText(Activity_MatchMachine.this, "Spin Added:Video Ad Not Loaded", Toast.LENGTH_LONG).show();
                                    Activity_Limit.editorString("slot", Activity_Limit.SLOT);
                                    tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
                                    tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                    tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
                                }
                            }
                        });
                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }else {

                        // Disabled for the whole spin so taps cannot start overlapping scrolls.
                        // onScrollingFinished enables it again.
                        btnSpin.setEnabled(false);
                        mixWheel(R.id.free_wheelView1);
                        mixWheel(R.id.free_wheelView2);
                        mixWheel(R.id.free_wheelView3);
                    }
                }else {
                    Activity_Limit.dialogCommon(activity, "Wait", "Please wait for 5 seconds.");
                }
            }
        });
    }
    public void fireAds() {
        Firebase.setAndroidContext(this);
        reference = new Firebase("https://reels-backend.example/Banner");
        // The listener is kept in a field because onDestroy needs the same object to unregister
        // it.
        bannerListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data = dataSnapshot.getValue(String.class);
                // This runs on every change to the remote value. Each call replaces the AdView in
                // the container, using the ad unit id read from the snapshot.
                banner = findViewById(R.id.banner_container);
                final AdView adView = new AdView(Activity_MatchMachine.this);
                adView.setAdUnitId(data);
                banner.removeAllViews();
                banner.addView(adView);
                // The size is set before loadAd, because an AdView needs both the unit id and a
                // size before it can load.
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Prefers the AdMob interstitial when one is loaded and falls back to the AppLovin dialog with
     * loadedAd.
     */
    private void showadmobinterstitial()
    {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            interstitialAd.showAndRender(loadedAd);
        }
    }

    @Override
    public void onPostResume(){
        super.onPostResume();
        // Redraws the toolbar whenever the activity resumes, for example after an ad or dialog
        // closes, so it reflects point changes made meanwhile.
        Activity_Limit.toolbar(activity, getResources().getString(R.string.slotMachine));
    }
    /**
     * Shows the win dialog. The amount credited is the current wonCoins, not anything parsed from
     * the description text.
     */
    public void dialogSlot(final Activity c, String title, String description){
        // Any exception while building the dialog is printed and swallowed. In that case the
        // counter update at the end of this method is skipped as well.
        try {
            Activity_Limit.musicPlayer(R.raw.dialog);
            LayoutInflater inflater = LayoutInflater.from(c);
            View subView = inflater.inflate(R.layout.winpoints_activity, c.findViewById(android.R.id.content), false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setView(subView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The win and better-luck dialogs use the same layout; only the texts and the button
            // label differ.
            final TextView tvTitle=subView.findViewById(R.id.free_tvTitle);
            final TextView tvDescription=subView.findViewById(R.id.tvDescription);
            final TextView btnOk=subView.findViewById(R.id.free_btnOk);
            tvTitle.setText(title);
            tvDescription.setText(description);
            btnOk.setText("Add To Wallet");
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Points are added only when a network is up. Offline, the dialog stays open
                    // for another tap, and the cooldown timer and dismissal below wait for it.
                    if(isOnline()) {
                        Activity_Limit.addPoint(wonCoins);
                        Activity_Limit.toolbar(activity, getResources().getString(R.string.slotMachine));


                        // This tap can come after onScrollingFinished has already lowered the
                        // count. If the spin just played was the last one, getSlot returns "0"
                        // here, so there is no refresh and no interstitial, and the refill dialog
                        // stays on screen.
                        if(!Activity_Limit.getSlot().equals("0")){
                            Intent i = new Intent(Activity_MatchMachine.this, RefreshActivity.class);
                            // CLEAR_TOP makes the refresh activity replace any activities stacked
                            // above an existing instance of it.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            // When AdmobAds.adNetwork is 0, the ad comes from Activity_Splash. Any
                            // other value shows the AppLovin interstitial.
                            if(AdmobAds.adNetwork==0) {
                                Activity_Splash.loadInterstitialAd();
                            }else {
                                interstitialAd.showAndRender(loadedAd);
                            }
                            // Called right after startActivity, so the slide animation applies to
                            // that transition.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left );
                        }
                    }else{
                        Toast.makeText(Activity_MatchMachine.this, "Please Check Your Internet", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only on the online path, because the offline branch returns first. A
                    // new timer from Activity_Timer.timerSlot() is started on each confirmed tap.
                    Activity_Timer.timerSlot().start();
                    Activity_Limit.bounceClick(btnOk);
                    alertDialog.dismiss();
                }
            });
            // resultDialogCount is incremented and written under "reqflow2" each time a result
            // dialog is built. The synchronous commit means the value is written before this
            // returns.
            SharedPreferences.Editor editor=getSharedPreferences("reqflow2", MODE_PRIVATE).edit();
            resultDialogCount=resultDialogCount+1;
            editor.putInt("iii2",resultDialogCount);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Treats a connection that is still being set up as online, so a tap during that window still
     * credits the points.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Same flow as dialogSlot, except no points are credited, there is no online check, the button
     * keeps its layout text, and nothing is wrapped in try/catch.
     */
    public void dialogBetterLuck(){
        Activity_Limit.musicPlayer(R.raw.dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View subView = inflater.inflate(R.layout.winpoints_activity, activity.findViewById(android.R.id.content), false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(subView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        final TextView tvTitle=subView.findViewById(R.id.free_tvTitle);
        final TextView tvDescription=subView.findViewById(R.id.tvDescription);
        final TextView btnOk=subView.findViewById(R.id.free_btnOk);
        tvTitle.setText("Ooops");
        tvDescription.setText("Better luck next time!");
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same rule as in dialogSlot: refresh and interstitial happen only while spins
                // remain.
                if(!Activity_Limit.getSlot().equals("0")){
                    Intent i = new Intent(Activity_MatchMachine.this, RefreshActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    if(AdmobAds.adNetwork==0) {
                        Activity_Splash.loadInterstitialAd();
                    }else {
                        interstitialAd.showAndRender(loadedAd);
                    }
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left );
                }
                // The cooldown starts on every loss confirmation, whatever the network state.
                Activity_Timer.timerSlot().start();
                Activity_Limit.bounceClick(btnOk);
                alertDialog.dismiss();
            }
        });
        SharedPreferences.Editor editor=getSharedPreferences("reqflow2", MODE_PRIVATE).edit();
        resultDialogCount=resultDialogCount+1;
        editor.putInt("iii2",resultDialogCount);
        editor.commit();
    }
    /**
     * Attached to all three wheels but does nothing; results are read only when scrolling
     * finishes.
     */
    private Activity_WheelView.OnWheelChangedListener changedListener = new Activity_WheelView.OnWheelChangedListener() {
        @Override
        public void onChanged(Activity_WheelView wheel, int oldValue, int newValue) {
        }
    };
    /**
     * Registered only on the third wheel by initWheel. All three wheels start in one click with
     * the same duration, and the third one's stop is treated as the end of the spin.
     */
    Activity_WheelView.OnWheelScrollListener scrolledListener = new Activity_WheelView.OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(Activity_WheelView wheel) {
            // While true, onBackPressed ignores the back key.
            wheelScrolled = true;
            Activity_Limit.musicPlayer(R.raw.slot_machine);
        }
        @Override
        public void onScrollingFinished(Activity_WheelView wheel) {
            wheelScrolled = false;
            btnSpin.setEnabled(true);
            // Items index the adapter's five images. Examples: 2,2,2 gives 10 coins; 2,4,2 gives 5
            // through the n1 == n3 branch; 0,1,3 gives the better-luck dialog. Any single pair
            // gives 5, so the order of the pair checks does not change the amount.
            int n1 = getWheel(R.id.free_wheelView1).getCurrentItem();
            int n2 = getWheel(R.id.free_wheelView2).getCurrentItem();
            int n3 = getWheel(R.id.free_wheelView3).getCurrentItem();
            if(n1 == n2 && n1 == n3){
                // wonCoins is kept in a field because the Add To Wallet handler in dialogSlot reads
                // it later, when the button is tapped.
                wonCoins=10;
                dialogSlot(activity, "Congratulations", "You got "+wonCoins+" coins!");
            }else if(n1 == n2 ){
                wonCoins=5;
                dialogSlot(activity, "Congratulations", "You got "+wonCoins+" coins!");
            }else if(n1 == n3 ){
                wonCoins=5;
                dialogSlot(activity, "Congratulations", "You got "+wonCoins+" coins!");
            }else if(n2 == n3 ){
                wonCoins=5;
                dialogSlot(activity, "Congratulations", "You got "+wonCoins+" coins!");
            }else{
                dialogBetterLuck();
            }
            // Both counts are stored as strings and parsed here, so a non-numeric stored value
            // would throw. Example: slot "3" becomes "2", and slotCount "7" becomes "8".
            int count = Integer.parseInt(Activity_Limit.getSlotCount())+1;
            Activity_Limit.editorString("slot", String.valueOf(Integer.parseInt(Activity_Limit.getSlot())-1));
            Activity_Limit.editorString("slotCount", String.valueOf(count));
            tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
            // When this spin used the last one, the refill dialog opens on top of the result
            // dialog just shown.
            if(Activity_Limit.getSlot().equals("0")){


                LayoutInflater inflater = LayoutInflater.from(activity);
                View subView = inflater.inflate(R.layout.spinleft_activity, activity.findViewById(android.R.id.content), false);

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(subView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                TextView btnWatch=subView.findViewById(R.id.free_btnWatch);
                TextView btnLetter=subView.findViewById(R.id.free_btnLetter);
                btnWatch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same refill flow as in the spin handler: preload, then show the video if
                        // ready, otherwise grant the spins directly.
                        alertDialog.dismiss();

                        myIncent.preload(null);
                        // Check if ad is ready for incentivized viewing
                        if(myIncent.isAdReadyToDisplay())
                        {
                            myIncent.show(activity, null, null, new AppLovinAdDisplayListener() {
                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    Toast.makeText(Activity_MatchMachine.this, "More Spin Added Successfully", Toast.LENGTH_SHORT).show();
                                    Activity_Limit.toolbar(activity, getResources().getString(R.string.slotMachine));
                                    Activity_Limit.editorString("slot", Activity_Limit.SLOT);
                                    tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
                                    tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                    tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
                                    myIncent.preload(null);
                                }
                                public void adDisplayed(AppLovinAd ad) {  }
                            });
                        }else{
                            Toast.makeText(Activity_MatchMachine.this, "Spin Added:Video Ad Not Loaded", Toast.LENGTH_LONG).show();
                            Activity_Limit.editorString("slot", Activity_Limit.SLOT);
                            tvSlotLeft.setText("Spin Left : "+Activity_Limit.getSlot());
                            tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            tvSlotLeft.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                });
                btnLetter.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // Applied when the count reaches zero, while the refill dialog is already open; a
                // refill later turns the label white again.
                tvSlotLeft.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                tvSlotLeft.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Returns null if the id is not in the current layout.
     */
    public Activity_WheelView getWheel(int id) {
        return findViewById(id);
    }

    private void initWheel(int id) {
        Activity_WheelView wheel = getWheel(id);
        // Each wheel gets its own adapter instance, so the five bitmaps are decoded once per
        // wheel.
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.setCurrentItem((int)(Math.random()*10));
        wheel.addChangingListener(changedListener);
        if(id==R.id.free_wheelView3) {
            wheel.addScrollingListener(scrolledListener);
        }
        wheel.setCyclic(true);
        // Each wheel is disabled; spinning is driven in code through scroll() in mixWheel.
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    public void mixWheel(int id) {
        Activity_WheelView wheel = getWheel(id);
        // (int)(50*Math.random()) ranges from 0 to 49, so the distance is -350 to -301; a draw of
        // 20 gives -330. The random part is what varies where each wheel stops.
        wheel.scroll((int)(50*Math.random())-350, 7000);
    }

    /**
     * Set and cleared by scrolledListener.
     */
    public boolean wheelScrolled = false;

    @Override
    protected void onDestroy() {
        // Unregisters the remote listener so onDataChange stops calling findViewById and adding
        // views after the activity is destroyed.
        reference.removeEventListener(bannerListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the wheels are moving. Otherwise the activity finishes, opens
        // Activity_Main and triggers Activity_Splash's interstitial, whatever AdmobAds.adNetwork
        // holds.
        if(!wheelScrolled) {
            super.onBackPressed();
            finish();
            Intent i = new Intent(Activity_MatchMachine.this, Activity_Main.class);
            startActivity(i);
            Activity_Splash.loadInterstitialAd();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right );
        }
    }
    /**
     * Supplies the wheel items: five drawables, each decoded and scaled to 130 by 130 pixels, kept
     * behind soft references so the system can reclaim them under memory pressure.
     */
    private class SlotMachineAdapter extends Activity_Spin_Adapter {
        /**
         * One params object is shared by every item view, so changing it affects all items that
         * use it.
         */
        public final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);

        private final int items[] = new int[] {
                R.drawable.ic_layer1,
                R.drawable.ic_layer2,
                R.drawable.ic_layer3,
                R.drawable.ic_layer4,
                R.drawable.ic_layer5,

        };

        /**
         * Index-aligned with items: entry i holds the bitmap for items[i].
         */
        private List<SoftReference<Bitmap>> images;

        private Context context;

        public SlotMachineAdapter(Context context) {
            this.context = context;
            images = new ArrayList<SoftReference<Bitmap>>(items.length);
            for (int id : items) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        private Bitmap loadImage(int id) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // The full-size decode is recycled once the scaled copy exists, so only the 130 by 130
            // bitmap stays in memory.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
            bitmap.recycle();
            return scaled;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            params.gravity = Gravity.CENTER;
            ImageView img;
            // Reuses a recycled view from the wheel when one is offered, instead of creating a new
            // ImageView for every item.
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);
            SoftReference<Bitmap> bitmapRef = images.get(index);
            Bitmap bitmap = bitmapRef.get();
            // A cleared soft reference is rebuilt from the same resource, and a new reference is
            // stored at the same index.
            if (bitmap == null) {
                bitmap = loadImage(items[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }
            img.setImageBitmap(bitmap);
            return img;
        }
    }


}
