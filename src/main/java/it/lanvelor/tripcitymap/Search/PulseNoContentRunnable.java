/*
 * Shows the pulse_nocontent toast over the search task's activity; PulseCallback posts it to the
 * main looper when there is no content to show.
 */
package it.lanvelor.tripcitymap.Search;

import android.widget.Toast;

import it.lanvelor.tripcitymap.R;

class PulseNoContentRunnable implements Runnable {
    final PulseCallback outer;

    PulseNoContentRunnable( final PulseCallback outer) {
        this.outer = outer;
    }


    public void run() {
        Toast.makeText(
                outer.home.activity,
                outer.home.activity.getString(R.string.pulse_nocontent), Toast.LENGTH_SHORT).show();
    }
}
