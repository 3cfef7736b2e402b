package it.lanvelor.tripcitymap.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.events.CountResponse;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

/**
 * Classe opzionale di tipo ascoltatore per gestire il menu dei preferiti:
 * rimuove il poi dai preferiti
 *
 * Classe optional listener for the favourites menu: removes the poi from the favourites
 */

class NormalRemovePoiListener implements PopupMenu.OnMenuItemClickListener {

    final PoiListAdapter adapter;
    /**
     * Index into AppState.pois captured when the row was bound; it stays valid only until the list
     * changes and rows are rebound.
     */
    final int position;



    NormalRemovePoiListener(PoiListAdapter adapter,  int position) {
        this.adapter = adapter;

        this.position = position;
    }



    @Override
    public boolean onMenuItemClick(MenuItem mi) {
        // Returns true for every item, so the click is consumed even for items other than the
        // remove entry.
        switch (mi.getItemId()) {
            // Come altro puoi creare un riferimento alle diverse voci della classe R
            // attraverso una switch, ti basta cliccare con il tasto destro sul
            // r prima del nome della risorsa per visualizzare le varie opzioni.

            // Catch the various options of the R class through a switch, just click
            // On the "r" before the name of the resource to display the various options.
            case R.id.cancellanotifica:



                Crouton.cancelAllCroutons();

                // The name and id are read through position, so the message and the database
                // delete must come before the removal.
                Crouton.makeText(adapter.activity, AppState.pois.get(position).getName() + " " +
                        adapter.activity.getResources().getString(R.string.prefRemovePoiActivity), MessageStyles.infoStyle).show();
                AppSettings.favoritesCount = AppSettings.favoritesCount - 1;
                CountResponse event = new CountResponse();
                event.setCount(AppSettings.favoritesCount);
                EventBus.getDefault().post(event);
                // apri dal database di ricerche il campo con l'id
                adapter.openSearch(AppState.pois.get(position).getId());
                //rimuovo dalla listview quello cliccato
                AppState.pois.remove(position);
                // getCount reads poiCount, so it must drop with each removal; the refresh then
                // rebinds rows with new positions.
                AppState.poiCount--;
                //notifica le modifiche
                adapter.notifyDataSetChanged();
                break;

        }
        return true;
    }
}
