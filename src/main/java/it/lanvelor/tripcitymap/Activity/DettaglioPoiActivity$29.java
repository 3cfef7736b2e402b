/*
 * Runnable that looks up the seven day frames and the seven hours text views inside the activity's
 * openingHoursView, then reads the current local time. When the hour and minute match the values
 * tested, it tints one day frame with a fixed colour and returns. Otherwise nothing on screen
 * changes. Every exception raised while this runs is caught and dropped, so the runnable never
 * throws to its caller.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;

import java.util.Calendar;
import java.util.Date;

class DettaglioPoiActivity$29
    implements Runnable
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$29(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void run()
    {
        FrameLayout mondayFrame;
        FrameLayout tuesdayFrame;
        FrameLayout wednesdayFrame;
        FrameLayout thursdayFrame;
        FrameLayout fridayFrame;
        FrameLayout saturdayFrame;
        FrameLayout sundayFrame;
        TextView mondayHours;
        TextView tuesdayHours;
        TextView wednesdayHours;
        TextView thursdayHours;
        TextView fridayHours;
        TextView saturdayHours;
        TextView sundayHours;
        try
        {
            // Each lookup searches the openingHoursView subtree. A null openingHoursView or a view
            // of the wrong type throws, and the catch below swallows it.
            mondayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmLunedi);
            tuesdayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmMartedi);
            wednesdayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmMercoledi);
            thursdayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmGiovedi);
            fridayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmVenerdi);
            saturdayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmSabato);
            sundayFrame = (FrameLayout)activity.openingHoursView.findViewById(R.id.frmDomenica);
            mondayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioLun);
            tuesdayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioMart);
            wednesdayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioMerc);
            thursdayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioGio);
            fridayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioVen);
            saturdayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioSabato);
            sundayHours = (TextView)activity.openingHoursView.findViewById(R.id.txtOrarioDom);
            int dayOfMonth = Calendar.getInstance().get(5);
            Date date = new Date();
            // Date's getters use the device's default time zone, so hours runs from 0 to 23 on the
            // local clock.
            int hours = date.getHours();
            int minutes = date.getMinutes();
            // No part is zero-padded, so 9:05:07 is built as "9:5:7".
            String time = (new StringBuilder()).append(hours).append(":").append(minutes).append(":").append(date.getSeconds()).toString();
            // The branch runs only during that one minute. For example, a run at 15:25:40 tints
            // the frame, while runs at 15:24 or 15:26 do nothing.
            if (hours == 15 && minutes == 25)
            {
                // parseColor reads the "#RRGGBB" hex form given here.
                thursdayFrame.setBackgroundColor(Color.parseColor("#7FFF00"));
                return;
            }
        }
        catch (Exception exception) { }
    }
}
