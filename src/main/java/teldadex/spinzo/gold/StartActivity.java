package teldadex.spinzo.gold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the splash opens and the main menu's back returns to; its one button opens the
 * main menu.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        final TextView btnStart = findViewById(R.id.free_btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Limit.bounceClick(btnStart);
                // This screen is not finished, so it stays beneath the main menu for back to
                // return to.
                startActivity(new Intent(StartActivity.this, Activity_Main.class));
                // The animations are chosen after startActivity so they apply to this transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }
}
