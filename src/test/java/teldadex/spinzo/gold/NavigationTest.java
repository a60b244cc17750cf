/*
 * Walks the app's screens under Robolectric: the splash timing, the start screen and main menu,
 * the main menu's tiles, the banner each screen adds, the invite, and leaving a game. Each test
 * starts from AppTest's freshly started Application. Screens are built through the launch, open
 * and next helpers, which read back the intents the app has started.
 */
package teldadex.spinzo.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NavigationTest extends AppTest {

    @Test
    public void launchSeedsAllowancesAndOpensStartScreenAfterSplash() {
        // No screen has been built yet, so these 100s come from the Application's start that
        // AppTest's @Before runs.
        assertEquals("100", Activity_Limit.getSpin());
        assertEquals("100", Activity_Limit.getScratch());
        assertEquals("100", Activity_Limit.getSlot());

        Robolectric.buildActivity(Activity_Splash.class).setup();
        // At 3.4 s the splash has started nothing; the next 100 ms reaches its 3.5 s mark, and
        // only then is the start screen asked for.
        idle(3400);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(100);
        assertEquals(StartActivity.class.getName(), nextScreen());
    }

    @Test
    public void startScreenOpensMainMenuAndBackReturns() {
        Activity start = launch();
        click(start.findViewById(R.id.free_btnStart));
        Activity main = next();
        assertTrue(main instanceof Activity_Main);

        // Back on the main menu both starts the start screen and finishes the menu, so the two
        // screens are not stacked twice.
        main.onBackPressed();
        assertEquals(StartActivity.class.getName(), nextScreen());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainMenuTilesOpenTheirScreensAndToolbarShowsCoins() {
        // Coins are stored as a string under "point"; the toolbar pads them to four digits, so 42
        // reads "0042 Cn".
        Activity_Limit.editorString("point", "42");
        Activity_Main main = open(Activity_Main.class);
        assertEquals("0042 Cn", text(main, R.id.free_PointToolbar));
        assertEquals("Spin To Win Coin", text(main, R.id.free_TitleToolbar));

        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i. nextScreen takes each intent off the queue, so a tile that started nothing fails on a
        // null intent.
        int[] tiles = {R.id.free_Wallet, R.id.free_Share, R.id.free_Spin, R.id.free_Scratch, R.id.free_Slot};
        Class<?>[] screens = {Activity_Wallet.class, Activity_Share.class, Activity_Spin.class, Activity_Scratch.class, Activity_MatchMachine.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    @Test
    public void screensAddBannerWithAdUnitFromDatabase() {
        for (Class<? extends Activity> screen : new Class[] {Activity_Main.class, Activity_Share.class,
                Activity_Wallet.class, Activity_Spin.class, Activity_Scratch.class, Activity_MatchMachine.class}) {
            // open relaunches the splash for each screen; idle(0) then runs the posted callbacks
            // that add the banner before it is inspected.
            Activity activity = open(screen);
            idle(0);
            LinearLayout banner = activity.findViewById(R.id.banner_container);
            // Exactly one AdView is expected, named by the screen in the failure message.
            assertEquals(screen.getName(), 1, banner.getChildCount());
            assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) banner.getChildAt(0)).getAdUnitId());
        }
    }

    @Test
    public void closedScreensNoLongerHearTheirBannerNode() {
        // screens and nodes are parallel: the main menu listens on a different node from the share
        // and scratch screens.
        Class<?>[] screens = {Activity_Main.class, Activity_Share.class, Activity_Scratch.class};
        String[] nodes = {"https://banner-config.example/Banner", "https://app-database.example/Banner", "https://app-database.example/Banner"};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            idle(0);
            LinearLayout banner = screen.get().findViewById(R.id.banner_container);
            View shown = banner.getChildAt(0);
            // The screen is destroyed before the write. A listener still attached would react to
            // the new value, so an unchanged child, the very same view object, shows that it was
            // removed.
            screen.pause().stop().destroy();
            new Firebase(nodes[i]).setValue("ca-app-pub-3940256099942544/6300978111");
            idle(0);
            assertEquals(screens[i].getName(), 1, banner.getChildCount());
            assertSame(shown, banner.getChildAt(0));
        }
    }

    @Test
    public void inviteSharesStoreLink() {
        Activity_Share share = open(Activity_Share.class);
        click(share.findViewById(R.id.free_btnInviteFriend));
        // The invite opens a chooser that wraps a send intent, and the store link is looked for in
        // that inner intent's text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=teldadex.spinzo.gold"));
    }

    @Test
    public void backFromGameReturnsToMainMenuButNotWhileReelsTurn() {
        final Activity_MatchMachine slot = open(Activity_MatchMachine.class);
        final boolean[] backTried = new boolean[1];
        // The listener fires on the third reel's first item change, that is, while the reels are
        // still turning, and it presses back only once.
        slot.getWheel(R.id.free_wheelView3).addChangingListener((wheel, oldValue, newValue) -> {
            if (!backTried[0]) {
                backTried[0] = true;
                slot.onBackPressed();
            }
        });
        click(slot.btnSpin);
        assertTrue(backTried[0]);
        // That press must neither finish the game nor start another screen.
        assertFalse(slot.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once click has returned, the spin is over, and back now opens the main menu.
        slot.onBackPressed();
        assertEquals(Activity_Main.class.getName(), nextScreen());
    }
}
