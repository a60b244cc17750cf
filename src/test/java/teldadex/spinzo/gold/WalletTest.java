/*
 * Robolectric tests of redeeming coins: each stores a balance through Activity_Limit, opens
 * Activity_Wallet, enters an amount and presses redeem, then checks the payment dialog, field
 * errors, toasts, the balance and the next screen.
 */
package teldadex.spinzo.gold;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTest {

    /**
     * The balance is stored before opening, as the screen reads it when it starts.
     */
    private static Activity_Wallet wallet(String points) {
        Activity_Limit.editorString("point", points);
        return open(Activity_Wallet.class);
    }

    private static Dialog redeem(Activity_Wallet wallet, String coins) {
        wallet.edtCoins.setText(coins);
        click(wallet.findViewById(R.id.free_btnRedeem));
        return dialogWith(R.id.free_tvPayment);
    }

    @Test
    public void fullRedeemTakesCoinsOffAndConfirms() {
        Activity_Wallet wallet = wallet("60000");
        assertEquals("60000", wallet.tvPoint.getText().toString());
        // A 60000 balance shows as 60.0, one unit per thousand coins.
        assertEquals("60.0", wallet.free_tvRupee.getText().toString());

        Dialog entry = redeem(wallet, "60000");
        ((EditText) entry.findViewById(R.id.free_edtName)).setText("Asha");
        click(entry, R.id.free_tvPayment);
        // A successful request takes the whole 60000 off, leaving 0, and returns to Activity_Main.
        assertEquals(0, points());
        assertEquals("Your Request is successfully submitted. you got payment in 72 hours.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_Main.class.getName(), nextScreen());
    }

    @Test
    public void redeemRefusesWrongAmountAndBlankName() {
        Activity_Wallet wallet = wallet("60000");
        wallet.edtCoins.setText("50000");
        click(wallet.findViewById(R.id.free_btnRedeem));
        // A 50000 request against a 60000 balance is refused with an error on the amount field.
        assertEquals("Enter Correct Coins", wallet.edtCoins.getError().toString());

        Dialog entry = redeem(wallet, "60000");
        click(entry, R.id.free_tvPayment);
        assertEquals("Enter Valid Name", ((EditText) entry.findViewById(R.id.free_edtName)).getError().toString());
        // Neither refusal touches the balance.
        assertEquals(60000, points());
    }

    @Test
    public void underMinimumOnlyReportsIt() {
        Activity_Wallet wallet = wallet("49999");
        Dialog entry = redeem(wallet, "49999");
        ((EditText) entry.findViewById(R.id.free_edtName)).setText("Asha");
        click(entry, R.id.free_tvPayment);
        // Amounts under 50000 only raise a toast; the 49999 coins stay.
        assertEquals("Complete Minimum 50000 Coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(49999, points());
    }
}
