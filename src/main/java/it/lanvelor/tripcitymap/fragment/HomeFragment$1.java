/*
 * Click handler that opens the detail screen for the first premium point of interest, or shows a
 * waiting warning crouton while premiumObjects is still null.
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

class HomeFragment$1 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$1(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      if(this.fragment.premiumObjects != null) {
         // Index 0 requires premiumObjects to hold at least one element once it is non-null.
         GeoObject object = this.fragment.premiumObjects[0];
         object.setInappFrom("Dashboard");
         // Posted sticky before the activity starts, so EventBus keeps the tagged object for
         // subscribers that register after this call.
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
