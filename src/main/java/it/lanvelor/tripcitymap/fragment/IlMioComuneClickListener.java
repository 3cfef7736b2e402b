/*
 * Handles a tap on the home screen's own-city button, with three outcomes. With no connection it
 * shows an error toast. If the fragment's channels are loaded, it copies the first channel into
 * global state and opens IlMioComune. Otherwise it shows a waiting message. The connection flag is
 * fixed when the listener is built and is not rechecked on tap.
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

class IlMioComuneClickListener implements View.OnClickListener
{

    final HomeFragment fragment;
    final boolean connected;

    IlMioComuneClickListener(HomeFragment homefragment, boolean flag)
    {
        fragment = homefragment;
        connected = flag;
    }

    @Override
    public void onClick(View view)
    {
        if(!connected)
        {
            // The duration 1 equals Toast.LENGTH_LONG.
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.home_error_internet), 1).show();
        } else
        if(fragment.channelObjects != null)
        {
            AppState.dashboardMode = true;
            AppState.fromCityList = true;
            // Only element 0 is used, so the array must be non-empty and that channel must have a
            // non-null main image.
            AppState.dashboardChannelId = fragment.channelObjects[0].getId();
            AppState.dashboardCity = fragment.channelObjects[0].getName();
            AppState.listChannelName = AppState.dashboardCity;
            AppState.listImageUrl = fragment.channelObjects[0].getMainImage().getFileURL();
            AppState.listTotalPoi = fragment.channelObjects[0].getTotalPoi();
            AppSettings.homeChannelImageUrl = fragment.channelObjects[0].getMainImage().getFileURL();
            AppSettings.homeChannelRequested = true;
            AppSettings.startPage = 0;
            AppSettings.openFromHome = true;
            Intent intent = new Intent(fragment.getActivity(), IlMioComune.class);
            fragment.startActivity(intent);
        } else
        {
            // Channels are not loaded yet: show a waiting message
            Crouton.cancelAllCroutons();
            // Cancelling existing croutons first keeps repeated taps from queueing several waiting
            // messages.
            fragment.progressDialog = Crouton.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.home_waiting_response), MessageStyles.warnStyle);
            fragment.progressDialog.show();
        }
    }
}
