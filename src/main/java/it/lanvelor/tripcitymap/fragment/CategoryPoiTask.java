/*
 * Runs a POI search for the selected categories of the current channel. onPreExecute shows an info
 * crouton. doInBackground then joins AppState.selectedCategoryIds with commas, picks the channel
 * id from the first set mode flag, and starts getPoiByCatAndOwner with AppState.poiSearchLevel and
 * html. Results and failures arrive through PoiSearchCallback, which gets this task, the start
 * time and a timing Record; the task itself always returns null.
 */
package it.lanvelor.tripcitymap.fragment;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class CategoryPoiTask extends AsyncTask<Void, Void, Void> {

    /**
     * Kept so PoiSearchCallback can reach the fragment's activity and resources.
     */
    final CategoryListFragment fragment;

    CategoryPoiTask(CategoryListFragment categoryListFragment) {
        fragment = categoryListFragment;
    }

    protected Void doInBackground(Void... voids) {

        String[] catArray = AppState.selectedCategoryIds.toArray(new String[0]);

        String source = "";

        if (AppState.exploreMode) {
            source = AppState.exploreChannelId;
        } else if (AppState.myCityMode) {
            source = AppState.myCityChannelId;
        } else if (AppState.dashboardMode) {
            source = AppState.dashboardChannelId;
        } else if (AppState.searchMode) {
            source = AppState.channelId;
        }

        final long startTime = System.currentTimeMillis();

        final Record appActionLog = new Record();
        appActionLog.setUserName("getPoiByCatAndOwner");
        appActionLog.setKind((byte) 1);


        Poison poison = PoisonClient.INSTANCE.getPoisonService();

        // Join the selected category ids with commas
        String cats = "";

        // Examples: a selection of 3 gives 3; 3, 8 and 12 give 3,8,12; an empty selection gives an
        // empty string.
        if (catArray.length == 1) {

            cats = catArray[0];

        } else {

            for (int i = 0; i < catArray.length; i++) {

                if (cats.equals("")) {

                    cats = catArray[i];

                } else {

                    cats = cats + "," + catArray[i];
                }

            }

        }

        poison.getPoiByCatAndOwner(cats, source, AppState.poiSearchLevel,
                "html", new PoiSearchCallback(this, startTime, appActionLog, source));


        return null;
    }

    @Override
    protected void onPreExecute() {

        // A single selected name is shown inside the searching message; any other count, including
        // zero, shows the generic wait message.
        if (AppSettings.selectedCategoryNames.size() == 1) {
            Crouton.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cat_fragment_generico_stocercando) + AppSettings.selectedCategoryNames.get(0), MessageStyles.infoStyle).show();
        } else {
            Crouton.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cat_fragment_generico_attendi), MessageStyles.infoStyle).show();
        }

        super.onPreExecute();
    }

}
