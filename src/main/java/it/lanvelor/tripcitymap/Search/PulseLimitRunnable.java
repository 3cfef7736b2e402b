package it.lanvelor.tripcitymap.Search;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Posted once pulsePage has reached 4. It keeps the Crouton.makeText result, built from pulse_limite with the
 * warning style, in the task's progressDialog.
 */
class PulseLimitRunnable implements Runnable {
    final PulseSearchTask2 outer;

    PulseLimitRunnable(final PulseSearchTask2 outer) {
        this.outer = outer;
    }

    public void run() {
        Crouton.cancelAllCroutons();
        outer.progressDialog= Crouton.makeText(outer.activity, outer.activity.getString(R.string.pulse_limite), MessageStyles.warnStyle);
        outer.progressDialog.show();
    }
}
