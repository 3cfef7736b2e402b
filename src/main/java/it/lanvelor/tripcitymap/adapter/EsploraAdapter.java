/*
 * Binds each favorite city row from the AppState lists: the name, a POI count label and a
 * thumbnail, plus a popup menu whose one handled item removes the favorite. Removal first
 * unsubscribes from a Parse push channel built from the city name. Only when that succeeds does
 * the callback decrement AppSettings.favoritesCount, post it on the EventBus as a CountResponse,
 * delete the stored preference through SearchDatabase, drop index position from all four AppState
 * lists, decrement AppState.favoriteCount and refresh the list. Two counters change on removal:
 * AppSettings.favoritesCount for listeners, and AppState.favoriteCount for getCount.
 */
package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.events.CountResponse;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

/**
 * Adapter for favorite cities. Names, POI counts and images are parallel lists in AppState indexed
 * by position. favoriteCount must match their size, since getCount returns it.
 */
public class EsploraAdapter extends BaseAdapter {
    /**
     * Holds the Crouton last shown by the menu or its push callback; each of them cancels all
     * Croutons before replacing it.
     */
    Crouton console;
    Activity activity;

    /**
     * The activity is the context for inflation, resources, the popup menu, SearchDatabase and
     * Picasso.
     */
    public EsploraAdapter(Activity a) {
        this.activity = a;
    }

    public int getCount() {
        return AppState.favoriteCount;
    }

    /**
     * Rows are read straight from the AppState lists by position, so no item object is exposed and
     * every row reports id 0.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Deletes the stored preference whose name is item, through a SearchDatabase opened on the
     * activity; the removal callback calls it with the city name.
     */
    public void search(final String item) {
        final SearchDatabase mSearch = new SearchDatabase(activity);
        mSearch.deletePrefByName(item);
    }

    /**
     * Inflates list_esplora_pref only when no view is recycled, but builds a new PopupMenu and new
     * listeners on every call, so a recycled row acts on the position it is bound to now.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_esplora_pref, null);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.imgEsploraGonf);
        TextView name = (TextView) convertView.findViewById(R.id.txtEsploraAddress1);
        TextView user_name = (TextView) convertView.findViewById(R.id.txtEsploraTotalPoi);
        ImageView edit = (ImageView) convertView.findViewById(R.id.edit_pref);

        final PopupMenu menu = new PopupMenu(this.activity, edit);
        menu.inflate(R.menu.popuppref);
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menu.show();
            }
        });
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the cancellanotifica item is handled; any other item still reaches the
                // return true below, so the click counts as consumed.
                switch (item.getItemId()) {
                    case R.id.cancellanotifica:
                        Crouton.cancelAllCroutons();
                        // Shows the removal notice at once, before the push request finishes. The
                        // channel name is then derived from the city name: "Forlì dell'Isola"
                        // becomes "Forli_dell_Isola" and the channel "Forli_dell_Isola_turistic",
                        // with é turned first into è and then into e.
                        console = Crouton.makeText(activity, activity.getResources().getString(R.string.prefCittaRemove1) + " " + AppState.favoriteNames.get(position) + " " + activity.getResources().getString(R.string.prefCittaRemove2), MessageStyles.INFO);
                        console.show();
                        // push channel name: city name without spaces, apostrophes and accents
                        String city_id = ((String) AppState.favoriteNames.get(position)).replaceAll(" ", "_").replaceAll("\'", "_").replaceAll("ò", "o").replaceAll("é", "è").replaceAll("è", "e").replaceAll("ì", "i");
                        // done runs on failure too. The removal below runs only when e is null.
                        ParsePush.unsubscribeInBackground(city_id + "_turistic", new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                // Clears the pending Crouton first, so on failure the row stays
                                // and no message is left on screen.
                                Crouton.cancelAllCroutons();
                                if (e != null) {
                                    return;
                                }
                                console = Crouton.makeText(activity, ((String) AppState.favoriteNames.get(position)) + " " + activity.getResources().getString(R.string.prefRemovePoiActivity), MessageStyles.INFO);
                                console.show();
                                // The new favorites count is posted on the EventBus for other
                                // listeners.
                                AppSettings.favoritesCount -= 1;
                                CountResponse count = new CountResponse();
                                count.setCount(AppSettings.favoritesCount);
                                EventBus.getDefault().post(count);
                                // The preference is deleted by name before that name leaves
                                // favoriteNames, since the removals below shift every later entry
                                // down by one.
                                EsploraAdapter.this.search(AppState.favoriteNames.get(position));
                                // The lists FavoritesFragment fills lose the same index, so they
                                // stay aligned with favoriteCount and with its row clicks.
                                AppState.favoriteNames.remove(position);
                                AppState.favoriteIds.remove(position);
                                AppState.favoriteTotalPois.remove(position);
                                AppState.favoriteImageUrls.remove(position);
                                AppState.favoriteCount = AppState.favoriteCount - 1;
                                // The list then calls getCount again, which reads the decremented
                                // favoriteCount.
                                EsploraAdapter.this.notifyDataSetChanged();
                            }
                        });
                }
                return true;
            }
        });


        // favoriteNames, favoriteTotalPois and favoriteImageUrls must each have an entry at
        // position.
        name.setText(AppState.favoriteNames.get(position));

        String num_poi = "";
        // A null or empty POI count gives an empty label. Otherwise the localized prefix is joined
        // to the count with no separator, as in prefix + "12". Both branches set the text, so a
        // recycled row never keeps the previous count.
        if (AppState.favoriteTotalPois.get(position) != null && !AppState.favoriteTotalPois.get(position).isEmpty()) {
            num_poi = activity.getString(R.string.adapter_preferiticitta_poi) + AppState.favoriteTotalPois.get(position);
            user_name.setText(num_poi);
        } else {
            num_poi = "";
            user_name.setText(num_poi);
        }

        // The URL must not be null, since contains is called on it.
        String image_path = AppState.favoriteImageUrls.get(position);

        // Panoramio URLs are switched to their small size by replacing the word medium or
        // original; one with neither word gives an empty path. Other URLs go through
        // AppUtils.resizeImageUrl with the "list" size.
        if (image_path.contains("panoramio")) {
            if (image_path.contains("medium")) {
                image_path = image_path.replace("medium", "small");
            } else if (image_path.contains("original")) {
                image_path = image_path.replace("original", "small");
            } else {
                image_path = "";
            }
        } else {

            AppUtils u = new AppUtils();
            image_path = u.resizeImageUrl(image_path, "list");
        }

        // An empty path shows the vuota drawable directly. Otherwise Picasso sizes the image to
        // the view with fit and falls back to the same drawable on a load error.
        if (image_path.isEmpty())
            img.setImageResource(R.drawable.vuota);
        else
            PicassoHolder.getPicasso(activity).load(image_path).fit().error(R.drawable.vuota).into(img);

        return convertView;
    }
}
