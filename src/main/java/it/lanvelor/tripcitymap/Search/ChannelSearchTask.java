/*
 * Looks up channels in the background through TripCityApi, using the search key, the filter and
 * the channel id held in AppState. Back on the UI thread it either caches the found channels
 * locally and opens IlMioComune scoped to the first one, or finishes the activity. AppState is the
 * shared state: it is read before the request and rewritten with the chosen channel's details
 * afterwards.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

/**
 * Keeps the calling activity so the UI-thread step can write the cache, start the next screen and
 * finish it.
 */
class ChannelSearchTask extends AsyncTask<Void, Void, List<Channel>> {

    final ResultCercaActivity activity;

    ChannelSearchTask(ResultCercaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return searchChannels(params);
    }

    protected List<Channel> searchChannels(Void...arg0){

        // companyMode is only ever set to true here, never back to false, so a true value from an
        // earlier run stays; a null channelType would throw NullPointerException.
        if(AppState.channelType.equals("Company"))
            AppState.companyMode=true;

        TripCityApi tCApi = new TripCityApi();
        return tCApi.getChannelById(AppState.channelSearchKey,AppState.channelSearchFilter,AppState.channelId);
    }

    @Override
    protected void onPostExecute(List<Channel> chlInfoList){
        handleResult(chlInfoList);
    }

    protected void handleResult(List<Channel> chlInfoList){
        super.onPostExecute(chlInfoList);
        // A null list and an empty list both take the not-found branch.
        if(chlInfoList!=null&&chlInfoList.size()>0){
            // The list is copied into an array because CountryStore.saveChannels takes an array.
            Channel[] chlInfo=new Channel[chlInfoList.size()];
            for(int i=0;i<chlInfoList.size();i++){
                chlInfo[i]=chlInfoList.get(i);
            }
            CountryStore cS = new CountryStore(activity);
            // The delete must run before channelId is reassigned below, so it removes rows for the
            // id that was searched for, and the insert then replaces them rather than adding
            // duplicates.
            cS.deleteByMongoId(AppState.channelId);
            cS.saveChannels(chlInfo);
            //setScope
            AppState.searchMode=true;
            // Only the first channel sets the scope; any further channels are just cached.
            AppState.channelId=chlInfoList.get(0).getId();
            AppState.channelName=chlInfoList.get(0).getName();
            if(chlInfoList.get(0).getMainImage()!=null)
                AppState.channelImageUrl=chlInfoList.get(0).getMainImage().getFileURL();
            else
                AppState.channelImageUrl=null;
            AppState.channelTotalPoi=chlInfoList.get(0).getTotalPoi();
            // The center is stored as "latitude,longitude" text, so 45.46 and 9.19 give
            // "45.46,9.19"; a null geo info or center would throw here.
            AppState.channelCityCenter=chlInfoList.get(0).getGeoInfo().getCenter().getLatitude()+","+chlInfoList.get(0).getGeoInfo().getCenter().getLongitude();
            AppState.fromSearch=true;
            // The search activity is finished after the start so Back does not return to it.
            Intent goLogin = new Intent(activity.getApplication(), IlMioComune.class);
            activity.startActivity(goLogin);
            activity.finish();

        }else {
            // The toast and the row delete happen only while the flag is set, and clearing it
            // makes later misses silent until it is set again.
            if (AppState.notifyChannelNotFound) {
                AppState.notifyChannelNotFound=false;
                Toast.makeText(activity, activity.getString(R.string.ricerca_canale_nd), Toast.LENGTH_SHORT).show();
                CountryStore cS = new CountryStore(activity);
                cS.deleteByMongoId(AppState.channelId);
                activity.finish();
            }
            activity.finish();
        }
    }
}
