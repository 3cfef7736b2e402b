/*
 * Converts a GeoObject or a Channel to a JSON string, using a new Gson with default field mapping
 * on each call.
 */
package it.lanvelor.tripcitymap.Utils;

import com.google.gson.Gson;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;

public class JsonSerializer {


    public String geoObjectToJson(GeoObject geoObject) {
           Gson gson = new Gson();
           return gson.toJson(geoObject);
    }

    public String channelToJson(Channel channel) {
        Gson gson = new Gson();
        return gson.toJson(channel);
    }

}
