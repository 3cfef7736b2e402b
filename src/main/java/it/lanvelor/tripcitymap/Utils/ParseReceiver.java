/*
 * Handles incoming Parse push broadcasts. It first flags, in AppState and in the CentroNotifiche
 * preferences, that the app was reached by a push. It then posts a system notification with the
 * alert text and copies content, alert and action from the payload into an ExternalComunications
 * object. A forced-update action stores that object in AppState and, as JSON, in the default
 * preferences. The part of content before the first pipe is saved as idNotif. If the payload
 * cannot be parsed as JSON, only the flags are set and the stack trace is printed.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.parse.ParsePushBroadcastReceiver;

import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.Model.ExternalComunications;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseReceiver extends ParsePushBroadcastReceiver {
	
	private final String notificationPrefsName = "CentroNotifiche";	
	private SharedPreferences prefs;
    private ExternalComunications communications = new ExternalComunications();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		AppState.fromPushNotification = true;
		
		prefs = context.getSharedPreferences(notificationPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("fromPushNotif", true);
		editor.apply();
		
		Bundle extras = intent.getExtras();
	    String jsonDataString = "";
	    
	    if (extras != null)
	        jsonDataString = extras.getString("com.parse.Data");
	    // With no extras the string stays empty, and org.json rejects it with a JSONException, so
	    // no notification is shown.
	    try {
	        JSONObject jsonData = new JSONObject(jsonDataString);
	        // Costruisce l'oggetto da mostrare all'utente.
	        showNotification(context, jsonData);
	        // Eventuale messaggio aggiuntivo.
	        if(jsonData.has("content")) {
	        	communications.setContent(jsonData.getString("content"));
	        }
	        // Testo dell'alert.
	        if(jsonData.has("alert")) {
	        	communications.setAlert(jsonData.getString("alert"));
	        }
	        // Indica l'azione da eseguire.
	        if(jsonData.has("action")) {
	        	communications.setAction(jsonData.getString("action"));
	        }
	        // Se l'azione è un aggiornamento forzato allora l'oggetto viene aggiunto alle impostazioni.
	        if(communications.getAction() != null && !communications.getAction().isEmpty() && communications.getAction().equals("it.lanvelor.tripcitymap.updateClient")) {
	        	// Only the action equal to it.lanvelor.tripcitymap.updateClient reaches here, and
	        	// the current app version is stored with the message.
	        	communications.setAppVersion(AppSettings.appVersion);
	        	// Aggiorno l'oggetto esterno.
				AppState.externalComunications = communications;
	        	// Salva le impostazioni.
	        	String externalComunicationsString = new Gson().toJson(communications);
	    		// commit writes synchronously, so the saved JSON is on disk before onReceive
	    		// returns.
	    		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("externalComunications", externalComunicationsString).commit();
	        }
	        
	        // Estrae l'ID dell'annuncio (messagio push).
			String content = communications.getContent();
			if((content != null) && (!content.isEmpty())) {
				// The pipe is escaped because split takes a regex. Content "42|Sale" yields
				// idNotif "42", and content without a pipe is saved whole.
				String splitContent[] = content.split("\\|");
				if(splitContent.length > 0) {
					SharedPreferences.Editor editor2 = prefs.edit();
					editor2.putString("idNotif", splitContent[0]);
					editor2.apply();
				}
			}
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
		
	}
	
	private void showNotification(Context context, JSONObject jsonData) {
		String message = "";
		try {
			// A payload without alert leaves the message empty, but the notification is still
			// posted.
			message = jsonData.getString("alert");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setContentTitle("Trip City Map")
		        .setContentText(message)
		        .setDefaults(Notification.DEFAULT_ALL)
		        .setAutoCancel(true);
		Intent intent = new Intent(context, SplashScreen.class);
		// Tapping opens SplashScreen; FLAG_UPDATE_CURRENT reuses the pending intent for request
		// code 0.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pi);
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes each new push replace the previous notification instead of adding
		// another.
		nManager.notify(1, notificationBuilder.build());
	}

}
