package it.lanvelor.tripcitymap;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder for every Geocoder the app creates (Robolectric's own answers only the
 * instance it was given): the addresses AppLauncher.giveLocation set, or the failure set with
 * fail(). Registered for all tests in robolectric.properties.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    private static List<Address> answer = new ArrayList<Address>();
    private static IOException failure;

    /** What every geocoder answers from now on. */
    public static void answer(List<Address> addresses) {
        answer = new ArrayList<Address>(addresses);
        failure = null;
    }

    /** Every geocoder fails from now on, as when the geocoding service can't be reached. */
    public static void fail(IOException e) {
        failure = e;
    }

    /** Each test starts with a geocoder that knows nothing. */
    @Resetter
    public static void reset() {
        answer = new ArrayList<Address>();
        failure = null;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failure != null) {
            throw failure;
        }
        return new ArrayList<Address>(answer.subList(0, Math.min(maxResults, answer.size())));
    }
}
