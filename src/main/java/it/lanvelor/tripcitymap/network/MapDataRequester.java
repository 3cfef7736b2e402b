/*
 * Turns request events into calls on the Poison service, then turns the replies back into events.
 * onEvent(ResponseData) reads the title, copies any parameters from the event into the instance
 * fields and calls one private request method. Each request method records the send time, calls
 * the service from PoisonClient.INSTANCE with a Retrofit Callback, and posts either a typed
 * response or an ErrorResponse on the default EventBus. Because the fields are shared by all
 * requests, callbacks that need a parameter use a final local copy taken before the call. The
 * channel lookup also writes the selected channel, its name, position and category filter into
 * AppState.
 */
package it.lanvelor.tripcitymap.network;

import de.greenrobot.event.EventBus;

import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Utils.CategoryFilterBuilder;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.events.ChannelDetail;
import it.lanvelor.tripcitymap.events.ChannelListResponse;
import it.lanvelor.tripcitymap.events.ErrorResponse;
import it.lanvelor.tripcitymap.events.GeoObjectResponse;
import it.lanvelor.tripcitymap.events.LabelResponse;
import it.lanvelor.tripcitymap.events.NewsResponse;
import it.lanvelor.tripcitymap.events.ResponseData;
import it.lanvelor.tripcitymap.events.TextResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapDataRequester {


    /**
     * These fields hold the parameters of whichever event last set them; a later event overwrites
     * them, and a request that takes nothing from its own event reads what earlier events left
     * here.
     */
    private String channelId;
    /**
     * Set only by getPoiByCatAndOwner events, and joined with commas before sending.
     */
    private String[]categories;
    private String cityName;
    /**
     * pulse and radius come from a searchInCity event's url and total; ownerId comes from the page
     * of searchInCity, getPoiByCatAndOwner and getTripCityLifeFlood events.
     */
    private String pulse;
    private int ownerId;
    private int radius;


    /**
     * Dispatches on the request title, and unknown titles are ignored. The fields below are
     * overwritten by each event and read by the request methods when they are sent. Failure events
     * name the channelId that was captured when the request was sent.
     */
    public void onEvent(ResponseData request){

        // Each literal is compared with equals against the title, so a null title matches no
        // branch and sends nothing.
        String type = request.getTitle();

        if("getLastNaturePois".equals(type)){

            requestLastNaturePois();

        }else if("getLastArtPois".equals(type)){

            requestLastArtPois();

        }else if("getLastPremiumPois".equals(type)){

            requestLastPremiumPois();

        }else if("getLastChannels".equals(type)){

            requestLastChannels();

        }else if("getChannelById".equals(type)){

            // The summary holds the channel id. It must be stored before requestChannelById reads
            // the field.
            channelId = request.getSummary();
            requestChannelById();

        }else if("getInformationCityPosition".equals(type)){

            requestCityPosition();

        }else if("getListOfChannelNews".equals(type)){

            // This event sets no field, so the news request uses the channelId left by the last
            // getChannelById, searchInCity or getPoiByCatAndOwner event.
            requestChannelNews();

        }else if("searchInCity".equals(type)){

            // The event's generic slots carry the search: summary is the channel id, url fills
            // pulse, page is the owner id and total is the radius.
            channelId = request.getSummary();
            pulse = request.getUrl();
            ownerId=request.getPage();
            radius = request.getTotal();
            searchInCity();

        }else if("getPoiByCatAndOwner".equals(type)){

                // categories must be stored before requestPoiByCatAndOwner joins them; that method
                // throws if no such event has ever set the array.
                channelId = request.getSummary();
                categories = request.getItems();
                ownerId = request.getPage();
                requestPoiByCatAndOwner();

        }else if("getTripCityLifeFlood".equals(type)){

            // Senders must use this exact title, although the reply and error events this triggers
            // are named getTripCityLifeFood.
            ownerId = request.getPage();
            requestTripCityLifeFood();
        }
    }

    public void onEvent (TextResponse response){



    }

    private void requestCityPosition() {

        // The send time, not the arrival time, is copied into the reply or the error, so the two
        // can be matched to this request.
        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getChannelByPosition");
        s.setKind((byte) 1);

        Poison poison = PoisonClient.INSTANCE.getPoisonService();

        // The two values are joined as strings around a comma, for example 45.07 and 7.68 give
        // "45.07,7.68".
        String position = AppSettings.latitude+","+AppSettings.longitude;
        poison.getChannelByPosition(position, "html", new Callback<Channel>() {
            @Override
            public void success(Channel channel, Response response) {

                ChannelDetail res = new ChannelDetail();
                res.setChannel(channel);
                res.setName("getInformationCityPosition");
                res.setTimestamp(timestamp);
                // The reply is posted as it arrives, including a null channel, unlike
                // requestChannelById, which checks for null.
                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                // channel=false, so the error carries no id in its message.
                postError(error, "getInformationCityPositionError",timestamp,false);
            }
        });
    }

    private void requestLastNaturePois(){

        Poison poison = PoisonClient.INSTANCE.getPoisonService();
        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getLastPois");
        s.setKind((byte) 1);

        // The arguments 0, 2, "nature" and "html" go to the service unchanged. The art and premium
        // requests differ only in passing 4, their type string and their reply name.
        poison.getLastPois(0, 2, "nature" ,"html" ,new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {

                GeoObjectResponse res = new GeoObjectResponse();
                res.setGeoObjects(geoObjects);
                res.setName("getLastNaturePois");
                res.setTimestamp(timestamp);

                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getLastNaturePoisError",timestamp,false);

            }
        });
    }

    private void requestLastArtPois(){

        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getLastPois");
        s.setKind((byte) 1);

        // Like the nature request, the list is posted without a null check.
        PoisonClient.INSTANCE.getPoisonService().getLastPois(0, 4, "art","html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {

                GeoObjectResponse res = new GeoObjectResponse();
                res.setGeoObjects(geoObjects);
                res.setName("getLastArtPois");
                res.setTimestamp(timestamp);

                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getLastArtPoisError",timestamp,false);
            }
        });
    }

    private void requestLastPremiumPois(){

        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getLastPois");
        s.setKind((byte) 1);

        PoisonClient.INSTANCE.getPoisonService().getLastPois(0, 4, "premium","html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {

                GeoObjectResponse res = new GeoObjectResponse();
                res.setGeoObjects(geoObjects);
                res.setName("getLastPremiumPois");
                res.setTimestamp(timestamp);

                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getLastPremiumPoisError",timestamp,false);
            }
        });
    }

    private void requestLastChannels(){

        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getLastChannels");
        s.setKind((byte) 1);

        // The reply list is posted even when it is null; only the channel lookup, searchInCity and
        // the category lookup check.
        PoisonClient.INSTANCE.getPoisonService().getLastChannels(2, "html", new Callback<List<Channel>>() {
            @Override
            public void success(List<Channel> channels, Response response) {

                ChannelListResponse res = new ChannelListResponse();
                res.setChannels(channels);
                res.setTimestamp(timestamp);
                res.setName("getLastChannels");
                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getLastChannelsError",timestamp,false);
            }
        });
    }

    /**
     * Marks the id as selected in AppState at send time, before any reply. On success it posts a
     * LabelResponse with the channel name, then the ChannelDetail, and only then rebuilds
     * AppState.categoryFilter.
     */
    private void requestChannelById(){

        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getChannelById");
        // This copy keeps the reply title and the error message tied to the requested id, even if
        // another event changes channelId before the callback runs.
        final String requestedChannelId = channelId;
        AppState.selectedChannelId = channelId;
        s.setKind((byte) 1);

        PoisonClient.INSTANCE.getPoisonService().getChannelById(channelId, "html", new Callback<Channel>() {
            @Override
            public void success(Channel channel, Response response) {

                // A null channel posts neither a detail nor an error, so subscribers receive
                // nothing for this request.
                if(channel!=null) {
                    ChannelDetail res = new ChannelDetail();
                    res.setChannel(channel);
                    res.setName("getChannelById");
                    res.setTimestamp(timestamp);
                    res.setTitle(requestedChannelId);
                    AppState.channelName = channel.getName();
                    LabelResponse labelResponse = new LabelResponse();

                    labelResponse.setLabel(channel.getName());
                    EventBus.getDefault().post(labelResponse);

                    if(channel.getGeoInfo()!=null && channel.getGeoInfo().getPosition()!=null)
                    {

                        double latitude = channel.getGeoInfo().getPosition().getLatitude();
                        double longitude = channel.getGeoInfo().getPosition().getLongitude();

                        // A zero in either coordinate counts as no position: (45.0, 0.0) leaves
                        // AppState.channelPosition as it was, including any earlier channel's
                        // position.
                        if(latitude!=0 && longitude!=0)
                        AppState.channelPosition = new LatLng(latitude, longitude);

                    }


                    EventBus.getDefault().post(res);
                    // The filter is built from the channel's own categories and replaces the
                    // previous one only on a non-null reply.
                    CategoryFilterBuilder builder = new CategoryFilterBuilder(channel.getCategories());
                    AppState.categoryFilter = builder.buildCategoryFilter();

                }

            }

            @Override
            public void failure(RetrofitError error) {

                // channel=true puts the requested id into the ErrorResponse message.
                postError(error, "getChannelByIdError",timestamp,true, requestedChannelId);


            }
        });
    }

    private void requestChannelNews(){

        Poison poison = PoisonClient.INSTANCE.getPoisonService();
        final long timestamp = System.currentTimeMillis();
        Record s = new Record();
        s.setUserName("getNewsByChannelId");
        s.setKind((byte) 1);

        // category is the channelId captured at send time. The reply carries it through
        // setCategory and the error carries it through its message.
        final String category = channelId;
        poison.getNewsByChannelId(category,"html", new Callback<List<News>>() {
            @Override
            public void success(List<News> news, Response response) {

                NewsResponse res = new NewsResponse();
                res.setNewsItems(news);
                res.setName("getNewsByChannelId");
                res.setTimestamp(timestamp);
                res.setCategory(category);

                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getNewsByChannelIdError",timestamp,true, category);

            }
        });
    }

    private void searchInCity() {
        final long timestamp = System.currentTimeMillis();

        Record s = new Record();
        s.setUserName("searchInCity");
        // The success reply carries no channel id; this copy is used only for the error message.
        final String currentChannelId = channelId;
        s.setKind((byte) 1);

        // Parameters are passed in the service's order: pulse, ownerId, radius, then channelId.
        PoisonClient.INSTANCE.getPoisonService().searchGeoObjectByPulseAndChannel(pulse,ownerId,radius,channelId,"html",new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {

                // A null list posts nothing, so no reply and no error arrive for this search.
                if (geoObjects != null) {

                    GeoObjectResponse res = new GeoObjectResponse();
                    res.setGeoObjects(geoObjects);
                    res.setName("searchInCity");
                    res.setTimestamp(timestamp);

                    EventBus.getDefault().post(res);

                }
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "searchInCityError",timestamp,true, currentChannelId);

            }
        });
    }

    private void requestPoiByCatAndOwner(){

        Poison poison = PoisonClient.INSTANCE.getPoisonService();

        String catFilter;

        // join the categories into a comma separated list
        if (categories.length == 1)
            catFilter = categories[0];
        else {
            catFilter = "";
            for (int i = 0; i < categories.length; i++) {
                // Items are joined with commas, so {"food","art"} gives "food,art" and an empty
                // array gives "". A leading empty item leaves catFilter empty, so the next item
                // starts the list: {"","a"} gives "a".
                if (catFilter.equals(""))
                    catFilter = categories[i];
                else
                    catFilter += "," + categories[i];
            }
        }

        final long timestamp = System.currentTimeMillis();

        Record s = new Record();
        s.setUserName("getPoiByCatAndOwner");
        // Captured for the error message only; the success reply does not name the channel.
        final String requestedChannelId = channelId;
        s.setKind((byte) 1);

        poison.getPoiByCatAndOwner(catFilter, channelId, ownerId, "html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {

                if (geoObjects != null) {
                    // Unlike the other replies, this one gets no name and no timestamp.
                    GeoObjectResponse res = new GeoObjectResponse();
                    res.setGeoObjects(geoObjects);

                    EventBus.getDefault().post(res);
                }

            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getPoiByCatAndOwnerError", timestamp, true, requestedChannelId);

            }
        });
    }

    /**
     * Every call to this form passes channel=false, so the current channelId it forwards is never
     * put into the message.
     */
    final void postError( RetrofitError error, String title, long timestamp, boolean channel) {

        postError(error, title, timestamp, channel, channelId);
    }

    /**
     * The title becomes the error type that subscribers use to tell failures apart; the id is set
     * as the message only when channel is true.
     */
    private void postError(RetrofitError error, String title, long timestamp, boolean channel, String id) {

        ErrorResponse res = new ErrorResponse();
        res.setError(error);
        res.setType(title);
        res.setTimestamp(timestamp);
        if (channel)
            res.setMessage(id);

        EventBus.getDefault().post(res);

    }

    private void requestTripCityLifeFood() {

        // The service call sends only ownerId from the event's page.
        final long timestamp = System.currentTimeMillis();

       Record s = new Record();
        s.setUserName("getTripCityLifeFood");
        // This event does not set channelId, so the id put in an error is whichever one the last
        // event stored.
        final String requestedChannelId = channelId;
        s.setKind((byte) 1);

        PoisonClient.INSTANCE.getPoisonService().getTripCityMapFlood(ownerId,"html",new Callback<List<News>>() {
            @Override
            public void success(List<News> news, Response response) {

                NewsResponse res = new NewsResponse();
                res.setNewsItems(news);
                res.setName("getTripCityLifeFood");
                res.setTimestamp(timestamp);

                EventBus.getDefault().post(res);
            }

            @Override
            public void failure(RetrofitError error) {

                postError(error, "getTripCityLifeFoodError",timestamp,true, requestedChannelId);

            }
        });

    }

}
