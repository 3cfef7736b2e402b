/*
 * Fetches points of interest, channels, categories, news, messages and update info. Each method
 * builds a URL from its arguments, gets a response and turns it into model objects. Most methods
 * share one shape. When AppSettings.environment is "dev", they read one JSON string per line from
 * a fixed text file through FileLineReader. Otherwise they pass the URL to ServiceHandler.request
 * with mode 1 and split the body into JSON strings with AppUtils.parseJsonList. A fresh
 * ModelJsonParser then converts each string. Four methods also publish their results to static
 * fields of AppState or AppSettings, overwriting what an earlier call stored.
 */
package it.lanvelor.tripcitymap.Core;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.LiteChannels;
import it.lanvelor.tripcitymap.Model.MCategory;
import it.lanvelor.tripcitymap.Model.NewMessage;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Model.Update;
import it.lanvelor.tripcitymap.Model.oldMessage;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.FileLineReader;
import it.lanvelor.tripcitymap.Utils.ModelJsonParser;

import java.util.ArrayList;
import java.util.List;

public class TripCityApi {
  /**
   * Splits a raw response body into a list of JSON strings, one per item. It is reused by the
   * network branches below.
   */
  AppUtils listParser = new AppUtils();

  public TripCityApi() {}

  /**
   * Returns the objects in response order and stores the same list in AppState.newPois.
   */
  public List<GeoObject> getNewPois(String serverName, String query, int pageIndex, int pageSize, String geoObjectContext, double lat, double lng) {
    // The query must end where a parameter can start, since "pageIndex=" is appended directly. For
    // pageIndex 2, pageSize 10 and context "x", the tail is
    // "pageIndex=2&pageSize=10&geoObjectContext=x&format=html". Values are concatenated without
    // URL encoding.
    String url = serverName + query + "pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&geoObjectContext=" + geoObjectContext + "&format=html";

    List<GeoObject> g = new ArrayList<GeoObject>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();


    FileLineReader frf;
    // AppSettings.environment must not be null, since equals is called on it. Any value other than
    // "dev" takes the network path.
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("newpoi.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          // An item whose text contains "specialField" anywhere is parsed twice: once as a
          // GeoObject, and once for its special fields, which are then attached to it. add(i, ...)
          // with i equal to the list size appends, so the order matches the source. The same
          // pattern recurs in the other POI methods.
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    }

    // Assigned even when nothing was parsed, so a null JSON list replaces the stored list with an
    // empty one.
    AppState.newPois = g;

    return g;
  }

