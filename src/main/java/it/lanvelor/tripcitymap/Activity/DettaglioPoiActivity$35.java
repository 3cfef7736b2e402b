/*
 * Cancel handler: toggles the soft keyboard through the input method service, hiding it if it was
 * showing, and then cancels the dialog so its cancel listener runs too.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DettaglioPoiActivity$35 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$35(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((InputMethodManager)this.activity.getApplication().getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        dialogInterface.cancel();
    }
}
