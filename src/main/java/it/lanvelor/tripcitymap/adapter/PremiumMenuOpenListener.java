package it.lanvelor.tripcitymap.adapter;

import android.view.View;
import android.widget.PopupMenu;

/**
 * Classe opzionale di tipo ascoltatore per gestire l'evento onclick
 * sull'icona dei preferiti
 *
 * Classe optional listener for manage onclick event to show up the favourites menu
 */

class PremiumMenuOpenListener implements View.OnClickListener {

    final PoiListAdapter adapter;
    final PopupMenu menu;

    PremiumMenuOpenListener(PoiListAdapter adapter, PopupMenu menu) {
        this.adapter = adapter;
        this.menu = menu;

    }

    @Override
    public void onClick(View v) {
        // The popup is built and wired in getView; clicking the favourites icon only shows it,
        // anchored to that icon.
        menu.show();
    }
}