  /**
   * Works like getNewPois, but also fills lists of names and category ids. Index i in those lists
   * matches index i of the result, and all three lists are published to AppState.
   */
  public List<GeoObject> getLastNaturePois(String serverName, String query, int pageIndex, int pageSize, String geoObjectContext, double lat, double lng) {
    String url = serverName + query + "pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&geoObjectContext=" + geoObjectContext + "&format=html";

    List<GeoObject> g = new ArrayList<GeoObject>();
    ArrayList<String> gName = new ArrayList<String>();
    ArrayList<String> gCatIds = new ArrayList<String>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();


    FileLineReader frf;
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("lastNaturePois.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
            // Reads back the object just added at i, so the name and category lists stay aligned
            // with g.
            gName.add(i, g.get(i).getName());
            gCatIds.add(i, g.get(i).getCategoryId());
          } else {
            g.add(i, parser.toGeoObject(jsList.get(i)));
            gName.add(i, g.get(i).getName());
            gCatIds.add(i, g.get(i).getCategoryId());
          }
        }
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
            gName.add(i, g.get(i).getName());
            gCatIds.add(i, g.get(i).getCategoryId());
          } else {
            g.add(i, parser.toGeoObject(jsList.get(i)));
            gName.add(i, g.get(i).getName());
            gCatIds.add(i, g.get(i).getCategoryId());
          }
        }
      }
    }

    AppState.lastNaturePois = g;
    AppState.lastNaturePoiNames = gName;
    AppState.lastNaturePoiCategoryIds = gCatIds;
    return g;
  }

  /**
   * Works like getLastNaturePois, but also collects each object's city. Every parsed object must
   * have a non-null address, since getCity is called on it.
   */
  public List<GeoObject> getLastArtPois(String serverName, String query, int pageIndex, int pageSize, String geoObjectContext) {

      String url = serverName + query + "pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&geoObjectContext=" + geoObjectContext + "&format=html";

      List<GeoObject> g = new ArrayList<GeoObject>();
      // Receives each object's name, and is later published as AppState.lastArtPoiNames.
      ArrayList<String> ids = new ArrayList<String>();
      ArrayList<String> cityName = new ArrayList<String>();
      ArrayList<String> gCatIds = new ArrayList<String>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();


      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("lastArtPois.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++) {
            if (jsList.get(i).contains("specialField")) {
              GeoObject temp = parser.toGeoObject(jsList.get(i));
              temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
              g.add(i, temp);
              ids.add(i, g.get(i).getName());
              cityName.add(i, g.get(i).getAddress().getCity());
              gCatIds.add(i, g.get(i).getCategoryId());
            } else {
              g.add(i, parser.toGeoObject(jsList.get(i)));
              ids.add(i, g.get(i).getName());
              cityName.add(i, g.get(i).getAddress().getCity());
              gCatIds.add(i, g.get(i).getCategoryId());
            }
          }
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++) {
            if (jsList.get(i).contains("specialField")) {
              GeoObject temp = parser.toGeoObject(jsList.get(i));
              temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
              g.add(i, temp);
              ids.add(i, g.get(i).getName());
              cityName.add(i, g.get(i).getAddress().getCity());
              gCatIds.add(i, g.get(i).getCategoryId());
            } else {
              g.add(i, parser.toGeoObject(jsList.get(i)));
              ids.add(i, g.get(i).getName());
              cityName.add(i, g.get(i).getAddress().getCity());
              gCatIds.add(i, g.get(i).getCategoryId());
            }
          }
        }
      }

      AppState.lastArtPois = g;
      AppState.lastArtPoiNames = ids;
      AppState.lastArtPoiCities = cityName;
      AppState.lastArtPoiCategoryIds = gCatIds;
      return g;
  }

  public List<GeoObject> getPoiByPosition(String serverName, String query, double lat, double lng) {
    // Sends the coordinates as lat and lon: 45.5 and 9.2 give "lat=45.5&lon=9.2&format=html". The
    // result is only returned, never stored.
    String url = serverName + query + "lat=" + lat + "&lon=" + lng + "&format=html";

    List<GeoObject> g = new ArrayList<GeoObject>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();

    FileLineReader frf;
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("getPoiByPosition.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    }

    return g;
  }

  /**
   * Sends maxPageIndex as pageIndex. lat and lon are added only when both are non-zero and
   * AppState.positionEnabled is set, so a position exactly on the equator or the prime meridian is
   * sent without coordinates.
   */
  public List<GeoObject> getPoisByCategoriesAndOwner(String serverName, String query, String[] categories, String ownerId, double lat, double lng, int maxPageIndex) {

    // categories must not be null. The ids are joined with commas: ["3","7","9"] gives "3,7,9", a
    // single id is used as is, and an empty array leaves the empty string. An empty id at the
    // start is dropped: ["", "7"] gives "7".
    String categoriesJoined = "";
    if(categories.length == 1)
      categoriesJoined = categories[0];
    else {
      for(int i=0; i < categories.length; i++) {
        if(categoriesJoined.equals(""))
          categoriesJoined = categories[i];
        else
          categoriesJoined += "," + categories[i];
      }
    }

    String url = serverName + query + "catIds=" + categoriesJoined + "&channelId=" + ownerId + "&pageIndex=" + maxPageIndex + "&format=html";
    if(lat != 0 && lng != 0 && AppState.positionEnabled)
      url = serverName + query + "catIds=" + categoriesJoined + "&channelId=" + ownerId + "&lat=" + lat + "&lon=" + lng + "&pageIndex=" + maxPageIndex + "&format=html";

    List<GeoObject> g = new ArrayList<GeoObject>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();

    FileLineReader frf;
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("getPoiByCatAndOwner.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    }

    return g;
  }

  public List<GeoObject> getPoiById(String serverName, String query) {
    // query is placed as the path segment after "geoObject/". The result is still a list, filled
    // like the other POI methods.
    String url = serverName + "geoObject/" + query + "?format=html";

    List<GeoObject> g = new ArrayList<GeoObject>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();

    FileLineReader frf;
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("getPoiById.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++) {
          if (jsList.get(i).contains("specialField")) {
            GeoObject temp = parser.toGeoObject(jsList.get(i));
            temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
            g.add(i, temp);
          } else
            g.add(i, parser.toGeoObject(jsList.get(i)));
        }
      }
    }

    return g;
  }

  public List<GeoObject> getPoisByCategories(String serverName, String query, String[] categories) {

      // Every id gets a leading comma, so ["3","7"] appends ",3,7" right after query. An empty
      // array appends nothing.
      String categoriesJoined = "";
      for(String cat : categories)
        categoriesJoined += "," + cat;

      String url = serverName + query + categoriesJoined + "&format=html";


      List<GeoObject> g = new ArrayList<GeoObject>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getPoiByArrayOfCategories.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++) {
            if (jsList.get(i).contains("specialField")) {
              GeoObject temp = parser.toGeoObject(jsList.get(i));
              temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
              g.add(i, temp);
            } else
              g.add(i, parser.toGeoObject(jsList.get(i)));
          }
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++) {
            if (jsList.get(i).contains("specialField")) {
              GeoObject temp = parser.toGeoObject(jsList.get(i));
              temp.setSpecialField(parser.toSpecialFields(jsList.get(i)));
              g.add(i, temp);
            } else
              g.add(i, parser.toGeoObject(jsList.get(i)));
          }
        }
      }

      return g;
  }

  public List<Channel> getChannelById(String serverName, String query, String channelId) {
      // Each entry is parsed with toChannel; a null JSON list gives an empty result.
      String url = serverName + query + "id=" + channelId + "&format=html";

      List<Channel> c = new ArrayList<Channel>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getChannelById.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      }

      return c;
  }

  public List<Channel> getChannelsByPosition(String serverName, String query, double lat, double lng) {
      // The position is sent as one value, lat then lng: 45.5 and 9.2 give "position=45.5,9.2".
      String url = serverName + query + "position=" + lat + "," + lng + "&format=html";

      List<Channel> c = new ArrayList<Channel>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getChannelByPosition.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        } else
          c = null;
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        } else
          c = null;
      }

      return c;
  }

  public List<Channel> getLastChannels(String serverName, String query, String channelType, int pageIndex, int pageSize) {

      // Only pageSize reaches the URL, sent as take: 5 gives "take=5&format=html".
      String url = serverName + query + "take=" + pageSize + "&format=html";

      List<Channel> c = new ArrayList<Channel>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getLast2Channels.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      }

      return c;
  }

  public List<Channel> getCompanyChannels(String serverName, String query, String channelType) {
      String url = serverName + query + "channelType=" + channelType + "&format=html";

      List<Channel> c = new ArrayList<Channel>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getAllCompanyChannels.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toChannel(jsList.get(i)));
        }
      }

      return c;
  }

  /**
   * Has no dev branch and always goes to the network. query is followed directly by
   * "&format=html".
   */
  public List<LiteChannels> getLiteChannels(String serverName, String query) {
      String url = serverName + query + "&format=html";

      List<LiteChannels> c = new ArrayList<LiteChannels>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toLiteChannels(jsList.get(i)));
        }

      return c;
  }

  /**
   * Returns only the location name of the first entry, or null when the JSON list is null or
   * empty. The dev file takes the same path from the check below.
   */
  public String getLocation(String geoClient, String query, double lat, double lng) {
      String url = geoClient + query + "position=" + lat + "," + lng;

      String location = null;
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getLocation.txt");
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
      }
      if (jsList != null && !jsList.isEmpty())
        location = parser.toGeoC(jsList.get(0)).getLocationName();

      return location;
  }

  public List<Category> getAllCategories(String serverName, String query) {

      // The URL is serverName plus query, with no format parameter added.
      String url = serverName + query;

      List<Category> c = new ArrayList<Category>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getAllCat.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toCategory(jsList.get(i)));
        }
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            c.add(i, parser.toCategory(jsList.get(i)));
        }
      }
      return c;
  }

  public List<MCategory> getCategories(String serverName, String query, String channelId) {
      String url = serverName + query + "?channelId=" + channelId;

      List<MCategory> c = new ArrayList<MCategory>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      // Starts as null, so the dev branch, which reads no file, returns an empty list.
      jsList = null;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
      }
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++)
          c.add(i, parser.toMCategory(jsList.get(i)));
      }

      return c;
  }

  public List<News> getFloodNews(String serverName, String query) {
    // The URL is serverName plus query. A null JSON list gives an empty result.
    String url = serverName + query;

    List<News> n = new ArrayList<News>();
    ServiceHandler sh;
    String jsonStr;
    List<String> jsList;
    ModelJsonParser parser = new ModelJsonParser();

    FileLineReader frf;
    if (AppSettings.environment.equals("dev")) {
      frf = new FileLineReader();
      jsList = frf.readLines("getTripCityMapFlood.txt");
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++)
          n.add(i, parser.toNews(jsList.get(i)));
      }
    } else {
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      jsList = listParser.parseJsonList(jsonStr);
      if (jsList != null) {
        for (int i = 0; i < jsList.size(); i++)
          n.add(i, parser.toNews(jsList.get(i)));
      }
    }
    return n;
  }

  public List<News> getNewsByChannelId(String serverName, String query, String channelId) {
      String url = serverName + query + "channelId=" + channelId + "&format=html";

      List<News> n = new ArrayList<News>();
      ServiceHandler sh;
      String jsonStr;
      List<String> jsList;
      ModelJsonParser parser = new ModelJsonParser();

      FileLineReader frf;
      if (AppSettings.environment.equals("dev")) {
        frf = new FileLineReader();
        jsList = frf.readLines("getNewsByChannelId.txt");
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            n.add(i, parser.toNews(jsList.get(i)));
          // channelHasNews becomes true only when at least one news item was parsed. It becomes
          // false when the list is empty or null, so it always reflects the most recent call.
          AppSettings.channelHasNews = !n.isEmpty();
        } else
          AppSettings.channelHasNews = false;
      } else {
        sh = new ServiceHandler();
        jsonStr = sh.request(url, 1);
        jsList = listParser.parseJsonList(jsonStr);
        if (jsList != null) {
          for (int i = 0; i < jsList.size(); i++)
            n.add(i, parser.toNews(jsList.get(i)));
          AppSettings.channelHasNews = !n.isEmpty();
        } else
          AppSettings.channelHasNews = false;
      }

      return n;
  }

  public oldMessage getOldMessage(String serverName, String query) {

      // Has no dev branch. The whole response body, null included, is passed to toOldMessage.
      String url = serverName + query + "?client=true";
      String jsonStr;
      oldMessage oldMessage;
      ServiceHandler sh;
      ModelJsonParser parser = new ModelJsonParser();
      sh = new ServiceHandler();
      jsonStr = sh.request(url, 1);
      oldMessage = parser.toOldMessage(jsonStr);

    return oldMessage;
  }

  public NewMessage getNewMessage(String serverName, String query) {

    // Joins serverName, AppState.newMessagePath and query with no separator added, and passes the
    // body straight to toNewMessage.
    String url = serverName + AppState.newMessagePath + query;
    String jsonStr;
    NewMessage newMessage;
    ServiceHandler sh;
    ModelJsonParser parser = new ModelJsonParser();
    sh = new ServiceHandler();
    jsonStr = sh.request(url, 1);
    newMessage = parser.toNewMessage(jsonStr);

    return newMessage;
  }

  public Update checkUpdate(String serverName) {

    // Appends "/utility?action=checkUpdate" to serverName.
    String url = serverName + "/utility?action=checkUpdate";

    ServiceHandler sh;
    String jsonStr;
    Update update;
    ModelJsonParser parser = new ModelJsonParser();

    sh = new ServiceHandler();
    jsonStr = sh.request(url, 1);
    // A null body yields a null Update without reaching the parser, so callers must handle null.
    if (jsonStr != null)
      update = parser.toUpdate(jsonStr);
    else
      update = null;

    return update;
  }

}
