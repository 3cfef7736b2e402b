package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * Notice that MainActivity opens over itself, 3 s after start, while no position is known and
 * AppState.showPreInstall is set. It is shown once: the flag is cleared here, and the start button
 * closes it and returns to the main screen.
 */
public class PreInstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiz_almost_go);
        AppState.showPreInstall = false;

        Button startButton = (Button) findViewById(R.id.btnStart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
