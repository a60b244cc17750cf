/*
 * Drives the scratch card with synthetic touch strokes and checks what the scratch screen pays,
 * counts and shows. The cases are a wide stroke that pays, a late tap on the result, a stroke too
 * short to count, and the video offer when no scratches are left.
 */
package teldadex.spinzo.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScratchTest extends AppTest {

    /** One stroke of the finger through the given points, each a share of the card's size. */
    private static void stroke(View card, float... points) {
        // All events share one time stamp, since the card's touch handling reads only positions
        // and actions.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first point goes down and every later one moves; a final up at the last point
            // makes the card report its scratched share.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i] * card.getWidth(), points[i + 1] * card.getHeight(), 0));
        }
        float x = points[points.length - 2] * card.getWidth(), y = points[points.length - 1] * card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void scratchingPastThirtyPercentPaysShownCoinsThenCardReturnsWhole() {
        Activity_Scratch scratch = open(Activity_Scratch.class);
        View card = scratch.findViewById(R.id.free_scratchCard);
        String shown = text(scratch, R.id.free_tvPoint);
        // Three full-width lines at 10%, 50% and 90% of the height each mark two grid rows, for
        // example rows 0 and 1 for the first. On a square card that is at least 60 of 100 cells,
        // before the diagonals between them add more.
        stroke(card, 0, 0.1f, 1, 0.1f, 0, 0.5f, 1, 0.5f, 0, 0.9f, 1, 0.9f);
        assertEquals("99", Activity_Limit.getScratch());
        assertEquals("1", Activity_Limit.getScratchCount());
        // The dialog must promise the amount the screen showed before scratching, with " Cn"
        // stripped.
        assertEquals("You got " + shown.replace(" Cn", "") + " coins!", text(dialogWith(R.id.free_btnOk), R.id.tvDescription));

        // Coins are paid only on OK; the card then hides and the message shows.
        click(dialogWith(R.id.free_btnOk), R.id.free_btnOk);
        assertEquals(Integer.parseInt(shown.replace(" Cn", "")), points());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.llMessage).getVisibility());

        // After 3 s the card is back and whole, and the dialog list is cleared so that a new
        // result would be seen.
        idle(3000);
        assertEquals(View.VISIBLE, card.getVisibility());
        ShadowDialog.reset();
        // On a square card this marks only rows 4 and 5 in columns 4 to 6, 6 of 100 cells, so
        // nothing is taken and no dialog shows.
        stroke(card, 0.5f, 0.5f, 0.6f, 0.5f);
        assertEquals("99", Activity_Limit.getScratch());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void lateTapStillPaysAnnouncedCoins() {
        Activity_Scratch scratch = open(Activity_Scratch.class);
        String shown = text(scratch, R.id.free_tvPoint).replace(" Cn", "");
        stroke(scratch.findViewById(R.id.free_scratchCard), 0, 0.1f, 1, 0.1f, 0, 0.5f, 1, 0.5f, 0, 0.9f, 1, 0.9f);
        // The dialog stays open for 6 s; the OK still pays the amount announced.
        idle(6000);
        click(dialogWith(R.id.free_btnOk), R.id.free_btnOk);
        assertEquals(Integer.parseInt(shown), points());
    }

    @Test
    public void shortStrokeTakesNothing() {
        Activity_Scratch scratch = open(Activity_Scratch.class);
        stroke(scratch.findViewById(R.id.free_scratchCard), 0.1f, 0.1f, 0.3f, 0.2f);
        assertEquals("100", Activity_Limit.getScratch());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void zeroScratchesOfferVideoThatRestoresHundred() {
        // With no scratches stored, the card is hidden from the start; watching restores 100 and
        // shows it again.
        Activity_Limit.editorString("scratch", "0");
        Activity_Scratch scratch = open(Activity_Scratch.class);
        View card = scratch.findViewById(R.id.free_scratchCard);
        assertEquals(View.GONE, card.getVisibility());
        click(scratch.findViewById(R.id.free_btnWatch));
        assertEquals("100", Activity_Limit.getScratch());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("More Scratch Added Successfully", ShadowToast.getTextOfLatestToast());
    }
}
