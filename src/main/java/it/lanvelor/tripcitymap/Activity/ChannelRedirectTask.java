/*
 * Looks up channels near the saved position off the UI thread, may record the first channel's
 * medium-size image URL in AppSettings, then leaves the owning WizardActivity for the next screen.
 * doInBackground delegates to loadNearbyChannels and onPostExecute to onNearbyLoaded. The activity
 * is finished in every outcome, so the task must run while it is still alive. Which screen opens
 * depends only on AppState.tutorialSeen, not on what the lookup returned.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.fragment.Wizard1Fragment;

import java.util.List;

class ChannelRedirectTask extends AsyncTask<Void, Void, List<Channel>>
{
    final WizardActivity activity;

    ChannelRedirectTask(WizardActivity wizardActivity)
    {
        activity = wizardActivity;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected List<Channel> doInBackground(Void... voids)
    {
        return loadNearbyChannels(voids);
    }

    @Override
    protected void onPostExecute(List<Channel> result)
    {
        onNearbyLoaded(result);
    }

    protected List<Channel> loadNearbyChannels(Void... voids)
    {
        TripCityApi api = new TripCityApi();

        List<Channel> result = null;

        // A position of exactly 0 on both axes counts as unknown: no request is made and null
        // reaches onNearbyLoaded, which still navigates.
        if(AppSettings.latitude==0&&AppSettings.longitude==0)
        {
            //Do nothing
        }
        else
        {
            result = api.getChannelsByPosition(AppState.apiKey, AppState.apiSecret, AppSettings.latitude, AppSettings.longitude);
        }

        return result;
    }

    protected void onNearbyLoaded(List<Channel> result)
    {
        super.onPostExecute(result);

        // A null result navigates exactly like a non-null one; only the image URL step is skipped.
        if (result == null)
        {
            if (!AppState.tutorialSeen)
            {
                Intent intent = new Intent(activity.getApplication(), Wizard1Fragment.class);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                Intent intent = new Intent(activity.getApplication(), ActivityTutorial.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        else
        {
            // Each link of the chain is checked before the URL is read, so an empty list or a
            // first channel without an image leaves AppSettings.mainImageUrl unchanged.
            if(!result.isEmpty() && result.get(0).getMainImage()!=null && result.get(0).getMainImage().getFileURL()!=null)
            {
                // Replaces every "original" in the URL with "medium", e.g. .../original/a.jpg
                // becomes .../medium/a.jpg; replaceAll takes a regex, but this pattern has no
                // special characters.
                String urlImmagine = result.get(0).getMainImage().getFileURL().replaceAll("original", "medium");

                if (urlImmagine != null && !urlImmagine.isEmpty())
                {
                    AppSettings.mainImageUrl = urlImmagine;
                }
            }

            if (!AppState.tutorialSeen)
            {
                Intent intent = new Intent(activity.getApplication(), Wizard1Fragment.class);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                Intent intent = new Intent(activity.getApplication(), ActivityTutorial.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
