package it.lanvelor.tripcitymap.Search;

import b.b.a.a.a.c_2;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Posted once pulsePage has reached 4. It keeps the c_2.a result, built from pulse_limite with the
 * warning style, in the task's progressDialog.
 */
class PulseLimitRunnable implements Runnable {
    final PulseSearchTask2 outer;

    PulseLimitRunnable(final PulseSearchTask2 outer) {
        this.outer = outer;
    }

    public void run() {
        c_2.a();
        outer.progressDialog= c_2.a(outer.activity, outer.activity.getString(R.string.pulse_limite), MessageStyles.warnStyle);
        outer.progressDialog.c();
    }
}
