package teldadex.spinzo.gold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Runs the app as the phone would: the Application's start, then each screen it asks for. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startApplication() {
        // Robolectric makes a new Application for each test but keeps the app's statics, so the
        // Application's start runs again as at the first start of a process.
        ReflectionHelpers.setStaticField(Activity_Timer.class, "context", null);
        // Cleared here, as it would be in a new process.
        Activity_Timer.isScratchTimerRunning = false;
        RuntimeEnvironment.getApplication().onCreate();
        // The phone's media player plays the raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Runs the launcher screen through its 3.5 s and opens the screen it asks for. */
    static Activity launch() {
        // The splash is built without an intent, as the phone's launcher would open it.
        Robolectric.buildActivity(Activity_Splash.class).setup();
        // Enough for the splash to ask for its next screen.
        idle(3500);
        return next();
    }

    /** Launches the app and opens the given screen as the main menu would. */
    static <T extends Activity> T open(Class<T> screen) {
        launch();
        // Built directly rather than through the main menu's tiles.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Builds the activity that the app asked for last, as the phone would start it. */
    static Activity next() {
        // Each call takes the oldest intent not yet taken, so every started screen is read once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown dialog that holds the view, newest first. */
    static Dialog dialogWith(int viewId) {
        // Dismissed dialogs stay in the shown list, so a dialog must still be showing to count.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        // Runs what the click posted to the main thread.
        idle(0);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static int points() {
        // Coins are stored as a string.
        return Integer.parseInt(Activity_Limit.getPoints());
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }
}
