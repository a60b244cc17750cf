/*
 * Keeps the app's counters in a private preferences file and gives the screens static helpers:
 * seeding defaults, reading and changing the point totals, setting up the toolbar, showing a
 * one-button dialog, and playing a sound and a bounce animation. Every reader goes through
 * sharedPreferences(), which reopens the file through Activity_Timer.getContext() and stores it in
 * the static _sharedPreferences. The editor helpers write through that field, so a reader must run
 * before the first write. All values are stored as strings and parsed back to ints when points
 * change.
 */
package teldadex.spinzo.gold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Activity_Limit {
    private Activity activity;
    public static SharedPreferences _sharedPreferences;
    /**
     * Defaults for the spin, scratch and slot keys, written only when a key is absent.
     */
    public static String SPIN = "100";
    public static String SCRATCH = "100";
    public static String SLOT = "100";

    public Activity_Limit(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reassigns the static field on each call so the editor helpers can use it;
     * Activity_Timer.getContext() must return a live context.
     */
    public static SharedPreferences sharedPreferences() {
        _sharedPreferences = Activity_Timer.getContext().getSharedPreferences("Funny4Earn", Context.MODE_PRIVATE);
        return _sharedPreferences;
    }

    /**
     * commit() writes synchronously, so the value is on disk before this returns, and the returned
     * editor has already been committed. Throws NullPointerException if sharedPreferences() has
     * never run.
     */
    public static SharedPreferences.Editor editorString(String key, String value) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        return editor;
    }

    public static SharedPreferences.Editor editorBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
        return editor;
    }

    /**
     * Seeds defaults without overwriting stored values, so it can run on every launch; each
     * contains() call also sets _sharedPreferences before the write it guards. "point" is not
     * seeded, and readers fall back to "0".
     */
    public static void checkPreferenceData() {
        if (!(sharedPreferences().contains("isAppOpenFirstTime"))) {
            editorBoolean("isAppOpenFirstTime", true);
        }
        if (!(sharedPreferences().contains("spin"))) {
            editorString("spin", SPIN);
        }
        if (!(sharedPreferences().contains("scratch"))) {
            editorString("scratch", SCRATCH);
        }
        if (!(sharedPreferences().contains("slot"))) {
            editorString("slot", SLOT);
        }
        if (!(sharedPreferences().contains("scratch"))) {
            editorString("scratch", SCRATCH);
        }
        if (!(sharedPreferences().contains("tempPoint"))) {
            editorString("tempPoint", "0");
        }
    }

    /**
     * The activity must be an AppCompatActivity whose layout has R.id.toolbar with both TextViews,
     * or the cast or lookups fail. The point label is read once here and is not refreshed when
     * points change later.
     */
    public static void toolbar(final Activity activity, String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        TextView txtPoint = toolbar.findViewById(R.id.free_PointToolbar);
        TextView txtTitle = toolbar.findViewById(R.id.free_TitleToolbar);

        txtTitle.setText(title);
        txtPoint.setText(getPoints() + " Cn");

        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow behaves like the back key, then plays the right-slide
                // transition.
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Pads to at least four characters: a stored "42" becomes "0042", -5 becomes "-005", and
     * five-digit values appear in full. A non-numeric stored value throws NumberFormatException.
     */
    public static String getPoints() {
        return String.format("%04d", Integer.parseInt(sharedPreferences().getString("point", "0")));
    }

    public static String getTempPoint() {
        return sharedPreferences().getString("tempPoint", "0");
    }

    /**
     * The dialog cannot be cancelled, so the OK button is the only way to close it; the content
     * view is passed only for layout params, since attachToRoot is false.
     */
    public static void dialogCommon(final Activity activity, String title, String description) {
        musicPlayer(R.raw.dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.winpoints_activity, activity.findViewById(android.R.id.content), false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        TextView tvTitle = dialogView.findViewById(R.id.free_tvTitle);
        TextView tvDescription = dialogView.findViewById(R.id.tvDescription);
        final TextView btnOk = dialogView.findViewById(R.id.free_btnOk);

        tvTitle.setText(title);
        tvDescription.setText(description);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bounceClick(btnOk);
                alertDialog.dismiss();
            }
        });
    }

    public static String getSpin() {
        return sharedPreferences().getString("spin", "0");
    }

    /**
     * Each call creates its own player, which stops and releases itself in the completion
     * callback; only IllegalStateException is caught and printed.
     */
    public static void musicPlayer(int id) {
        try {
            final MediaPlayer Music = MediaPlayer.create(Activity_Timer.getContext(), id);
            Music.setLooping(false);
            Music.setVolume(100, 100);
            Music.start();

            Music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Music.stop();
                    Music.release();
                }
            });
        }
        catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }

    public static void bounceClick(View btn) {
        Animation myAnim = AnimationUtils.loadAnimation(Activity_Timer.getContext(), R.anim.bounce_click);
        Activity_MyBounceInterpolator interpolator = new Activity_MyBounceInterpolator(0.1, 10);
        myAnim.setInterpolator(interpolator);
        btn.startAnimation(myAnim);
    }

    /**
     * getPoints() returns the padded string, which parses back to the plain number: "0042" plus 8
     * stores "50". tempPoint moves by the same amount, and each key is committed separately.
     */
    public static void addPoint(int point) {
        editorString("point", String.valueOf(Integer.parseInt(getPoints()) + point));
        editorString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) + point));
    }

    /**
     * Nothing here stops the totals from going below zero: "0050" minus 60 stores "-10".
     */
    public static void minusPoint(int point) {
        editorString("point", String.valueOf(Integer.parseInt(getPoints()) - point));
        editorString("tempPoint", String.valueOf(Integer.parseInt(getTempPoint()) - point));
    }

    public static String getSlot() {
        return sharedPreferences().getString("slot", "0");
    }

    public static String getScratch() {
        return sharedPreferences().getString("scratch", "0");
    }

    /**
     * The count keys are not seeded by checkPreferenceData, so they read "0" until something else
     * writes them.
     */
    public static String getSpinCount() {
        return sharedPreferences().getString("spinCount", "0");
    }

    public static String getScratchCount() {
        return sharedPreferences().getString("scratchCount", "0");
    }

    public static String getSlotCount() {
        return sharedPreferences().getString("slotCount", "0");
    }

}
