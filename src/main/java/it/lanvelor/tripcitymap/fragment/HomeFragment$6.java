package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Opens the detail screen for the second art point (index 1). While artObjects is null, a waiting
 * warning is kept in progressDialog.
 */
class HomeFragment$6 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$6(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      if(this.fragment.artObjects != null) {
         GeoObject object = this.fragment.artObjects[1];
         // Marks the origin as the dashboard before the object is handed on.
         object.setInappFrom("Dashboard");
         b.a.a.c_2.a().g(object);
         Intent intent = new Intent(this.fragment.getActivity(), DettaglioPoiActivity.class);
         this.fragment.startActivity(intent);
      } else {
         b.b.a.a.a.c_2.a();
         this.fragment.progressDialog = b.b.a.a.a.c_2.a(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), MessageStyles.warnStyle);
         this.fragment.progressDialog.c();
      }

   }
}
