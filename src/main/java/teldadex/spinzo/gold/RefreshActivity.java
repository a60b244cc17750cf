package teldadex.spinzo.gold;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the games after a win is credited; it finishes at once, so the game screen beneath
 * comes back to the front and resumes with its labels refreshed.
 */
public class RefreshActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before any content is set, so nothing of it is drawn.
        finish();
    }
}
