package it.lanvelor.tripcitymap.Search;

import b.b.a.a.a.c_2;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Runs on the main looper and stores the c_2.a result, built from pulse_errore with the warning
 * style, in the task's progressDialog.
 */
class PulseErrorRunnable implements Runnable {
    final PulseCallback outer;

    PulseErrorRunnable(final PulseCallback outer) {
        this.outer = outer;
    }

    public void run() {
        c_2.a();
        outer.home.progressDialog= c_2.a(outer.home.activity, outer.home.activity.getString(R.string.pulse_errore), MessageStyles.warnStyle);
        outer.home.progressDialog.c();
    }
}
