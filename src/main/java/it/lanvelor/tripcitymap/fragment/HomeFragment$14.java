/*
 * Retrofit callback for the channel-by-id request that fills the fragment's comune card (name
 * label, point total and image). Either outcome first stores the elapsed time and a Success or
 * Failure label on the Record, then sends it through AnalyticsTracker if the fragment is attached.
 * A non-null channel is copied into AppState, AppSettings and currentChannel and then displayed. A
 * failure may send a ClientReport and always clears the card.
 */
package it.lanvelor.tripcitymap.fragment;

import android.view.View;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeFragment$14 implements Callback {
   final HomeFragment fragment;
   final Record tracker;
   /**
    * Taken when the request was issued; the tracker stores the difference, e.g. a start of 1000 ms
    * and a reply at 1350 ms records 350.
    */
   final long startTime;

   HomeFragment$14(HomeFragment fragment, Record tracker, long startTime) {
      this.fragment = fragment;
      this.tracker = tracker;
      this.startTime = startTime;
   }

   public void failure(RetrofitError error) {
      this.tracker.setTimestamp(System.currentTimeMillis() - this.startTime);
      this.tracker.setPassword("Failure");
      // getActivity() returns null once the fragment is detached, so the analytics event is
      // skipped instead of being built without a context.
      if(this.fragment.getActivity() != null && this.fragment.getActivity().getApplicationContext() != null) {
         (new AnalyticsTracker(this.fragment.getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", this.tracker, AppSettings.trackerUserId, AppSettings.trackerDeviceId)).sendVariableEvent();
      }

      NetworkErrorMessage errorMessage = new NetworkErrorMessage(error, "HomeFragment", "getChannelById");
      // The report is built on every failure, but a failure with no response, or with status 0 or
      // 204, never reaches send().
      ClientReport report = new ClientReport("Request Error", AppState.reportClientId, "Errore nella request", errorMessage.buildMessage(), "Error", "Channel");
      // Only real error responses are reported; 204 means no channel content
      if(error != null && error.getResponse() != null && error.getResponse().getStatus() != 0 && error.getResponse().getStatus() != 204) {
         report.send();
      }

      // Resource id 0 clears the ImageView, and both frames are hidden so no stale card stays
      // visible.
      this.fragment.comuneImage.setImageResource(0);
      this.fragment.gotoComuneFrame.setVisibility(View.GONE);
      this.fragment.comuneTitleFrame.setVisibility(View.GONE);
   }

   public void handleChannel(Channel channel, Response response) {
      this.tracker.setTimestamp(System.currentTimeMillis() - this.startTime);
      this.tracker.setPassword("Success");
      if(this.fragment.getActivity() != null && this.fragment.getActivity().getApplicationContext() != null) {
         (new AnalyticsTracker(this.fragment.getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", this.tracker, AppSettings.trackerUserId, AppSettings.trackerDeviceId)).sendVariableEvent();
      }

      // The progress view is hidden whether or not the channel is null.
      this.fragment.comuneProgress.setVisibility(View.GONE);
      if(channel != null) {
         AppState.myChannelId = channel.getId();
         AppSettings.myChannelName = channel.getName();
         AppState.myChannelTotalPoi = channel.getTotalPoi();
         if(channel.getMainImage() != null) {
            AppState.myChannelImageUrl = channel.getMainImage().getFileURL();
         }

         // The comune card click handler reads currentChannel and shows a waiting warning for as
         // long as it is null.
         this.fragment.currentChannel = channel;
         this.fragment.comuneNameLabel.setText(channel.getName());
         this.fragment.hideIfSelected(channel.getName());
         this.fragment.totalPoiMioComune.setText(channel.getTotalPoi());
         if(channel.getMainImage() != null) {
            // The file URL is first passed through the fragment's resizer with the "mainDet" key;
            // if the load fails, Picasso shows R.drawable.vuota.
            PicassoHolder.getPicasso(this.fragment.getActivity()).load(this.fragment.imageUrlBuilder.resizeImageUrl(channel.getMainImage().getFileURL(), "mainDet")).fit().error(R.drawable.vuota).into(this.fragment.comuneImage);
         }
      }

   }

   public void success(Object result, Response response) {
      // Retrofit hands the body over as Object, so it is cast here; a body of any other type
      // throws ClassCastException.
      this.handleChannel((Channel)result, response);
   }
}
