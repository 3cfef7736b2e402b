package it.lanvelor.tripcitymap.Activity;

import com.google.android.gms.maps.model.i;
import com.squareup.a.f;

/**
 * Keeps the marker handed over by CustomInfoWindowAdapter so that a() can act on it; b() does
 * nothing.
 */
class MarkerImageCallback2
  implements f
{
  final MapResultsActivity activity;
  private i marker;
  
  MarkerImageCallback2(MapResultsActivity paramMapResultsActivity, i parami)
  {
    this.activity = paramMapResultsActivity;
    this.marker = parami;
  }
  
  public void a()
  {
    this.marker.g();
  }
  
  public void b() {}
}
