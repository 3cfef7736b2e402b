/*
 * Loads and shows the push message selected in AppState.pushSelection on DettaglioPushActivity.
 * doInBackground fetches it through TripCityApi using AppState.apiKey and the selection's message
 * id. If the result is not null, onPostExecute hides the progress bar and inflates a card with the
 * channel emblem, relative time, title, text and channel name. It then inserts the card at the top
 * of linearPush and sends a screen-view record. Channel and date come from the selection, while
 * title, text and ids for analytics come from the fetched message.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.NewMessage;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.ChannelFinder;
import it.lanvelor.tripcitymap.Utils.BitmapRounder;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class PushDetailTask
  extends AsyncTask<Void, Void, NewMessage>
{
  final DettaglioPushActivity activity;
  
  PushDetailTask(DettaglioPushActivity paramDettaglioPushActivity)
  {
    this.activity = paramDettaglioPushActivity;
  }
  
  protected NewMessage doInBackground(Void... paramVarArgs)
  {
    return loadMessage(paramVarArgs);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected NewMessage loadMessage(Void... paramVarArgs)
  {
    TripCityApi localTripCityApi = new TripCityApi();
    return localTripCityApi.getNewMessage(AppState.apiKey,AppState.pushSelection.getMessageId());
  }
  
  protected void showMessage(NewMessage paramNewMessage)
  {
    super.onPostExecute(paramNewMessage);
    // A null message leaves the progress bar showing and adds nothing to the screen.
    if (paramNewMessage != null)
    {
      ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(R.id.pbLoagingPush);
      // INVISIBLE keeps the bar's layout space.
      localProgressBar.setVisibility(View.INVISIBLE);
      
      LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getApplicationContext().getSystemService("layout_inflater");
      View localView = localLayoutInflater.inflate(R.layout.md_notif, null);
      
      ImageView localImageView = (ImageView)localView.findViewById(R.id.imgPushGonfaloneDet);
      TextView localTextView1 = (TextView)localView.findViewById(R.id.txtPushNomeComune);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.txtPushQuantoTempoFaDet);
      TextView localTextView3 = (TextView)localView.findViewById(R.id.txtTitoloPushDet);
      TextView localTextView4 = (TextView)localView.findViewById(R.id.txtDescrizionePushDet);
      
      com.androidquery.AQuery aMyAQuery = new com.androidquery.AQuery(this.activity);
      BitmapRounder localRounder = new BitmapRounder();
      ChannelFinder localFinder = new ChannelFinder(this.activity);
      // The channel is found from the selection's channel id, and its emblem URL feeds the image
      // load.
      Channel localChannel = localFinder.getChannelByMongoId(AppState.pushSelection.getChannelId());
      String str3 = localChannel.getEmblem().getFileURL();
      // The two true flags ask AQuery for memory and file caching, with no target width and no
      // fallback image; PushImageLoadListener scales and rounds the bitmap before it is set.
      aMyAQuery.id(localImageView).progress(this).image(str3,true,true,0,0, new PushImageLoadListener(this,localRounder));
      RelativeTimeFormatter RTF = new RelativeTimeFormatter(this.activity);
      // A date from today shows "Oggi."; any other date is formatted relatively only if it
      // contains a "T" date-time separator, and otherwise "ND" is shown.
      if (RTF.isToday(AppState.pushSelection.getDate())) {
        localTextView2.setText("Oggi.");
      } else if (AppState.pushSelection.getDate().contains("T")) {
        localTextView2.setText(RTF.formatRelative(AppState.pushSelection.getDate()));
      } else {
        localTextView2.setText("ND");
      }
      localTextView3.setText(paramNewMessage.getTitle());
      localTextView4.setText(paramNewMessage.getMessage() + "\n");
      localTextView1.setText(localChannel.getName());
      ViewGroup localViewGroup = (ViewGroup)this.activity.findViewById(R.id.linearPush);
      // -1 is MATCH_PARENT for width and height, and index 0 places the card before the existing
      // children of linearPush.
      ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1,-1);
      localViewGroup.addView(localView, 0, localLayoutParams);
      // The record's fields carry analytics data: the user name holds the screen, the phone holds
      // the action, and the password joins message id, referred channel id and source with "|",
      // for example "m1|c7|AppOpen".
      Record recordR = new Record();
      recordR.setUserName("Detail");
      recordR.setPhone("Visit Message");
      String sourceWindow = "";
      // The openedFromPush flag (set by MainActivity for a push) is consumed here. Only the first
      // detail shown after opening is tagged AppOpen; later ones are tagged NotifCenter.
      if(AppState.openedFromPush) {
        sourceWindow = "AppOpen";
        AppState.openedFromPush = false;
      } else {
        sourceWindow = "NotifCenter";
      }
      recordR.setPassword(paramNewMessage.getId()+ "|" +paramNewMessage.getIdReferredChannel()+"|"+sourceWindow);
      recordR.setKind((byte) 0x00);
      // The view is reported under the DettaglioNewsActivity class name, together with the
      // coordinates held in AppSettings.
      if(this.activity.getApplicationContext() != null) {
           AnalyticsTracker analytics = new AnalyticsTracker(this.activity.getApplicationContext(),"it.lanvelor.tripcitymap.Activity.DettaglioNewsActivity", recordR, AppSettings.latitude, AppSettings.longitude);
           analytics.sendScreenView();
      }
    }
  }
  
  protected void onPostExecute(NewMessage paramNewMessage)
  {
    showMessage(paramNewMessage);
  }
}
