package it.lanvelor.tripcitymap;


import android.os.Environment;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.File;
import java.io.FileWriter;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What the map, search and radar tests share: the device at a place, the state the start path
 * leaves (countries database, position, the category list fetched with the app's own request and
 * the marker icons) and waiting on the main looper for the app's background work.
 */
public final class MapsFixture {

    private MapsFixture() {
    }

    /** Servers up, the device in Rome, and the start path's state. */
    public static void atRome() throws Exception {
        try {
            AppLauncher.startServers();
        } catch (BindException e) {
            // another test run on this machine serves the same data file on these ports
        }
        AppLauncher.giveLocation(41.8902, 12.4922, "Roma");
        new CountriesDatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        AppState.sessionData = "Empty!"; // as SplashScreen leaves it
        AppSettings.latitude = 41.8902;
        AppSettings.longitude = 12.4922;
        AppState.searchActive = false;
        AppState.searchPage = 0;
        AppState.aroundMeMode = false;
        AppState.searchResults = new ArrayList<>();
        final List<Category> got = new ArrayList<>();
        PoisonClient.INSTANCE.getPoisonService().getListCategories(new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                got.addAll(categories);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        HostFixture.waitFor(() -> !got.isEmpty());
        AppState.categories = got;
        iconPack(got);
    }

    /**
     * The marker icons the start's data package leaves: marker, premium overlay and list icon per
     * category id (representation codes use the same ids), as SVG.
     */
    static void iconPack(List<Category> categories) throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data/it.lanvelor.tripcitymap/data");
        data.mkdirs();
        for (Category category : categories) {
            for (String name : new String[] {"poi_" + category.getId(), "pre_" + category.getId(),
                    "ico_" + category.getId(), "pre_" + category.getCode()}) {
                try (FileWriter out = new FileWriter(new File(data, name + ".tcm"))) {
                    out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\">"
                            + "<circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"" + category.getColor() + "\"/></svg>");
                }
            }
        }
    }
}
