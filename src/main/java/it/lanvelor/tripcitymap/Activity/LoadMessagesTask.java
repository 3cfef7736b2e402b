/*
 * Fetches the notification-centre messages for the activity's channelIds after its lastDate and
 * stores them as PushCentroNotifiche rows in the activity's channelStore. doInBackground only
 * issues the asynchronous Retrofit request and returns null; all further work happens in the
 * callback's success or failure method. Both paths put the elapsed time into an analytics Record
 * and send it through AnalyticsTracker before touching the UI. When AppState.notificationPending
 * is set, the first message also opens DettaglioPushActivity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.NewMessage;
import it.lanvelor.tripcitymap.Model.PushCentroNotifiche;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.analytics.Record;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class LoadMessagesTask extends AsyncTask<Void, Void, Void>
{
    final CentroNotificheActivity activity;

    LoadMessagesTask(CentroNotificheActivity centroNotificheActivity)
    {
        activity = centroNotificheActivity;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadMessages(params);
    }

    protected Void loadMessages(Void... params)
    {
        // Captured before the call so both callback paths can store the elapsed milliseconds in
        // the record.
        final long timestamp = System.currentTimeMillis();
        final Record record = new Record();
        // The Record fields serve as labels: the user name carries the call name and the password
        // later carries "Success" or "Failure".
        record.setUserName("getAllMessages");
        record.setKind((byte) 1);

        final Callback<List<NewMessage>> callback = new Callback<List<NewMessage>>()
        {
            @Override
            public void success(List<NewMessage> newMessages, Response response)
            {
                handleSuccess(newMessages, response);
            }

            public void handleSuccess(List<NewMessage> newMessages, Response response)
            {
                PushCentroNotifiche notifica;
                int i;

                // Only when a push is pending and at least one message arrived; the flag is
                // cleared so this happens once. The first message, in the server's order since the
                // reverse below comes later, becomes AppState.pendingNotification.
                if ((newMessages != null) && newMessages.size() > 0 && AppState.notificationPending)
                {
                    AppState.notificationPending = false;
                    PushCentroNotifiche sncPush = new PushCentroNotifiche();
                    sncPush.setTitoloNotifica(newMessages.get(0).getTitle());
                    sncPush.setIdNotifica(newMessages.get(0).getId());
                    sncPush.setOwnerNotifica(newMessages.get(0).getIdReferredChannel());
                    sncPush.setTipologiaNotifica("mex");
                    sncPush.setQuantoTempoFa(newMessages.get(0).getSentDate());
                    AppState.pendingNotification=sncPush;
                    Intent intent = new Intent(activity, DettaglioPushActivity.class);
                    activity.startActivity(intent);
                }

                if (newMessages != null && newMessages.size() > 0)
                {
                    // Reversed in place, so the loop below inserts in the opposite order from the
                    // response, e.g. [A, B, C] is stored as C, B, A.
                    Collections.reverse(newMessages);
                }

                record.setTimestamp(System.currentTimeMillis() - timestamp);
                record.setPassword("Success");

                // Analytics is sent only while the activity still has an application context.
                if (activity.getApplicationContext() != null)
                {
                    AnalyticsTracker tracker =
                            new AnalyticsTracker(activity.getApplicationContext(),
                                    "it.lanvelor.tripcitymap.activity.CentroNotifiche",
                                    record,
                                    AppState.userLatitude,
                                    AppState.userLongitude);
                    tracker.sendVariableEvent();
                }

                // Any crouton still showing is removed before a new one may appear.
                Crouton.cancelAllCroutons();

                // A null body counts as a download failure and shows the alert; an empty list
                // takes the other branch, clearing the list and showing it again.
                if (newMessages == null)
                {
                    Crouton.cancelAllCroutons();
                    activity.progressDialog = Crouton.makeText(activity, activity.getString(R.string.centro_notifiche_impossibile_scaricare), MessageStyles.alertStyle);
                    activity.progressDialog.show();
                }
                else
                {
                    // The shared list is emptied before the new rows go into channelStore and the
                    // list is shown again.
                    AppSettings.notificationList.clear();
                    for (i = 0; i < newMessages.size(); i++)
                    {
                        notifica = new PushCentroNotifiche();
                        notifica.setTitoloNotifica(newMessages.get(i).getTitle());
                        notifica.setIdNotifica(newMessages.get(i).getId());
                        notifica.setOwnerNotifica(newMessages.get(i).getIdReferredChannel());
                        notifica.setTipologiaNotifica("mex");
                        notifica.setQuantoTempoFa(newMessages.get(i).getSentDate());
                        activity.channelStore.insertNotifica(notifica);
                    }

                    // Reached only with a non-null body, after every message has been stored.
                    activity.saveLastDate();
                    activity.showNotificationList();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                record.setTimestamp(System.currentTimeMillis() - timestamp);
                record.setPassword("Failure");

                if (activity.getApplicationContext() != null)
                {
                    AnalyticsTracker tracker =
                            new AnalyticsTracker(activity.getApplicationContext(),
                                    "it.lanvelor.tripcitymap.activity.CentroNotifiche",
                                    record,
                                    AppState.userLatitude,
                                    AppState.userLongitude);
                    tracker.sendVariableEvent();
                }

                Crouton.cancelAllCroutons();

                // With no error or no HTTP response, such as a network failure, nothing is shown,
                // since all croutons were cancelled just above.
                if (error == null || error.getResponse() == null)
                {
                }
                else
                {
                    // A 204 (no content) means no new messages and just shows the current list;
                    // any other status shows the alert and sends a ClientReport built from the
                    // error.
                    if (error.getResponse().getStatus() != 204)
                    {

                        Crouton.cancelAllCroutons();
                        activity.progressDialog = Crouton.makeText(activity, activity.getString(R.string.centro_notifiche_impossibile_scaricare), MessageStyles.alertStyle);
                        activity.progressDialog.show();
                        NetworkErrorMessage reportMessage = new NetworkErrorMessage(error, "CentroNotificheActivity", "getMessages");

                        ClientReport report = new ClientReport("Request Error", "getMessages", "Errore nella request", reportMessage.buildMessage(), "Error", "PushMessage");
                        report.send();

                    }
                    else
                    {
                        activity.showNotificationList();
                    }
                }
            }
        };

        // Retrofit delivers the callback later on Android's main thread, which lets it touch
        // views; this background thread does not wait for it.
        PoisonClient.INSTANCE.getPoisonService().getMessages(activity.channelIds, activity.lastDate, callback);
        return null;
    }
}
