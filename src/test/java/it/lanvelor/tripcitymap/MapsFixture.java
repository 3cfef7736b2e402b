package it.lanvelor.tripcitymap;

import android.os.Environment;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * What the map, search and radar tests share: the app started in Rome from its launcher, with
 * the marker icons.
 */
public final class MapsFixture {

    private MapsFixture() {
    }

    /** The app started in Rome (StartPath.main); returns its main screen. */
    public static MainActivity atRome() throws Exception {
        MainActivity main = StartPath.main(41.8902, 12.4922, "Roma");
        iconPack(AppState.categories);
        return main;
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
                    "ico_" + category.getId(), "pre_" + category.getCode(), "pre_" + category.getColor()}) {
                try (FileWriter out = new FileWriter(new File(data, name + ".tcm"))) {
                    out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\">"
                            + "<circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"" + category.getColor() + "\"/></svg>");
                }
            }
        }
    }
}
