/*
 * Click handler for the first art point of interest: it opens the detail screen, or, while
 * artObjects is null, shows a short toast instead of a crouton.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import de.greenrobot.event.EventBus;

class HomeFragment$5 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$5(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      if(this.fragment.artObjects != null) {
         // Index 0 requires at least one art object; the "Dashboard" tag is set before the object
         // is posted sticky.
         GeoObject object = this.fragment.artObjects[0];
         object.setInappFrom("Dashboard");
         EventBus.getDefault().postSticky(object);
         Intent intent = new Intent(this.fragment.getActivity(), DettaglioPoiActivity.class);
         this.fragment.startActivity(intent);
      } else {
         Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), Toast.LENGTH_SHORT).show();
      }

   }
}
