/*
 * Shows the terms of use in an alert dialog whose message is AppSettings.eulaText and whose single
 * OK button closes it. The activity given to the constructor supplies the package information, the
 * default preferences and the dialog's context.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import it.lanvelor.tripcitymap.data.AppSettings;

public class EulaDialog {

    private Activity activity;

    private String eulaPrefix = "eula_";

    public EulaDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this app's package info, or null when the package manager cannot find the package
     * name. The flag also requests the list of activities.
     */
    private PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public void showEula() {
        PackageInfo versionInfo = getPackageInfo2();
        // The key joins the prefix with the version code, so version code 12 gives "eula_12".
        // versionInfo must be non-null here.
        final String eulaKey = eulaPrefix + versionInfo.versionCode;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String message = AppSettings.eulaText;

        new AlertDialog.Builder(activity).setTitle("TERMINI E CONDIZIONI GENERALI DI UTILIZZO DI TRIP CITY MAP")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }
}
