package it.lanvelor.tripcitymap.Search;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Runs on the main looper and stores the Crouton.makeText result, built from pulse_errore with the warning
 * style, in the task's progressDialog.
 */
class PulseErrorRunnable implements Runnable {
    final PulseCallback outer;

    PulseErrorRunnable(final PulseCallback outer) {
        this.outer = outer;
    }

    public void run() {
        Crouton.cancelAllCroutons();
        outer.home.progressDialog= Crouton.makeText(outer.home.activity, outer.home.activity.getString(R.string.pulse_errore), MessageStyles.warnStyle);
        outer.home.progressDialog.show();
    }
}
