/*
 * Robolectric tests of the spin screen: each opens Activity_Spin, spins through btnSpin and checks
 * the result dialog, the spin values Activity_Limit stores as strings, the coin balance, toasts
 * and the screen started next.
 */
package teldadex.spinzo.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SpinTest extends AppTest {

    /** Spins the wheel to its end and returns the result dialog. */
    private static Dialog spin(Activity_Spin spin) {
        click(spin.btnSpin);
        return dialogWith(R.id.free_btnOk);
    }

    @Test
    public void spinCreditsSectorCoinsAndTakesSpin() {
        Activity_Spin spin = open(Activity_Spin.class);
        Dialog result = spin(spin);

        // A degree of 3645 leaves 45 after % 360 and looks up 315; whole turns look up 360, which
        // gives 01.
        String sector = spin.getSector(360 - (spin.degree % 360));
        // A null sector counts as one coin.
        int coins = sector == null ? 1 : Integer.parseInt(sector);
        assertEquals("You got " + coins + " coins!", text(result, R.id.tvDescription));
        // One spin leaves the stored allowance at 99 and the count at 1.
        assertEquals("99", Activity_Limit.getSpin());
        assertEquals("1", Activity_Limit.getSpinCount());
        assertEquals("Spin Left : 99", text(spin, R.id.free_tvSpinLeft));

        click(result, R.id.free_btnOk);
        assertEquals(coins, points());
        assertEquals(RefreshActivity.class.getName(), nextScreen());
        // The toolbar pads the balance to four digits, so 5 coins read 0005 Cn.
        assertEquals(String.format("%04d Cn", coins), text(spin, R.id.free_PointToolbar));
    }

    @Test
    public void offlineAddToWalletCreditsNothing() {
        Activity_Spin spin = open(Activity_Spin.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, OK must credit nothing and start no screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        click(spin(spin), R.id.free_btnOk);
        assertEquals(0, points());
        assertEquals("Please Check Your Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nextSpinWaitsForCooldown() {
        Activity_Spin spin = open(Activity_Spin.class);
        click(spin(spin), R.id.free_btnOk);
        assertEquals("Time Left : 04", text(spin, R.id.free_tvTimeLeft));

        // Forgets earlier dialogs so the lookup below finds the Wait dialog, not the closed
        // result.
        ShadowDialog.reset();
        click(spin.btnSpin);
        assertEquals("Wait", text(dialogWith(R.id.free_btnOk), R.id.free_tvTitle));
        assertEquals("99", Activity_Limit.getSpin());

        // Advancing 5000 ms runs the four-second countdown out, so a spin is accepted again.
        idle(5000);
        assertEquals("Time Left : 00", text(spin, R.id.free_tvTimeLeft));
        click(spin.btnSpin);
        assertEquals("98", Activity_Limit.getSpin());
    }

    @Test
    public void lastSpinOffersVideoThatRestoresHundred() {
        // Set before opening, so the screen starts with one spin left.
        Activity_Limit.editorString("spin", "1");
        Activity_Spin spin = open(Activity_Spin.class);
        click(spin(spin), R.id.free_btnOk);
        assertEquals("0", Activity_Limit.getSpin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(dialogWith(R.id.free_btnWatch), R.id.free_btnWatch);
        assertEquals("100", Activity_Limit.getSpin());
        assertEquals("Spin Left : 100", text(spin, R.id.free_tvSpinLeft));
        assertEquals("More Spin Added Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectorBandsMeetAtTheirEdges() {
        Activity_Spin spin = open(Activity_Spin.class);
        // Bands span 30 degrees from 15: 15 to 44 give 02, 45 starts 03, 345 to 360 give 01, and
        // 14 gives null.
        assertNull(spin.getSector(14));
        assertEquals("02", spin.getSector(15));
        assertEquals("02", spin.getSector(44));
        assertEquals("03", spin.getSector(45));
        assertEquals("12", spin.getSector(344));
        assertEquals("01", spin.getSector(345));
        assertEquals("01", spin.getSector(360));
    }
}
