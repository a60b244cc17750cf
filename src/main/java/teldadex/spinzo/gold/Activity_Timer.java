/*
 * Acts as the app's Application object: it keeps a static handle to itself and its context, runs
 * the Activity_Limit preference setup, then starts Mobile Ads, an AppOpenManager and OneSignal in
 * that order. It also supplies three static countdown factories. Each returns an unstarted
 * CountDownTimer that writes straight into static views held by Activity_Spin,
 * Activity_MatchMachine or Activity_Scratch, so those views must be assigned before the timer is
 * started. The scratch timer also keeps isScratchTimerRunning and, when it ends, picks the next
 * screen state from Activity_Limit.getScratch().
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

public class Activity_Timer extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned both by the constructor and in onCreate, so getInstance returns this object once
     * the framework has built it and null before that.
     */
    private static Activity_Timer mInstance;
    /**
     * Holds the application itself; every timer reads its colours through it, so the timers rely
     * on onCreate having run.
     */
    private static Context context;
    public static AppOpenManager appOpenAdHelper;
    /**
     * True from the first tick of timerScratch until its onFinish; cancel() does not call
     * onFinish, so cancelling leaves the flag at its last value.
     */
    public static boolean isScratchTimerRunning;

    public static synchronized Activity_Timer getInstance() {
        return mInstance;
    }

    public Activity_Timer() {
        mInstance = this;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate sets the context, so a value already present is kept.
        if (context == null)
            context = this;
        // Both preference calls run before the lifecycle registration and the ad and push setup.
        Activity_Limit.sharedPreferences();
        Activity_Limit.checkPreferenceData();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this);
        // Kept in a static field so other code can reach the app-open ad helper without a
        // reference to this object.
        appOpenAdHelper = new AppOpenManager(this);
        mInstance = this;
        // OneSignal is set to show messages that arrive while the app is in front as normal
        // notifications, and to unsubscribe when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * All lifecycle callbacks here are empty, so registering them in onCreate changes no
     * behaviour.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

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


    /**
     * Drives the static Activity_Spin.tvTimeLeft, so it must only be started while that view is
     * set; the five-second wait that the "Wait" dialog names, then it resets the colours.
     */
    public static CountDownTimer timerSpin() {
        // Five seconds total with a one-second interval; the caller must call start() on the
        // returned timer.
        return new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                Activity_Spin.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Activity_Spin.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.white));
                // The remainder after whole minutes is the seconds field, padded to two digits.
                String s = (String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                Activity_Spin.tvTimeLeft.setText("Time Left : " + s);
            }

            // The last onTick fires before zero, so "00" is written here, and the red background
            // and white text go back to white and black.
            public void onFinish() {
                Activity_Spin.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Activity_Spin.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.black));
                Activity_Spin.tvTimeLeft.setText("Time Left : " + "00");
            }
        };
    }

    /**
     * Same five-second countdown as timerSpin, but on the static Activity_MatchMachine.tvTimeLeft.
     */
    public static CountDownTimer timerSlot() {
        return new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                Activity_MatchMachine.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Activity_MatchMachine.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.white));
                // Worked case: with 3999 ms left, toSeconds gives 3 and toMinutes gives 0, so 3 -
                // 0 = 3, which prints as "03"; at these lengths the minutes part is always 0.
                String s = (String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                Activity_MatchMachine.tvTimeLeft.setText("Time Left : " + s);
            }

            public void onFinish() {
                Activity_MatchMachine.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Activity_MatchMachine.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.black));
                Activity_MatchMachine.tvTimeLeft.setText("Time Left : " + "00");
            }
        };
    }


    public static CountDownTimer timerScratch() {
        // Three seconds with one-second ticks; for the whole countdown the scratch card and watch
        // button stay hidden and the message row is shown.
        return new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                isScratchTimerRunning = true;
                Activity_Scratch.mEarnScratchCardView.setVisibility(View.GONE);
                Activity_Scratch.llMessage.setVisibility(View.VISIBLE);
                Activity_Scratch.btnWatch.setVisibility(View.GONE);
                Activity_Scratch.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                Activity_Scratch.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.white));
                String s1 = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Activity_Scratch.tvTimeLeft.setText("Time Left : " + s1);
                // The same padded seconds value feeds both the time label and the wait message, so
                // the two always match.
                Activity_Scratch.tvMessage.setText("Please wait for " + s1 + " seconds.");
            }

            public void onFinish() {
                isScratchTimerRunning = false;
                Activity_Scratch.tvTimeLeft.getBackground().setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Activity_Scratch.tvTimeLeft.setTextColor(getContext().getResources().getColor(R.color.black));
                Activity_Scratch.tvTimeLeft.setText("Time Left : " + "00");
                // A scratch count of "0" leaves the card hidden and offers the watch button
                // instead; any other value hides the message and shows a cleared card. The canvas
                // is cleared in both branches.
                if ((Activity_Limit.getScratch().equals(("0")))) {
                    Activity_Scratch.tvMessage.setText("Watch full video ad to get more scratch.");
                    Activity_Scratch.btnWatch.setVisibility(View.VISIBLE);
                    Activity_Scratch.mEarnScratchCardView.clearCanvas();
                } else {
                    Activity_Scratch.llMessage.setVisibility(View.GONE);
                    Activity_Scratch.mEarnScratchCardView.clearCanvas();
                    Activity_Scratch.mEarnScratchCardView.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
