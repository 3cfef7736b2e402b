/*
 * Holds one Retrofit service for the Poison interface, built once on first use of INSTANCE. It
 * uses AppState.poisonEndpoint as read at that moment, a Jackson converter and OkHttp timeouts.
 * Every request gets client id, version, OS and language headers from an interceptor that reads
 * the current settings on each call.
 */
package it.lanvelor.tripcitymap.Core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public enum PoisonClient {
  INSTANCE;

  private final Poison poisonService;

  private PoisonClient() {

      RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(AppState.poisonEndpoint).setConverter(new JacksonConverter(new ObjectMapper())).setRequestInterceptor(requestInterceptor).setClient(new OkClient(createHttpClient()));


    poisonService = builder.build().create(Poison.class);



  }

  public Poison getPoisonService() {
    return poisonService;
  }

  /**
   * Java runs field initializers before the constructor body, so this field is set before the
   * builder uses it. Language "it" maps to it-IT; any other code, null included, maps to en-GB.
   */
  RequestInterceptor requestInterceptor = new RequestInterceptor() {
    @Override
    public void intercept(RequestFacade request) {
      request.addHeader("TCM-ClientID", AppState.clientId);
      request.addHeader("TCM-ClientVersion", AppSettings.clientVersion);
      request.addHeader("TCM-ClientOS", "Android");

      if("it".equals(AppSettings.languageCode))
        request.addHeader("Accept-Language", "it-IT");
      else
        request.addHeader("Accept-Language", "en-GB");
    }
  };

  private OkHttpClient createHttpClient() {
    OkHttpClient client = new OkHttpClient();

    client.setConnectTimeout(10, TimeUnit.SECONDS);
    client.setReadTimeout(15, TimeUnit.SECONDS);
    return client;
  }

}
