/*
 * Drives the app's ParseReceiver with push intents shaped as Parse delivers them, and follows what
 * each one leads to. An ordinary push gives a notification whose tap restarts the app at
 * SplashScreen and goes through the notification centre to the message detail. An update push is
 * stored as JSON in default shared preferences, and a payload that is not JSON shows no
 * notification. receive builds and delivers the intent, and payload builds the JSON text it
 * carries.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.Gson;

import it.lanvelor.tripcitymap.Activity.CentroNotificheActivity;
import it.lanvelor.tripcitymap.Activity.DettaglioPushActivity;
import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Activity.IlMioComuneTest;
import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.ExternalComunications;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push as Android hands it to the app's receiver, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class ParseReceiverTest {

    /**
     * Robolectric's application, shared by receive and the assertions, so the preferences and
     * notification manager read here are the ones the receiver wrote to.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls onReceive directly rather than broadcasting, so no looper has to run for the receiver
     * to be reached. With null data the intent carries no com.parse.Data extra at all.
     */
    void receive(String data) {
        Intent push = new Intent("com.parse.push.intent.RECEIVE");
        if (data != null) {
            push.putExtra("com.parse.Data", data);
        }
        new ParseReceiver().onReceive(app, push);
    }

    /**
     * Builds the push data as JSON text. For example, alert "Please update", content "A new
     * version is out|" and an action give an object with the keys alert, content and action. A
     * null action leaves the action key out.
     */
    static String payload(String alert, String content, String action) throws Exception {
        JSONObject json = new JSONObject().put("alert", alert).put("content", content);
        return (action == null ? json : json.put("action", action)).toString();
    }

    /** From the start in Roma, Roma and Firenze followed; a push for Firenze's newest message opens that message. */
    @Test
    public void pushShowsANotificationThatLeadsToTheMessage() throws Exception {
        // Roma and then Firenze are followed before the push arrives, so the receiver runs with
        // both cities followed.
        MainActivity main = HomeHarness.openMain();
        IlMioComune roma = (IlMioComune) AppLauncher.open(HomeHarness.click(main, R.id.imgCitta1, 3000));
        HomeHarness.settle(3000);
        IlMioComuneTest.follow(roma, true);
        AppLauncher.back(roma);
        IlMioComune firenze = (IlMioComune) AppLauncher.open(StartPath.search(main, "Firenze"));
        HomeHarness.settle(3000);
        IlMioComuneTest.follow(firenze, true);
        AppLauncher.back(firenze);

        // The content joins a message id and a city name with a bar. No action key is sent.
        receive(payload("The Uffizi close early", "msg-4|Firenze", null));

        // The receiver's notification is expected under id 1, and its content text must be the
        // push alert.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("The Uffizi close early", shadowOf(shown).getContentText());
        // The saved intent of the notification's content PendingIntent is what a tap would start.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tapped.getComponent().getClassName());

        // The tap starts the app again: SplashScreen, MainActivity, the centre, the message.
        Activity screen = null;
        // Opens each screen the app starts next until the message detail appears. The loop also
        // stops when no further screen comes within 15 seconds.
        for (Intent next = tapped; next != null && !(screen instanceof DettaglioPushActivity);
                next = AppLauncher.runUntilNextScreen(15000)) {
            screen = AppLauncher.open(next);
            if (screen instanceof CentroNotificheActivity) {
                // When the centre opens, fromPushNotif must already be false. The default true in
                // the read makes a missing key fail as well.
                assertFalse(app.getSharedPreferences("CentroNotifiche", 0).getBoolean("fromPushNotif", true));
            }
        }
        final Activity detail = screen;
        // The description is waited for rather than read at once, and the expected text ends with
        // a newline.
        HostFixture.waitFor(() -> detail.findViewById(R.id.txtDescrizionePushDet) != null);
        assertEquals("The Uffizi close early on Christmas Eve.\n",
                ((TextView) detail.findViewById(R.id.txtDescrizionePushDet)).getText().toString());
    }

    @Test
    public void onlyAnUpdatePushIsKeptForTheUpdateGateAndABrokenPushShowsNothing() throws Exception {
        // The key in default preferences under which the update push is stored.
        String stored = "externalComunications";
        // A push with any other action must leave nothing under that key.
        receive(payload("News from Roma", "msg-1|Roma", "it.lanvelor.tripcitymap.other"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(stored));

        // For an update push, the alert, content and action come back unchanged through Gson. The
        // part of the content before the bar is also stored in CentroNotifiche as idNotif.
        receive(payload("Please update", "A new version is out|", "it.lanvelor.tripcitymap.updateClient"));
        // Read back as SplashScreen.checkAppVersionChanged reads it.
        ExternalComunications kept = new Gson().fromJson(
                PreferenceManager.getDefaultSharedPreferences(app).getString(stored, "notFound"), ExternalComunications.class);
        assertEquals("Please update", kept.getAlert());
        assertEquals("A new version is out|", kept.getContent());
        assertEquals("it.lanvelor.tripcitymap.updateClient", kept.getAction());
        assertEquals("A new version is out", app.getSharedPreferences("CentroNotifiche", 0).getString("idNotif", null));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing the notifications first makes the null check below refer only to the malformed
        // push.
        manager.cancelAll();
        receive("not json");
        assertNull(shadowOf(manager).getNotification(1));
        // The default false in this read means the flag must really have been written as true,
        // even though the malformed push showed nothing.
        assertTrue(app.getSharedPreferences("CentroNotifiche", 0).getBoolean("fromPushNotif", false));
    }
}
