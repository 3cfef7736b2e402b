/*
 * Click handler that, if the device was online when the listener was built, sets the city-list and
 * setup-from-home flags and opens IlMioComune; otherwise it shows a long no-internet toast.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class HomeFragment$2 implements View.OnClickListener {
   final HomeFragment fragment;
   /**
    * Fixed at construction, so connectivity is not re-checked on click.
    */
   final boolean connected;

   HomeFragment$2(HomeFragment fragment, boolean connected) {
      this.fragment = fragment;
      this.connected = connected;
   }

   public void onClick(View view) {
      if(!this.connected) {
         Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_error_internet), Toast.LENGTH_LONG).show();
      } else {
         AppState.fromCityList = true;
         AppSettings.comuneSetupFromHome = true;
         // The flags are written before startActivity.
         AppSettings.comuneListRequested = true;
         Intent intent = new Intent(this.fragment.getActivity(), IlMioComune.class);
         this.fragment.startActivity(intent);
      }

   }
}
