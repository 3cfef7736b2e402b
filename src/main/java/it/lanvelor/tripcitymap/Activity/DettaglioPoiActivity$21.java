/*
 * Retrofit callback for the request that the error report names getBrandById, whose body is an
 * Address2. Both outcomes store the elapsed time and an outcome label in the analytics Record and
 * send a screen view. On success it fills in the city text and loads a background image for the
 * card. On failure it collapses the expandable panel to zero height and may send a client error
 * report built from the RetrofitError.
 */
package it.lanvelor.tripcitymap.Activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.ExpandablePanel;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.analytics.Address2;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.analytics.Token;
import it.lanvelor.tripcitymap.data.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DettaglioPoiActivity$21
    implements Callback
{

    final DettaglioPoiActivity activity;
    final Record Rec;
    final ImageView cardBg;
    final ExpandablePanel expandablePanel;
    final AppUtils myAppUtils;
    /**
     * Time in milliseconds when the request was issued. Each outcome subtracts it from the current
     * time.
     */
    final long start;
    final TextView txtBusCity;
    final Token userToken;

    DettaglioPoiActivity$21(DettaglioPoiActivity dettaglioPoiActivity, Record record, long startTime, TextView cityView,
            AppUtils appUtils, ImageView backgroundView, ExpandablePanel panel, Token token)
    {
        this.activity = dettaglioPoiActivity;
        this.Rec = record;
        this.start = startTime;
        this.txtBusCity = cityView;
        this.myAppUtils = appUtils;
        this.cardBg = backgroundView;
        this.expandablePanel = panel;
        this.userToken = token;
    }

    @Override
    public void failure(RetrofitError retrofitError)
    {
        // The timestamp holds a duration, not a clock time. For example, start 1000 and completion
        // at 1350 store 350.
        Rec.setTimestamp(System.currentTimeMillis() - start);
        // The record's password field carries the outcome label, "Failure" here and "Success" in
        // the success path.
        Rec.setPassword("Failure");
        // A screen view is sent only when an application context is available.
        if (activity.getApplicationContext() != null)
        {
            (new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.activity.DettaglioPoiActivity", Rec, AppSettings.trackerAppId, AppSettings.trackerUserId)).sendScreenView();
        }
        // The panel keeps its current width and gets a height of 0. The new RelativeLayout params
        // replace the old ones, so any layout rules set earlier are dropped.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(expandablePanel.getWidth(), 0);
        expandablePanel.setLayoutParams(layoutparams);
        NetworkErrorMessage errorMessage = new NetworkErrorMessage(retrofitError, "DettaglioPoiActivity", "getBrandById");
        // The report is always built, but it is sent only under the status check below.
        ClientReport report = new ClientReport("Request Error", userToken.getToken(), "Errore nella request", errorMessage.buildMessage(), "Error", "ObjectBrand");
        // The report is sent only when a response exists and its status is neither 0 nor 204. A
        // 500 response is reported, while an error with no response, such as a timeout, is not.
        if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() != 0 && retrofitError.getResponse().getStatus() != 204)
        {
            report.send();
        }
    }

    @Override
    public void success(Object obj, Response response)
    {
        // Casts the untyped body and forwards it to the typed overload. A body that is not an
        // Address2 throws ClassCastException.
        success((Address2)obj, response);
    }

    public void success(Address2 address2, Response response)
    {
        Rec.setTimestamp(System.currentTimeMillis() - start);
        Rec.setPassword("Success");
        if (activity.getApplicationContext() != null)
        {
            (new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.activity.DettaglioPoiActivity", Rec, AppSettings.trackerAppId, AppSettings.trackerUserId)).sendScreenView();
        }
        // A null body still produces the analytics screen view but leaves the city text and card
        // image untouched.
        if (address2 != null)
        {
            txtBusCity.setText(address2.getCity());
            // The image URL comes from the address's street field, resized by resizeImageUrl with
            // the "infoMarker" key. The vuota drawable shows while the image loads and when
            // loading fails, and fit() sizes the image to the ImageView.
            PicassoHolder.getPicasso(activity).load(myAppUtils.resizeImageUrl(address2.getStreet(), "infoMarker")).placeholder(R.drawable.vuota).fit().error(R.drawable.vuota).into(cardBg);
        }
    }

}
