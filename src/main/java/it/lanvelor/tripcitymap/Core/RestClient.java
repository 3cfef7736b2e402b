/*
 * Builds one Retrofit RestAdapter on first use of INSTANCE, pointed at AppState.restEndpoint as
 * read at that moment. It uses OkHttp with a 10 s connect timeout and a 15 s read timeout.
 */
package it.lanvelor.tripcitymap.Core;

import com.squareup.okhttp.OkHttpClient;

import it.lanvelor.tripcitymap.data.AppState;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public enum RestClient {
  INSTANCE;

  private final RestAdapter restAdapter;

  private RestClient() {

    RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(AppState.restEndpoint).setClient(new OkClient(createHttpClient()));
    restAdapter = builder.build();


  }

  public RestAdapter getRestAdapter() {
    return restAdapter;
  }

  private OkHttpClient createHttpClient() {
    OkHttpClient client = new OkHttpClient();

    client.setConnectTimeout(10, TimeUnit.SECONDS);
    client.setReadTimeout(15, TimeUnit.SECONDS);
    return client;
  }

}
