/*
 * Picasso callback that reopens a marker's info window once its image has loaded, so the window is
 * drawn again with the image in place; a load error does nothing.
 */
package it.lanvelor.tripcitymap.Activity;

import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;

class MarkerImageCallback2
  implements Callback
{
  final MapResultsActivity activity;
  private Marker marker;
  
  MarkerImageCallback2(MapResultsActivity paramMapResultsActivity, Marker parami)
  {
    this.activity = paramMapResultsActivity;
    this.marker = parami;
  }
  
  public void onSuccess()
  {
    this.marker.showInfoWindow();

  }
  
  public void onError() {}
}
