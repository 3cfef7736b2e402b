/*
 * Click handler that opens the detail screen for the third art point of interest, or shows a
 * waiting warning crouton while artObjects is still null.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

class HomeFragment$7 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$7(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      if(this.fragment.artObjects != null) {
         // Index 2 requires at least three art objects once the array is set.
         GeoObject object = this.fragment.artObjects[2];
         object.setInappFrom("Dashboard");
         // Sticky posting keeps the object in EventBus for subscribers that register after this
         // call.
         EventBus.getDefault().postSticky(object);
         Intent intent = new Intent(this.fragment.getActivity(), DettaglioPoiActivity.class);
         this.fragment.startActivity(intent);
      } else {
         Crouton.cancelAllCroutons();
         this.fragment.progressDialog = Crouton.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), MessageStyles.warnStyle);
         this.fragment.progressDialog.show();
      }

   }
}
