/*
 * Checks the slot machine: a spin's length and payout, the payout rule for each match pattern, the
 * wait between spins, the video that restores spins, and the reel's wrap-around. Reel positions
 * are read through getWheel. The tests drive the machine either by clicking its spin button or by
 * calling its scroll-finished listener directly.
 */
package teldadex.spinzo.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SlotTest extends AppTest {

    private static int item(Activity_MatchMachine slot, int wheelId) {
        return slot.getWheel(wheelId).getCurrentItem();
    }

    @Test
    public void spinTurnsReelsSevenSecondsAndPaysAsTheyStand() {
        Activity_MatchMachine slot = open(Activity_MatchMachine.class);
        long start = SystemClock.uptimeMillis();
        click(slot.btnSpin);
        // click idles the main looper, which advances the clock through the whole spin, at least
        // 7000 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= 7000);

        int n1 = item(slot, R.id.free_wheelView1), n2 = item(slot, R.id.free_wheelView2), n3 = item(slot, R.id.free_wheelView3);
        for (int id : new int[] {R.id.free_wheelView1, R.id.free_wheelView2, R.id.free_wheelView3}) {
            // A scroll of 0 means each reel stopped on a whole item, with no part-item offset left
            // over. Items 0 to 4 are the five places on a reel.
            assertEquals(0, slot.getWheel(id).getScrollY());
            assertTrue(item(slot, id) >= 0 && item(slot, id) < 5);
        }
        assertEquals("99", Activity_Limit.getSlot());
        assertEquals("1", Activity_Limit.getSlotCount());
        assertEquals("Spin Left : 99", text(slot, R.id.free_tvSlotLeft));

        // Three equal reels pay 10 and any two equal pay 5; for example, 1, 1, 3 pays 5, and 0, 1,
        // 2 pays nothing.
        int coins = n1 == n2 && n2 == n3 ? 10 : n1 == n2 || n1 == n3 || n2 == n3 ? 5 : 0;
        Dialog result = dialogWith(R.id.free_btnOk);
        assertEquals(coins == 0 ? "Better luck next time!" : "You got " + coins + " coins!", text(result, R.id.tvDescription));
        click(result, R.id.free_btnOk);
        assertEquals(coins, points());
    }

    @Test
    public void payoutFollowsHowManyReelsMatch() {
        Activity_MatchMachine slot = open(Activity_MatchMachine.class);
        int[][] stops = {{2, 2, 2}, {1, 1, 3}, {1, 3, 1}, {3, 1, 1}, {0, 1, 2}};
        String[] results = {"You got 10 coins!", "You got 5 coins!", "You got 5 coins!", "You got 5 coins!", "Better luck next time!"};
        for (int i = 0; i < stops.length; i++) {
            slot.getWheel(R.id.free_wheelView1).setCurrentItem(stops[i][0]);
            slot.getWheel(R.id.free_wheelView2).setCurrentItem(stops[i][1]);
            slot.getWheel(R.id.free_wheelView3).setCurrentItem(stops[i][2]);
            // Calling the listener for reel 3 directly stands for the last reel stopping, so the
            // payout is read from the positions set just above, without turning the reels.
            slot.scrolledListener.onScrollingFinished(slot.getWheel(R.id.free_wheelView3));
            assertEquals(results[i], text(dialogWith(R.id.free_btnOk), R.id.tvDescription));
        }
    }

    @Test
    public void nextSpinWaitsForCooldown() {
        Activity_MatchMachine slot = open(Activity_MatchMachine.class);
        click(slot.btnSpin);
        click(dialogWith(R.id.free_btnOk), R.id.free_btnOk);
        // The first result's dialog is cleared from the list so that dialogWith finds only what
        // the second press shows.
        ShadowDialog.reset();
        click(slot.btnSpin);
        // A press inside the cooldown shows Wait and takes no spin, so the count stays at 99.
        assertEquals("Wait", text(dialogWith(R.id.free_btnOk), R.id.free_tvTitle));
        assertEquals("99", Activity_Limit.getSlot());
    }

    @Test
    public void zeroSlotsOfferVideoThatRestoresHundred() {
        Activity_Limit.editorString("slot", "0");
        // The spin counter is set to a different value so that the restored 100 and its label can
        // only come from the slot allowance.
        Activity_Limit.editorString("spin", "7");
        Activity_MatchMachine slot = open(Activity_MatchMachine.class);
        click(slot.btnSpin);
        click(dialogWith(R.id.free_btnWatch), R.id.free_btnWatch);
        assertEquals("100", Activity_Limit.getSlot());
        assertEquals("Spin Left : 100", text(slot, R.id.free_tvSlotLeft));
        assertEquals("More Spin Added Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cyclicReelWrapsAround() {
        Activity_WheelView wheel = open(Activity_MatchMachine.class).getWheel(R.id.free_wheelView1);
        // The reel has five items, so floorMod maps -1 to 4 and 7 to 2.
        wheel.setCurrentItem(-1);
        assertEquals(4, wheel.getCurrentItem());
        wheel.setCurrentItem(7);
        assertEquals(2, wheel.getCurrentItem());
        // From item 2, the end of the animation sets 2 + (-6) = -4, which wraps to 1.
        wheel.scroll(-6, 1000);
        idle(0);
        assertEquals(1, wheel.getCurrentItem());
    }
}
