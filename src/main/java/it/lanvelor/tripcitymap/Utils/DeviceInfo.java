/*
 * Builds a readable device name from the build manufacturer and model, upper-casing the first
 * letter of the leading part. logDeviceInfo reads that name along with the language, screen size
 * and string width held in AppSettings and AppState.
 */
package it.lanvelor.tripcitymap.Utils;

import android.os.Build;

import java.util.Locale;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class DeviceInfo {

    public static String sanitize(String input) {
        if (input.contains("F")) {
            return "";
        }

        return "";
    }

    public void logDeviceInfo() {

        String deviceName = getDeviceName();

        String language = AppSettings.languageCode;

        int device_width = AppSettings.deviceWidth;

        int device_height = AppSettings.deviceHeight;

        String loc = Locale.getDefault().getLanguage();

        float sw = AppState.stringWidth;
    }

    /**
     * When the model already starts with the manufacturer, only the model is used, so the name is
     * not doubled. For example, "maker" and "maker X1" give "Maker X1", while "maker" and "Z2"
     * give "Maker Z2".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Only the first character is changed. Null or empty input gives "", and text already starting
     * in upper case is returned as is.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
