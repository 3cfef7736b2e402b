/*
 * Click handler for the third premium point of interest. It opens the detail screen, or, while
 * premiumObjects is null, shows a short toast instead of the warning crouton and leaves
 * progressDialog untouched.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import de.greenrobot.event.EventBus;

class HomeFragment$18 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$18(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      if(this.fragment.premiumObjects != null) {
         // Index 2 requires at least three premium objects; the object is posted sticky before the
         // activity starts.
         GeoObject object = this.fragment.premiumObjects[2];
         object.setInappFrom("Dashboard");
         EventBus.getDefault().postSticky(object);
         Intent intent = new Intent(this.fragment.getActivity(), DettaglioPoiActivity.class);
         this.fragment.startActivity(intent);
      } else {
         Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), Toast.LENGTH_SHORT).show();
      }

   }
}
