/*
 * Listener for a multi-choice list dialog that keeps the activity's indexSelected equal to the one
 * checked row, where -1 means no row is checked.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DettaglioPoiActivity$30
    implements android.content.DialogInterface.OnMultiChoiceClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$30(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // Single choice on a multi-choice list: uncheck the previous selection
        if (isChecked)
        {
            // For example, with row 2 checked, checking row 4 clears row 2 in the list view and
            // sets indexSelected to 4. With no previous choice (-1), nothing is cleared.
            if (activity.indexSelected != -1 && activity.indexSelected != which)
            {
                // Casting to AlertDialog requires the dialog to be one, so that its list view can
                // be reached.
                int previous = activity.indexSelected;
                ((AlertDialog)dialog).getListView().setItemChecked(previous, false);
            }
            activity.indexSelected = which;
            return;
        } else
        {
            // Unchecking a row resets the value to -1, because at most one row can be checked at a
            // time.
            activity.indexSelected = -1;
            return;
        }
    }
}
