/*
 * Compares how many push channels the current Parse installation is subscribed to with how many
 * channel preferences SearchDatabase stores, and shows a toast saying whether the counts disagree.
 * syncChannels only starts a background fetch of the installation; the whole comparison runs
 * later, in the fetch's done callback.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Search.SearchDatabase;

import java.util.List;

public class ChannelSyncChecker {
	
	Activity activity;
	
	private String[] savedChannelNames;
	private String[] savedChannels;
	
	public ChannelSyncChecker(Activity activity) {
		this.activity = activity;
	}
	
	public void syncChannels() {
		
		final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		
		installation.fetchInBackground(new GetCallback<ParseObject>() {
			
			public void done(ParseObject object, ParseException e) {
					
				List<String> subChannels = ParseInstallation.getCurrentInstallation().getList("channels");
				
				SearchDatabase db = new SearchDatabase(activity);
				
				List<Channel> savedChannels = db.getChannelPrefs();
				
				if (subChannels != null && !subChannels.isEmpty() && savedChannels != null && !savedChannels.isEmpty()) {
					// One more subscribed channel than saved ones still passes: 4 subscribed and 3
					// saved gives 3 > 3, false, so the no-problem toast shows; 5 subscribed gives
					// 4 > 3, so the problem toast shows. If either list is null or empty, no toast
					// appears.
					if((subChannels.size() - 1) > savedChannels.size())
					{
						Toast.makeText(activity, "Ci sono problemi su parse.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(activity, "Nessun problema su parse.", Toast.LENGTH_SHORT).show();
					}
						
					
				}
								
			}
			
		});
		
	}

}
