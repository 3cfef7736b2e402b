/*
 * Click handler that, if the device was online at construction, sets fromCityList and
 * comuneListRequested and opens IlMioComune; offline, it shows a long no-internet toast.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class HomeFragment$24 implements View.OnClickListener {
   final HomeFragment fragment;
   /**
    * Fixed when the listener is built and not re-read on each click.
    */
   final boolean connected;

   HomeFragment$24(HomeFragment fragment, boolean connected) {
      this.fragment = fragment;
      this.connected = connected;
   }

   public void onClick(View view) {
      if(!this.connected) {
         Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_error_internet), Toast.LENGTH_LONG).show();
      } else {
         AppState.fromCityList = true;
         // Both flags are written before startActivity, and comuneSetupFromHome is left unchanged.
         AppSettings.comuneListRequested = true;
         Intent intent = new Intent(this.fragment.getActivity(), IlMioComune.class);
         this.fragment.startActivity(intent);
      }

   }
}
