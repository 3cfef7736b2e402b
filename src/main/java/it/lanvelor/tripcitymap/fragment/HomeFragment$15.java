/*
 * Retrofit callback for the channel request made while the home fragment refreshes. Both outcomes
 * record the elapsed time and a Success or Failure label, then send the Record while the fragment
 * is attached. A non-null channel is shown and starts the weather task and the nature and art
 * point loads. A failure or a null channel stops the refresh spinner.
 */
package it.lanvelor.tripcitymap.fragment;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeFragment$15 implements Callback {
   final HomeFragment fragment;
   final Record tracker;
   final long startTime;

   HomeFragment$15(HomeFragment fragment, Record tracker, long startTime) {
      this.fragment = fragment;
      this.tracker = tracker;
      this.startTime = startTime;
   }

   public void failure(RetrofitError error) {
      // The spinner is stopped first, so it stops even if the analytics step throws.
      this.fragment.swipeContainer.setRefreshing(false);
      this.tracker.setTimestamp(System.currentTimeMillis() - this.startTime);
      this.tracker.setPassword("Failure");
      if(this.fragment.getActivity() != null && this.fragment.getActivity().getApplicationContext() != null) {
         (new AnalyticsTracker(this.fragment.getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", this.tracker, AppSettings.trackerUserId, AppSettings.trackerDeviceId)).sendVariableEvent();
      }

   }

   public void handleChannel(Channel channel, Response response) {
      this.tracker.setTimestamp(System.currentTimeMillis() - this.startTime);
      this.tracker.setPassword("Success");
      if(this.fragment.getActivity() != null && this.fragment.getActivity().getApplicationContext() != null) {
         (new AnalyticsTracker(this.fragment.getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", this.tracker, AppSettings.trackerUserId, AppSettings.trackerDeviceId)).sendVariableEvent();
      }

      if(channel != null) {
         // On this path the spinner is left running here while the weather task and the two point
         // loads start.
         this.fragment.showSelectedChannel(channel);
         (new WeatherTask(this.fragment)).execute(new Void[0]);
         this.fragment.loadNaturePois();
         this.fragment.loadArtPois();
      } else {
         this.fragment.swipeContainer.setRefreshing(false);
      }

   }

   public void success(Object result, Response response) {
      // The body must be a Channel, or the cast throws.
      this.handleChannel((Channel)result, response);
   }
}
