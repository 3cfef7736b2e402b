package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonSyntaxException;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.SpecialField;
import it.lanvelor.tripcitymap.analytics.Location2;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON the backend sends, read as TripCityApi reads it: AppUtils.parseJsonList, then Gson or Jackson. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonParserTest {

    @Test
    public void backendJsonReachesTheGettersOfTheModels() throws Exception {
        AppLauncher.startServers();
        TripCityApi api = new TripCityApi();

        // Gson: a POI with its nested objects
        List<GeoObject> pois = api.getPoiById(AppState.apiEndpoint, "poi-colosseo");
        assertEquals(1, pois.size());
        GeoObject colosseo = pois.get(0);
        assertEquals("Colosseo", colosseo.getName());
        assertEquals(100f, colosseo.getPremiumPercentage(), 0f);
        assertEquals("Roma", colosseo.getAddress().getCity());
        assertEquals(41.8902, colosseo.getGeoInfo().getPoint().getLatitude(), 1e-9);
        assertArrayEquals(new String[] {"ch-roma"}, colosseo.getChannelId());
        assertEquals("http://127.0.0.1:8089/1.5/image/colosseo.png", colosseo.getMainImage().getFileURL());

        // Jackson: a channel and the category list (an array split into objects)
        Channel roma = api.getChannelById(AppState.apiEndpoint, "channel?", "ch-roma").get(0);
        assertEquals("Roma", roma.getName());
        assertEquals("4", roma.getTotalPoi());
        assertEquals(3, roma.getCategories().length);
        assertEquals(12.4823, roma.getGeoInfo().getCenter().getLongitude(), 1e-9);
        List<Category> categories = api.getAllCategories(AppState.apiEndpoint, "category");
        assertEquals(5, categories.size());
        assertEquals("Musei", categories.get(0).getName());
        assertEquals("r_hotel", categories.get(4).getCode());
    }

    @Test
    public void specialFieldsTakeTheTypeTheirIdNames() {
        String json = "{\"specialField\":[{\"internalID\":\"sp_a2\",\"name\":\"Posti\",\"order\":\"1\",\"value\":\"40\"},"
                + "{\"internalID\":\"sp_b3\",\"value\":[{\"tipoCarburante\":\"Diesel\",\"prezzo\":\"1.62\",\"isSelf\":\"true\"}]},"
                + "{\"internalID\":\"sp_zz\",\"value\":\"x\"}]}";
        SpecialField[] fields = new ModelJsonParser().toSpecialFields(json);
        assertEquals(3, fields.length);
        assertEquals(40, fields[0].getValue());
        assertEquals(1, ((Location2[]) fields[1].getValue()).length);
        assertEquals("sp_zz", fields[2].getInternalID());
        assertNull(fields[2].getValue());
        assertNull(new ModelJsonParser().toSpecialFields("{\"name\":\"no fields\"}"));
    }

    @Test
    public void shapeErrorsTakeEachParsersErrorPath() {
        ModelJsonParser parser = new ModelJsonParser();
        assertNull(parser.toCategory("[{\"id\":1}]"));
        assertNull(parser.toGeoObjectFromJson("[]"));
        assertNull(parser.toSpecialFields("{\"specialField\":"));
        try {
            parser.toGeoObject("{\"name\":");
            fail("Gson's exception reaches the caller");
        } catch (JsonSyntaxException expected) {
        }
        AppUtils utils = new AppUtils();
        assertNull(utils.parseJsonList(null));
        assertTrue(utils.parseJsonList("no json").isEmpty());
        // an element that is not an object ends the list
        assertEquals(1, utils.parseJsonList("[{\"id\":\"a\"},3,{\"id\":\"b\"}]").size());
    }
}
