/*
 * Position button of the report choice dialog: copies the point's coordinates and a formatted
 * distance into static AppSettings fields, then opens MappaSegnalazione.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import it.lanvelor.tripcitymap.data.AppSettings;

class DettaglioPoiActivity$45$2 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity$45 parent;

    DettaglioPoiActivity$45$2(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity$45 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // Set before startActivity so the values are present when the new screen starts.
        AppSettings.poiLongitude = this.parent.activity.poi.getGeoInfo().getPoint().getLongitude();
        AppSettings.poiLatitude = this.parent.activity.poi.getGeoInfo().getPoint().getLatitude();
        // Metres below one kilometre, otherwise kilometres with one decimal
        String s = this.parent.activity.poi.getDistanceFromMe() < 1000.0
                ? (int)Math.round(this.parent.activity.poi.getDistanceFromMe() * Math.pow(10.0, 0.0)) / Math.pow(10.0, 0.0) + " m"
                : Math.round(this.parent.activity.poi.getDistanceFromMe() / 1000.0F * Math.pow(10.0, 1.0)) / Math.pow(10.0, 1.0) + " Km";
        // Example: 850.4 becomes "850.0 m" and 2345 becomes "2.3 Km"; a distance of exactly 0.0 is
        // stored as "ND" instead of "0.0 m".
        if(this.parent.activity.poi.getDistanceFromMe() == 0.0) {
            AppSettings.reportDistance = "ND";
        }
        else {
            AppSettings.reportDistance = s;
        }
        Intent intent = new Intent(this.parent.activity, MappaSegnalazione.class);
        this.parent.activity.startActivity(intent);
    }
}
