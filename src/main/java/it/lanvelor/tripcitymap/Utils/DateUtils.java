/*
 * Converts between Calendar and ISO 8601 text whose zone offset has a colon, such as "+01:00".
 * SimpleDateFormat's Z pattern writes and reads the offset without the colon, so formatting
 * inserts the colon and parsing removes it.
 */
package it.lanvelor.tripcitymap.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtils {

    public static String formatIso8601(Calendar calendar) {
        // The pattern gives 24 characters ending in an offset like "+0100", so index 22 falls
        // between the offset's hours and minutes.
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(calendar.getTime());
        // Insert a colon into the timezone offset
        date = date.substring(0, 22) + ":" + date.substring(22);
        return date;
    }

    public static String nowIso8601() {
        return formatIso8601(GregorianCalendar.getInstance());
    }

    public static Calendar parseIso8601(String value) throws ParseException {
        Calendar calendar = GregorianCalendar.getInstance();
        // A "Z" becomes "+00:00" so UTC input takes the same path, and then the character at index
        // 22, the offset's colon, is dropped. Input shorter than 23 characters is reported as a
        // ParseException rather than an index exception.
        value = value.replace("Z", "+00:00");
        try {
            value = value.substring(0, 22) + value.substring(23);
        } catch (IndexOutOfBoundsException e) {
            throw new ParseException("Invalid length", 0);
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(value);
        calendar.setTime(date);
        return calendar;
    }
}
