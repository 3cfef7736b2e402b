/*
 * Runnable that builds a city fact from AppState.currentComune and the given objects and shows it
 * as a crouton. A fact containing "si trova nel tuo comune?" gets a sticky info crouton that opens
 * the detail activity when tapped; any other fact gets a confirm crouton.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Utils.CityFactGenerator;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class HomeFragment$11 implements Runnable {
   final HomeFragment fragment;
   final GeoObject[] objects;

   HomeFragment$11(HomeFragment fragment, GeoObject[] objects) {
      this.fragment = fragment;
      this.objects = objects;
   }

   public void run() {
      String fact = (new CityFactGenerator()).buildFact(AppState.currentComune, this.objects);
      // The branch depends only on this substring of the generated text, so rewording the
      // generator changes which style and behaviour apply.
      if(fact.contains("si trova nel tuo comune?")) {
         Crouton message = Crouton.makeText(this.fragment.getActivity(), fact, MessageStyles.infoStickyStyle);
         message.show();
         message.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               Intent intent = new Intent(HomeFragment$11.this.fragment.getActivity(), DettaglioPoiActivity.class);
               HomeFragment$11.this.fragment.startActivity(intent);
            }
         });
      } else {
         Crouton.makeText(this.fragment.getActivity(), fact, MessageStyles.confirmStyle).show();
      }

   }
}
