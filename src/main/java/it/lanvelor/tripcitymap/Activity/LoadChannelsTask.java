/*
 * Runs the channel lookup off the UI thread, then on the UI thread stores its result and chains to
 * ChannelRedirectTask for the same WizardActivity. The redirect starts only from onChannelsLoaded,
 * and only when at least one channel came back.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

/**
 * Fetches the channel for AppState.searchedCountryMongoId (the comune found in the local database)
 * and stores the first channel's id in AppState and in the "PrefCity" preferences. It then starts
 * ChannelRedirectTask.
 */
class LoadChannelsTask extends AsyncTask<Void, Void, List<Channel>>
{
    final WizardActivity activity;

    LoadChannelsTask(WizardActivity wizardActivity)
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
        return loadChannels(voids);
    }

    @Override
    protected void onPostExecute(List<Channel> result)
    {
        onChannelsLoaded(result);
    }

    protected List<Channel> loadChannels(Void... voids)
    {
        TripCityApi api = new TripCityApi();
        List<Channel> result = api.getChannelById(AppState.apiKey,AppState.apiSecret,AppState.searchedCountryMongoId);

        return  result;
    }

    protected void onChannelsLoaded(List<Channel> result)
    {
        super.onPostExecute(result);

        // A null or empty list stops the chain here: nothing is stored and no redirect starts, so
        // the wizard stays on screen.
        if (result != null && !result.isEmpty())
        {
            SharedPreferences cityPreferences = activity.getSharedPreferences("PrefCity", Context.MODE_PRIVATE);
            AppState.userId=result.get(0).getId();
            // commit writes synchronously on the UI thread; the stored value is the same id given
            // to AppState.userId just above.
            cityPreferences.edit().putString("id", result.get(0).getId()).commit();
            new ChannelRedirectTask(activity).execute();
        }
    }
}
