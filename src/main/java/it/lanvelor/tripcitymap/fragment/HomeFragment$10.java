/*
 * Click handler for the second channel of channelObjects. If the device was online when the
 * listener was built, it copies that channel's id, name, image URL and point total into the
 * AppState and AppSettings statics and opens IlMioComune. Offline, it shows a long no-internet
 * toast; with no channel data yet, it shows a waiting warning.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class HomeFragment$10 implements View.OnClickListener {
   final HomeFragment fragment;
   /**
    * Captured once at construction, so a click never re-checks connectivity.
    */
   final boolean connected;

   HomeFragment$10(HomeFragment fragment, boolean connected) {
      this.fragment = fragment;
      this.connected = connected;
   }

   public void onClick(View view) {
      if(!this.connected) {
         Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_error_internet), Toast.LENGTH_LONG).show();
      } else if(this.fragment.channelObjects != null) {
         AppState.fromCityList = true;
         AppState.dashboardMode = true;
         // Index 1 requires channelObjects to hold at least two elements, and that channel's main
         // image must be non-null here.
         AppState.dashboardChannelId = this.fragment.channelObjects[1].getId();
         AppState.dashboardCity = this.fragment.channelObjects[1].getName();
         AppState.listChannelName = AppState.dashboardCity;
         AppState.listImageUrl = this.fragment.channelObjects[1].getMainImage().getFileURL();
         AppState.listTotalPoi = this.fragment.channelObjects[1].getTotalPoi();
         AppSettings.comuneImageUrl = this.fragment.channelObjects[1].getMainImage().getFileURL();
         AppSettings.comuneFromDashboard = true;
         AppSettings.comunePageIndex = 1;
         // Every shared field is written before startActivity, so the values are already in place
         // when the new activity is created.
         AppSettings.comuneReloadNeeded = true;
         Intent intent = new Intent(this.fragment.getActivity(), IlMioComune.class);
         this.fragment.startActivity(intent);
      } else {
         // Existing croutons are cancelled first so the warning does not queue behind earlier
         // ones. The new crouton is kept in the fragment's progressDialog field.
         Crouton.cancelAllCroutons();
         this.fragment.progressDialog = Crouton.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), MessageStyles.warnStyle);
         this.fragment.progressDialog.show();
      }

   }
}
