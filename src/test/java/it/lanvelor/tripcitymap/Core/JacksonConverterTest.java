package it.lanvelor.tripcitymap.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;

/** The backend's JSON through Retrofit and JacksonConverter (PoisonClient), as the screens receive it. */
@RunWith(RobolectricTestRunner.class)
public class JacksonConverterTest {

    @Test
    public void retrofitRepliesReachTheGettersOfTheModels() throws Exception {
        AppLauncher.startServers();
        Poison poison = PoisonClient.INSTANCE.getPoisonService();
        List<Object> replies = new CopyOnWriteArrayList<Object>();
        poison.getLastPois(0, 4, "art", "html", collect(replies));
        poison.getChannelById("ch-milano", "html", collect(replies));
        HostFixture.waitFor(() -> replies.size() == 2);
        List<Object> nearby = new CopyOnWriteArrayList<Object>();
        poison.getPoisByPosition(41.8931, 12.4828, "html", collect(nearby));
        HostFixture.waitFor(() -> nearby.size() == 1);

        List<?> pois = (List<?>) (replies.get(0) instanceof List ? replies.get(0) : replies.get(1));
        Channel milano = (Channel) (replies.get(0) instanceof Channel ? replies.get(0) : replies.get(1));
        assertEquals(4, pois.size());
        GeoObject colosseo = (GeoObject) pois.get(0);
        assertEquals("Colosseo", colosseo.getName());
        assertEquals("Roma", colosseo.getAddress().getCity());
        assertEquals(12.4922, colosseo.getGeoInfo().getPoint().getLongitude(), 1e-9);
        assertEquals("ch-roma", colosseo.getChannelId()[0]);
        assertEquals("Milano", milano.getName());
        assertEquals("http://127.0.0.1:8089/1.5/image/milano-logo.png", milano.getLogo().getFileURL());
        assertEquals(45.4642, milano.getGeoInfo().getPosition().getLatitude(), 1e-9);
        // the radar's list: Rome's POIs only, nearest first, each with its distance in metres
        List<?> radar = (List<?>) nearby.get(0);
        assertEquals(4, radar.size());
        assertEquals("Musei Capitolini", ((GeoObject) radar.get(0)).getName());
        assertEquals(0f, ((GeoObject) radar.get(0)).getDistanceFromMe(), 0f);
        float previous = 0;
        for (Object poi : radar) {
            assertTrue(((GeoObject) poi).getDistanceFromMe() >= previous);
            previous = ((GeoObject) poi).getDistanceFromMe();
        }
        assertEquals(2474f, previous, 1f);
    }

    @Test
    public void aReplyOfTheWrongShapeIsAConversionError() {
        try {
            new JacksonConverter().fromBody(new TypedByteArray("application/json",
                    "[{\"id\":\"ch-roma\"}]".getBytes(StandardCharsets.UTF_8)), Channel.class);
            fail("an array is no channel");
        } catch (ConversionException expected) {
            assertTrue(expected.getCause() != null);
        }
    }

    private static <T> Callback<T> collect(final List<Object> replies) {
        return new Callback<T>() {
            @Override
            public void success(T reply, Response response) {
                replies.add(reply);
            }

            @Override
            public void failure(RetrofitError error) {
                replies.add(error);
            }
        };
    }
}
