/*
 * Reacts to a failed Retrofit call on behalf of an Activity. A special reason string takes its own
 * path; otherwise the error kind decides between an in-page alert and the no-connection screen.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.Activity;
import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.NoInternetActivity;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppState;

import retrofit.RetrofitError;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class RetrofitErrorHandler {
    private Activity activity;
    private RetrofitError error;
    private String reason;
    private Crouton errorDialog;

    public RetrofitErrorHandler(Activity activity, RetrofitError error, String reason) {
        this.activity = activity;
        this.error = error;
        this.reason = reason;
    }

    public void handleError() {
        // The icp reason wins over the error kind: it clears AppState.icpActive, reopens
        // MainActivity and finishes the current activity.
        if ("icp".equals(reason)) {
            AppState.icpActive = false;
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            switch (error.getKind()) {
                case HTTP:
                    // An HTTP error carries a response. Status 204 shows nothing; for any other
                    // status, earlier croutons are cancelled first so only the new alert is
                    // visible.
                    if (error.getResponse().getStatus()!=204) {
                        Crouton.cancelAllCroutons();
                        errorDialog = Crouton.makeText(activity, "Si è verificato un errore, ripriva più tardi.", MessageStyles.alertStyle);
                        errorDialog.show();
                    }
                    break;
                // Every non-HTTP kind opens NoInternetActivity without finishing the current
                // activity, so going back returns to it.
                case CONVERSION:
                    Intent intent = new Intent(activity, NoInternetActivity.class);
                    activity.startActivity(intent);
                    break;

                case UNEXPECTED:
                    Intent intent1 = new Intent(activity, NoInternetActivity.class);
                    activity.startActivity(intent1);
                    break;
                case NETWORK:
                    Intent intent2 = new Intent(activity, NoInternetActivity.class);
                    activity.startActivity(intent2);
                    break;
                default:
                    Intent intent3 = new Intent(activity, NoInternetActivity.class);
                    activity.startActivity(intent3);
                    break;
            }
        }
    }
}
