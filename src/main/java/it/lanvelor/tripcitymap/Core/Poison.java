/*
 * Declares the REST calls the app makes through Retrofit. Each method is asynchronous and delivers
 * its parsed result, or a RetrofitError, to the Callback in its last parameter. Paths are relative
 * to the endpoint configured on the RestAdapter. Several methods hit the same /geoObject or /news
 * path, so each variant is set apart only by the query parameters it sends. Primitive int, long
 * and double parameters are always sent; a null String query value is left out of the URL.
 */
package it.lanvelor.tripcitymap.Core;

import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoC;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.NewMessage;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Model.Update;
import it.lanvelor.tripcitymap.analytics.Address2;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface Poison {

    @GET("/geoObject")
    public void getLastPois(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("geoObjectContext") String geoObjectContext,
            @Query("format") String format,
            Callback<List<GeoObject>> response
    );


    /**
     * messageId is URL-encoded into the path, so the id abc requests /pushMessage/abc.
     */
    @GET("/pushMessage/{messageId}")
    public void getNewMessage(
            @Path("messageId") String messageId,
            Callback<NewMessage> response
    );

    @GET("/pushMessage")
    public void getMessages(
            @Query("channels") String channels,
            @Query("date") long date,
            Callback<List<NewMessage>> response
    );

    @GET("/channel")
    public void getLastChannels(
            @Query("take") int take,
            @Query("format") String format,
            Callback<List<Channel>> response
    );

    @GET("/news")
    public void getTripCityMapFlood(
            @Query("pageIndex") int pageIndex,
            @Query("format") String format,
            Callback<List<News>> response
    );

    /**
     * Uses the same path as getTripCityMapFlood; sending channelId instead of pageIndex is what
     * selects this variant.
     */
    @GET("/news")
    public void getNewsByChannelId(
            @Query("channelId") String channelId,
            @Query("format") String format,
            Callback<List<News>> response
    );

    @GET("/channel/{Id}")
    public void getChannelById(
            @Path("Id") String channelId,
            @Query("format") String format,
            Callback<Channel> response
    );

    /**
     * Uses the same path as getLastChannels but expects a single Channel, so the response body
     * must be one JSON object, not an array, or the call fails with a conversion error.
     */
    @GET("/channel")
    public void getChannelByPosition(
            @Query("position") String position,
            @Query("format") String format,
            Callback<Channel> response
    );

    @GET("/category")
    public void getListCategories(
            Callback<List<Category>> response
    );

    @GET("/geoObject/{Id}")
    public void getPoiById(
            @Path("Id") String objId,
            @Query("format") String format,
            Callback<GeoObject> response
    );
    @GET("/geoCoder")
    public void getMyPosition(
            @Query("position") String position,
            Callback<GeoC> response
    );
    @GET("/geoObject")
    public void getPoiByCatAndOwner(
            @Query("catIds") String catIds,
            @Query("channelId") String channelId,
            @Query("pageIndex") int pageIndex,
            @Query("format") String format,
            Callback<List<GeoObject>> response
    );

    /**
     * Adds lat and lon to the parameters of getPoiByCatAndOwner.
     */
    @GET("/geoObject")
    public void getPoiByCatAndOwnerPosition(
            @Query("catIds") String catIds,
            @Query("channelId") String channelId,
            @Query("pageIndex") int pageIndex,
            @Query("format") String format,
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            Callback<List<GeoObject>> response
    );

    @GET("/geoObject")
    public void getPoisByPosition(
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("format") String format,

            Callback<List<GeoObject>> response
    );

    /**
     * searchGeoObjectByPulseAndChannel adds channelId to these query parameters, and
     * searchGeoObjectByProx adds lat and lon.
     */
    @GET("/geoObject")
    public void searchGeoObjectByPulse(
            @Query("query") String query,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("format") String format,
            Callback<List<GeoObject>> response
    );
    @GET("/geoObject")
    public void searchGeoObjectByPulseAndChannel(
            @Query("query") String query,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("channelId") String channelId,
            @Query("format") String format,
            Callback<List<GeoObject>> response
    );
    @GET("/geoObject")
    public void searchGeoObjectByProx(
            @Query("query") String query,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("format") String format,
            Callback<List<GeoObject>> response
    );


    /**
     * The action query is part of the fixed relative URL here and in checkUpdate, so it is sent on
     * every call without being a parameter.
     */
    @GET("/utility?action=testHeader")
    public void testHeader(
            Callback<String> response
    );

    @GET("/utility?action=checkUpdate")
    public void checkUpdate(
            Callback<Update> response
    );
    @GET("/brand/{id}")
    public void getBrandById(
        @Path("id") String brandId,
        Callback<Address2> response
    );

}
