package it.lanvelor.tripcitymap.fragment;

import android.os.AsyncTask;

import com.parse.ParsePush;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Search.SearchDatabase;

import java.util.List;

/**
 * First-run step of Wizard1Fragment: subscribes the push channel of every city saved in the local
 * favourites ("<City>_turistic", the name the follow switch uses), then marks the step done
 * (downloadStarted) and starts the routing when the category load has finished too.
 */
class SyncChannelsTask extends AsyncTask<Void, Void, Void> {

	final Wizard1Fragment fragment;

	SyncChannelsTask(Wizard1Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SearchDatabase db = new SearchDatabase(fragment);
		List<Channel> savedChannels = db.getChannelPrefs();
		if (savedChannels != null) {
			for (Channel channel : savedChannels) {
				if (channel != null && channel.getName() != null && !channel.getName().isEmpty()) {
					ParsePush.subscribeInBackground(formatChannelName(channel.getName()) + "_turistic");
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		fragment.downloadStarted = true;
		// LoadWizardDataTask starts the routing only if this step was already done; when it
		// finished first (flagD), the routing starts here.
		if (fragment.flagD && fragment.flagB && fragment.flagC && fragment.flagF) {
			new StartRoutingTask(fragment).execute();
		}
	}

	/**
	 * Same normalisation as the follow switch: no spaces, apostrophes or accents, e.g. "Forlì
	 * Cesena" becomes "Forli_Cesena".
	 */
	static String formatChannelName(String channelName) {
		return channelName.replace("ù", "u").replaceAll(" ", "_").replaceAll("'", "_")
				.replaceAll("ò", "o").replaceAll("é", "è").replaceAll("è", "e").replaceAll("ì", "i");
	}
}
