/*
 * Turns a timestamp into a localized phrase relative to the device's current time, or tells
 * whether it falls on today's date. formatRelative first normalizes the text through DateUtils
 * when it parses, then splits it into date and time at "T". It then compares year, month, day,
 * hour and minute with the current Calendar fields to choose a string resource. The split parts
 * are kept in instance fields that every call overwrites.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;

import it.lanvelor.tripcitymap.R;

import java.text.ParseException;
import java.util.Calendar;

public class RelativeTimeFormatter {

    String monthPadded;
    String date;
    String time;

    String [] dateParts;
    String [] timeParts;
    String [] dateTimeParts;
    /**
     * Used only to read string resources.
     */
    private Context context;

    public RelativeTimeFormatter(Context context) {
        this.context = context;

    }


    /**
     * Receives a string like "2015-07-28T10:00" and returns a localized
     * description of how long ago that moment was.
     */
    public String formatRelative(String timestamp) {

        Calendar cal = null;
        try {
            // If parsing fails, cal stays null and the raw text is used, so it must still have the
            // form yyyy-MM-dd, optionally followed by T and HH:mm.
            cal = DateUtils.parseIso8601(timestamp);
        } catch (ParseException e) {
            //
        }
        if (cal != null) {
            timestamp = DateUtils.formatIso8601(cal);
        }

        if (timestamp.contains("T")) {
            dateTimeParts = timestamp.split("T");
            date = dateTimeParts[0];
            time = dateTimeParts[1];
        } else {
            // A date with no time part is treated as midnight.
            date = timestamp;
            time = "00:00:00";
        }

        time.split(":");

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month in the text.
        int month = c.get(Calendar.MONTH) +1;
        if ( month > 1 && month < 10 ) {
            monthPadded = "0" + String.valueOf(month);
        }
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        // The date needs three numeric parts and the time at least two, or parseInt or the array
        // index throws.
        dateParts = date.split("-");
        int eventYearInt = Integer.parseInt(dateParts[0]);
        int eventMonthInt = Integer.parseInt(dateParts[1]);
        int eventDayInt = Integer.parseInt(dateParts[2]);

        timeParts = time.split(":");
        int eventHourInt = Integer.parseInt(timeParts[0]);
        int eventMinutesInt = Integer.parseInt(timeParts[1]);

        // Days 1 to 7 back in an earlier month or year give a count. Other years, and future
        // events in the same hour, fall through to tcl_piudiunannofa.
        if (eventYearInt != year || eventMonthInt != month) {
            Calendar eventDate = Calendar.getInstance();
            eventDate.clear();
            eventDate.set(eventYearInt, eventMonthInt - 1, eventDayInt);
            Calendar today = Calendar.getInstance();
            today.clear();
            today.set(year, month - 1, day);
            // Both calendars are cleared to midnight, so the difference is in whole days, and
            // rounding absorbs a daylight-saving hour. Example: today 3 March and an event on 28
            // February of a non-leap year give 3.
            long daysBack = Math.round((today.getTimeInMillis() - eventDate.getTimeInMillis()) / 86400000.0);
            if (daysBack >= 1 && daysBack <= 7) {
                return String.valueOf(daysBack) + " " + context.getResources().getString(R.string.tcl_xgiornifa);
            }
        }
        if (eventYearInt == year) {
            if (eventMonthInt != month) {
                return context.getResources().getString(R.string.tcl_piudiunmesefa);
            }
            if (eventDayInt != day) {
                // Same year and month here, so plain subtraction gives the gap; day 10 with event
                // day 4 gives 6 and tcl_xgiornifa.
                int daysAgo = day - eventDayInt;
                if (daysAgo >= 1 && daysAgo <= 7) {
                    return String.valueOf(day - eventDayInt) + " " + context.getResources().getString(R.string.tcl_xgiornifa);
                } else {
                    return context.getResources().getString(R.string.tcl_piudiunasettimanfa);
                }
            }


            // Within the same hour, the minute gap picks the phrase: 0 to 10 gives tcl_adesso, 11
            // to 20 gives tcl_pocofa, and 21 to 59 gives a count. For example, now 14:35 and event
            // 14:20 give 15 and tcl_pocofa.
            if ((eventHourInt - hour) == 0) {
                if ((minutes - eventMinutesInt) >= 0 && (minutes - eventMinutesInt) <= 10) {
                    return context.getResources().getString(R.string.tcl_adesso);
                } else if ((minutes - eventMinutesInt) >= 11 && (minutes - eventMinutesInt) <= 20) {
                    return context.getResources().getString(R.string.tcl_pocofa);
                } else if ((minutes - eventMinutesInt) >= 21 && (minutes - eventMinutesInt) <= 59) {
                    return String.valueOf(minutes - eventMinutesInt) + " " + context.getResources().getString(R.string.tcl_xminutifa);
                }
            } else {
                // A gap of 1 or 2 hours gives tcl_1orafa, and 3 or more gives a count with
                // tcl_xorefa. For example, now 18:05 and event 14:50 give 4.
                if (hour - eventHourInt >= 1 && hour - eventHourInt <= 2) {
                    return context.getResources().getString(R.string.tcl_1orafa);
                } else if (hour - eventHourInt >= 3) {
                    return String.valueOf(hour - eventHourInt) + " " + context.getResources().getString(R.string.tcl_xorefa);
                }
            }
        }

        return context.getResources().getString(R.string.tcl_piudiunannofa);
    }

    /**
     * Compares only the date before "T" with the current year, month and day. The time is ignored
     * and no DateUtils normalization is done.
     */
    public boolean isToday(String timestamp) {

        String [] dateTimeParts = timestamp.split("T");
        String date = dateTimeParts[0];

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) +1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String [] dateParts = date.split("-");
        int eventYearInt = Integer.parseInt(dateParts[0]);
        int eventMonthInt = Integer.parseInt(dateParts[1]);
        int eventDayInt = Integer.parseInt(dateParts[2]);

        if ( eventYearInt == year )  {
            if ( eventMonthInt == month ) {
                if ( eventDayInt == day ) {
                    return true;
                }
            }
        }

        return false;
    }


}
