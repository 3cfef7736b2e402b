/*
 * Builds the contents of map marker info windows from one inflated layout that is reused for every
 * marker. getInfoContents matches the marker to a POI in AppState.currentPois by title, then looks
 * up that POI's category name and color in AppState.categories, and loads its main image with
 * Picasso. The first time a marker id is seen, it is added to activity.selectedNames and the load
 * gets a MarkerInfoCallback that reopens the window when the image arrives. Later displays load
 * without a callback, so the window is not refreshed again.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.data.AppState;

class PoiInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
	// FIELDS
	final MapWithMenuActivity activity;
	private final View infoView;
	
	// CTR
	PoiInfoWindowAdapter(MapWithMenuActivity activity) {
		this.activity = activity;
		// Inflated once; each getInfoContents call overwrites the same views.
		infoView = activity.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
	}
	
	@Override
	public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
		// Returning null keeps the default window frame and makes the map call getInfoContents.
		return null;
	}

	@Override
	public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
		AppUtils appUtils = new AppUtils();
		TextView titolo = ((TextView) infoView.findViewById(R.id.title));
		TextView descrizione = ((TextView) infoView.findViewById(R.id.snippet));
		TextView categoria = ((TextView) infoView.findViewById(R.id.txtBaloonCategory));
		ImageView coloreCat = ((ImageView) infoView.findViewById(R.id.imgColoreBaloonCat));
		activity.mapUpDownImage = ((ImageView) infoView.findViewById(R.id.imgImagePoiBalloon));
		activity.extraFrame = (FrameLayout) infoView.findViewById(R.id.frmImagesBalloon);
		String markerId = marker.getId();
		titolo.setText(marker.getTitle());
		// togliamo i valori "null" dall'indirizzo
		String descriptionFormatted = marker.getSnippet().replaceAll("null,", "").replaceAll("null", "");
		descrizione.setText(descriptionFormatted);
		String poiPhoto = null;
		// POIs are matched by title. The loop does not stop at a match, so when names repeat the
		// last match sets the category and the photo.
		for (int i = 0; i < AppState.currentPois.size(); i++) {
			if(marker.getTitle().equals
(AppState.currentPois.get(i).getName())) {
				AppState.selectedCategoryId = AppState.currentPois.get(i).getCategoryId();
				poiPhoto = AppState.currentPois.get(i).getMainImage() != null
						? AppState.currentPois.get(i).getMainImage().getFileURL() : null;
			}
		}
		// "ND" and an empty color remain when no category id matches.
		String selectedCategoryName = "ND";
		String catColor = "";
		for (int i = 0; i < AppState.categories.size(); i++) {
			// Category ids are compared as strings, built here by concatenating "" with the
			// numeric id.
			if(AppState.selectedCategoryId.equals("" + AppState.categories.get(i).getId())) {
				selectedCategoryName = AppState.categories.get(i).getName();
				catColor = AppState.categories.get(i).getColor();
			}
		}
		categoria.setText(selectedCategoryName);
		coloreCat.setBackgroundColor(appUtils.parseMarkerColor(catColor));
		// When the activity already knows this marker id, the image is loaded without a refresh
		// callback.
		boolean alreadyTriedImageLoad = activity.containsName(markerId);
		if (poiPhoto != null) {
			activity.extraFrame.setVisibility(View.VISIBLE);
			if (alreadyTriedImageLoad) {
				com.squareup.picasso.Picasso.with(activity).load(appUtils.resizeImageUrl(poiPhoto, "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(activity.mapUpDownImage);
			} else {
				activity.selectedNames.add(markerId);
				com.squareup.picasso.Picasso.with(activity).load(appUtils.resizeImageUrl(poiPhoto, "infoMarker")).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(activity.mapUpDownImage, new MarkerInfoCallback(activity, marker));
			}
		} else {
			// Without a photo the blank drawable is still loaded, following the same first-time
			// rule.
			if (alreadyTriedImageLoad) {
				com.squareup.picasso.Picasso.with(activity).load(R.drawable.vuota).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(activity.mapUpDownImage);
			} else {
				activity.selectedNames.add(markerId);
				com.squareup.picasso.Picasso.with(activity).load(R.drawable.vuota).placeholder(R.drawable.vuota).error(R.drawable.vuota).into(activity.mapUpDownImage, new MarkerInfoCallback(activity, marker));
			}
		}
		return infoView;
	}

}
