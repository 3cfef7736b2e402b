/*
 * Builds the contents of a map marker's info window for MapResultsActivity, keeping the default
 * frame and filling one reused view with the title, a cleaned snippet, the category name and
 * color, and an image. The matching GeoObject is found by comparing the marker title with each
 * object's name. As a side effect this writes AppState.selectedCategoryId, which then picks the
 * category from AppState.categories. Image loading checks the activity's wasLoaded and loadedIds
 * so that a marker's first display attaches MarkerImageCallback2, which reopens the window after
 * Picasso finishes.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.data.AppState;

class CustomInfoWindowAdapter
  implements GoogleMap.InfoWindowAdapter
{
  final MapResultsActivity activity;
  private final View infoView;
  
  CustomInfoWindowAdapter(MapResultsActivity paramMapResultsActivity)
  {
    this.activity = paramMapResultsActivity;
    // Inflated once with no parent; every call to getInfoContents rewrites and returns this same
    // view.
    this.infoView = paramMapResultsActivity.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
  }
  
  /**
   * Returning null keeps the map's default window frame and makes the map ask getInfoContents for
   * the inner content.
   */
  public View getInfoWindow(Marker paramMarker)
  {
    return null;
  }
  
  public View getInfoContents(Marker paramMarker)
  {
    AppUtils utils = new AppUtils();
    
    TextView tvtitle = (TextView)this.infoView.findViewById(R.id.title);
    TextView tvsnippet = (TextView)this.infoView.findViewById(R.id.snippet);
    TextView txtBaloonCategory = (TextView)this.infoView.findViewById(R.id.txtBaloonCategory);
    ImageView imgColoreBaloonCat = (ImageView)this.infoView.findViewById(R.id.imgColoreBaloonCat);
    ImageView imgImagePoiBalloon = (ImageView)this.infoView.findViewById(R.id.imgImagePoiBalloon);
    FrameLayout frmImagesBalloon = (FrameLayout)this.infoView.findViewById(R.id.frmImagesBalloon);
    
    String markerId = paramMarker.getId();
    
    tvtitle.setText(paramMarker.getTitle());
    // Removes the text "null," and then any remaining "null", so a snippet "null, Via Roma"
    // becomes " Via Roma".
    tvsnippet.setText(paramMarker.getSnippet().replaceAll
("null,", "").replaceAll("null", ""));
    String url = null;
    // There is no break, so if several objects share the title the last match sets both category
    // id and URL; with no match, selectedCategoryId keeps its previous value and url stays null.
    for (int x = 0; x < this.activity.geoObjects.size(); x++) {
      if (paramMarker.getTitle().equals(((GeoObject)this.activity.geoObjects.get(x)).getName()))
      {
        AppState.selectedCategoryId = ((GeoObject)this.activity.geoObjects.get(x)).getCategoryId();
        url = ((GeoObject)this.activity.geoObjects.get(x)).getMainImage() != null ? ((GeoObject)this.activity.geoObjects.get(x)).getMainImage().getFileURL() : null;
      }
    }
    String hexColor = "";
    String catName = "ND";
    // Ids are compared as strings; if none matches, the label stays "ND" and an empty color string
    // goes to parseMarkerColor.
    for (int x = 0; x < AppState.categories.size(); x++) {
      if (AppState.selectedCategoryId.equals("" + AppState.categories.get(x).getId()))
      {
        catName = AppState.categories.get(x).getName();
        hexColor = AppState.categories.get(x).getColor();
      }
    }
    txtBaloonCategory.setText(catName);
    imgColoreBaloonCat.setBackgroundColor(utils.parseMarkerColor(hexColor));
    
    // The info window is shown again once the image has loaded the first time
    boolean was = this.activity.wasLoaded(markerId);
    // The frame is made visible only when a URL exists; otherwise its visibility is left as the
    // reused view already had it.
    if (url != null)
    {
      frmImagesBalloon.setVisibility(View.VISIBLE);
      // On the first display the id is recorded before the load starts, because the callback's
      // showInfoWindow runs this method again and must then take the branch without a callback.
      if (!was)
      {
        this.activity.loadedIds.add(markerId);
        Picasso.with(this.activity).load(utils.resizeImageUrl(url, "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImagePoiBalloon, new MarkerImageCallback2(this.activity, paramMarker));
      }
      else
      {
        Picasso.with(this.activity).load(utils.resizeImageUrl(url, "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImagePoiBalloon);
      }
    }
    else if (!was)
    {
      this.activity.loadedIds.add(markerId);
      // Without a URL the blank drawable still goes through Picasso with the callback, so the
      // first display is reopened the same way.
      Picasso.with(this.activity).load(R.drawable.vuota).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImagePoiBalloon, new MarkerImageCallback2(this.activity, paramMarker));
    }
    else
    {
      Picasso.with(this.activity).load(R.drawable.vuota).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImagePoiBalloon);
    }
    return this.infoView;
  }
}
