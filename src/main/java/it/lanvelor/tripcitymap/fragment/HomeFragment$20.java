/*
 * Click handler for the comune card. It copies the fragment's currentChannel into the shared
 * statics and opens IlMioComune, or shows a waiting warning crouton while no channel has been
 * received.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class HomeFragment$20 implements View.OnClickListener {
   final HomeFragment fragment;

   HomeFragment$20(HomeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      // Set before the null check, so the flag stays true even when only the warning is shown.
      AppState.myCityMode = true;
      // currentChannel is filled by the channel-by-id callback when it receives a non-null
      // channel.
      if(this.fragment.currentChannel != null) {
         AppState.myCityChannelId = this.fragment.currentChannel.getId();
         AppSettings.myCity = this.fragment.currentChannel.getName();
         AppState.myChannelTotalPoi = this.fragment.currentChannel.getTotalPoi();
         // Without a main image, the earlier myChannelImageUrl value is left in place.
         if(this.fragment.currentChannel.getMainImage() != null) {
            AppState.myChannelImageUrl = this.fragment.currentChannel.getMainImage().getFileURL();
         }

         Intent intent = new Intent(this.fragment.getActivity(), IlMioComune.class);
         this.fragment.startActivity(intent);
      } else {
         Crouton.cancelAllCroutons();
         this.fragment.progressDialog = Crouton.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.home_waiting_response), MessageStyles.warnStyle);
         this.fragment.progressDialog.show();
      }

   }
}
