/*
 * Checks connectivity for NoInternetActivity by asking PoisonClient's service for the category
 * list. On success it opens SplashScreen and finishes the activity. On failure it shows an error
 * message that stays until cancelled.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CategoryLoadTask extends AsyncTask<Void, Void, Void> {
    final NoInternetActivity activity;

    CategoryLoadTask(NoInternetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // The request is handed over with a Retrofit Callback, so doInBackground returns null at
        // once and the outcome arrives later in success or failure.
        PoisonClient.INSTANCE.getPoisonService().getListCategories(new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                // The returned categories are not used here; any successful response leads
                // straight to SplashScreen.
                Intent mainIntent = new Intent(activity, SplashScreen.class);
                activity.startActivity(mainIntent);
                activity.finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // Any croutons already showing are cancelled before the indefinite one is shown.
                // It is then stored in progressDialog, and the activity's checkingConnection flag
                // is cleared.
                Crouton.cancelAllCroutons();
                activity.progressDialog = Crouton.makeText(activity, activity.getString(R.string.no_internet_activity_errori_delay), MessageStyles.infoIndefiniteStyle);
                activity.progressDialog.show();
                activity.checkingConnection = false;
            }
        });
        return null;
    }


}
