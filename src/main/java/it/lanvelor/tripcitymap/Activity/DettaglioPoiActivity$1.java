/*
 * Save callback that, after a Parse installation save finishes, copies the current installation's
 * "deviceToken" value into the activity's deviceToken field.
 */
package it.lanvelor.tripcitymap.Activity;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

class DettaglioPoiActivity$1 implements SaveCallback
{
    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$1(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void done(ParseException e)
    {
        // This runs whether or not e is null, so the token is read after failed saves too. The
        // cast assumes that the stored value is a String or null.
        activity.deviceToken = (String)ParseInstallation.getCurrentInstallation().get("deviceToken");
    }
}
