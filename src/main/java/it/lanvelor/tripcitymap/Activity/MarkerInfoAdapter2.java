/*
 * Fills Google Maps info windows for CityRadarActivity markers. getInfoWindow returns null, so the
 * map keeps its default frame and asks getInfoContents for the inner view. That method sets the
 * title and cleaned snippet, finds the POI with the marker's title to set
 * AppState.selectedCategory, then looks up that category's label and colour.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * One view is inflated once and shared by all markers, so every call to getInfoContents()
 * overwrites its fields.
 */
class MarkerInfoAdapter2 implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
        private final View infoView;

    final CityRadarActivity activity;
    MarkerInfoAdapter2(CityRadarActivity cityradaractivity)
    {
        activity = cityradaractivity;
        // Inflated once with a null parent; each marker reuses this view.
        infoView = activity.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker)
    {
        return null;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker)
    {
        AppUtils appUtils = new AppUtils();
        TextView txtTitolo = (TextView) infoView.findViewById(R.id.title);
        TextView txtDescrizione = (TextView) infoView.findViewById(R.id.snippet);
        TextView txtCategoria = (TextView) infoView.findViewById(R.id.txtBaloonCategory);
        ImageView imgImmagineBaloon = (ImageView) infoView.findViewById(R.id.imgImagePoiBalloon);
        ImageView imgColoreBaloonCat = (ImageView) infoView.findViewById(R.id.imgColoreBaloonCat);
        FrameLayout frmImagesBaloon = (FrameLayout) infoView.findViewById(R.id.frmImagesBalloon);
        txtTitolo.setText(marker.getTitle());

        // Strips "null," then "null" left by missing address parts; for example "null, 5 - Roma"
        // becomes " 5 - Roma".
        txtDescrizione.setText(marker.getSnippet()
                .replaceAll("null,", "")
                .replaceAll("null", "")
        );

        // Matching is by name and does not stop at the first hit, so with duplicate names the last
        // POI wins; with no match selectedCategory keeps its earlier value.
        for (int i = 0;
             i < AppState.pois.size();
             i++
                ) {if (marker.getTitle()

                .equals(AppState.pois.get(i).getName()))
        {
            AppState.selectedCategory = AppState.pois.get(i).getCategoryId();
        }

        }

        // "ND" and an empty colour remain when no category id matches, and parseMarkerColor then
        // receives "".
        String categoria = "ND";
        String colore = "";
        // Ids are compared as strings, so id 7 matches "7"; the last matching category wins.
        for (int i = 0;
             i < AppState.categories.size();
            ) {if (AppState.selectedCategory.equals("" + AppState.categories.get(i).getId()))
        {
            categoria = AppState.categories.get(i).getLabel();
            colore = AppState.categories.get(i).getColor();
        }
            i++;
        }

        txtCategoria.setText(categoria);
        imgColoreBaloonCat.setBackgroundColor(appUtils.parseMarkerColor(colore));

        // Height 0 collapses the image frame on every call.
        frmImagesBaloon.setLayoutParams(new RelativeLayout.LayoutParams(frmImagesBaloon.getWidth(), 0));
        return infoView;
    }



}
