/*
 * Fills the single-POI map's info window from AppState.selectedChannel rather than from the
 * marker: name, formatted address, main image, and category name and color. Returning null from
 * getInfoWindow keeps the default frame, and getInfoContents supplies the inner view, inflated
 * once and reused on every call. Through activity.pending it works with MarkerImageCallback so
 * that a finished image load redraws the window.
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

class MarkerInfoAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    final SinglePoiMapDetail activity;
    private final View infoView;

    MarkerInfoAdapter(SinglePoiMapDetail singlePoiMapDetail) {
        activity = singlePoiMapDetail;
        // Inflated once, so every getInfoContents call rewrites the same views and each field must
        // be set on every pass.
        infoView = singlePoiMapDetail.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
    }

    @Override
    public View getInfoWindow(final com.google.android.gms.maps.model.Marker marker) {

        return null;

    }

    @Override
    public View getInfoContents(final com.google.android.gms.maps.model.Marker marker) {


        // The last marker whose window was built is kept on the activity.
        activity.marker = marker;
        AppUtils utilities = new AppUtils();

        TextView txtTitle = ((TextView) infoView.findViewById(R.id.title));
        TextView txtSnippet = ((TextView) infoView.findViewById(R.id.snippet));
        TextView txtCategory = ((TextView) infoView.findViewById(R.id.txtBaloonCategory));
        ImageView imgCategoryColor = ((ImageView) infoView.findViewById(R.id.imgColoreBaloonCat));
        FrameLayout frmImageBaloon = (FrameLayout) infoView.findViewById(R.id.frmImagesBalloon);
        ImageView imgMainImageCircle = (ImageView) infoView.findViewById(R.id.imgImagePoiBalloon);
        ImageView imgArrow = (ImageView) infoView.findViewById(R.id.imgInfoArrowRight);

        imgArrow.setVisibility(View.GONE);
        txtTitle.setText(AppState.selectedChannel.getName());

        if (AppState.selectedChannel.getAddress() != null) {
            txtSnippet.setText(utilities.formatAddress(AppState.selectedChannel.getAddress()));
        } else {
            txtSnippet.setText("");
        }

        if (AppState.selectedChannel.getMainImage() != null) {

            if (AppState.selectedChannel.getMainImage().getFileURL() != null && !AppState.selectedChannel.getMainImage().getFileURL().isEmpty()) {

                // The first call sets pending and loads with a MarkerImageCallback, whose
                // showInfoWindow builds the window again. That second pass finds pending true and
                // loads without a callback, so the redraw happens once instead of repeating.
                if (activity.pending) {
                    com.squareup.picasso.Picasso.with(activity).load(utilities.resizeImageUrl(AppState.selectedChannel.getMainImage().getFileURL(), "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgMainImageCircle);
                } else {
                    activity.pending = true;
                    com.squareup.picasso.Picasso.with(activity).load(utilities.resizeImageUrl(AppState.selectedChannel.getMainImage().getFileURL(), "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgMainImageCircle, new MarkerImageCallback(activity, marker));
                }

            } else {

                // Without an image URL the frame keeps its width and gets height 0, collapsing the
                // image area.
                frmImageBaloon.setLayoutParams(new RelativeLayout.LayoutParams(frmImageBaloon.getWidth(), 0));

            }

        } else {

            frmImageBaloon.setLayoutParams(new RelativeLayout.LayoutParams(frmImageBaloon.getWidth(), 0));

        }

        int categoryNumber;
        String categoryName = "ND";
        String categoryColor = "";
        // Scans all categories and compares the channel's categoryId string with each id turned
        // into text; the last match wins, and with none the label stays "ND" and the color empty.
        for (categoryNumber = 0; categoryNumber < AppState.categories.size(); categoryNumber++) {

            if (AppState.selectedChannel.getCategoryId().equals("" + AppState.categories.get(categoryNumber).getId())) {
                categoryName = AppState.categories.get(categoryNumber).getName();
                categoryColor = AppState.categories.get(categoryNumber).getColor();
            }

        }

        txtCategory.setText(categoryName);
        imgCategoryColor.setBackgroundColor(utilities.parseMarkerColor(categoryColor));
        // The activity's map frame is made visible whenever an info window is built.
        activity.mapFrame.setVisibility(View.VISIBLE);

        return infoView;

    }
}
