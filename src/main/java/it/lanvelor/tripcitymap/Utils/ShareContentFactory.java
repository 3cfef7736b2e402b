/*
 * Prepares data for sharing and looks up category ids. toShareContent copies a GeoObject's name
 * and description into a new ShareContent, cutting the description to 200 characters for "fb".
 * findCategoryId searches AppState.categories by name.
 */
package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.ShareContent;
import it.lanvelor.tripcitymap.data.AppState;

public class ShareContentFactory {


    public ShareContent toShareContent(GeoObject geoObject, String media) {

        ShareContent shareContent = new ShareContent();

        // A null object gives an empty ShareContent rather than null.
        if (geoObject == null) {
            return shareContent;
        }

        if (geoObject.getAddress() != null) {
            geoObject.setAddress(geoObject.getAddress());
        }

        shareContent.setTitle(geoObject.getName());


        if ("fb".equals(media)) {
            // Math.min keeps substring within bounds for descriptions shorter than 200 characters.
            // The description must be non-null.
            int length = Math.min(geoObject.getDescription().length(), 200);
            String fbDescription = geoObject.getDescription().substring(0, length);
            shareContent.setDescription(fbDescription);
        } else {
            shareContent.setDescription(geoObject.getDescription());
        }

        return shareContent;
    }

    /**
     * Names are compared ignoring case after each apostrophe in the stored name becomes a space,
     * so a stored "all'aperto" matches "ALL APERTO". A null or empty category list gives null.
     */
    public String findCategoryId(String categoryName) {

        String catId = null;

        if (AppState.categories != null &&  !AppState.categories.isEmpty() ) {

            String label = categoryName;

            for (int i=0; i<AppState.categories.size(); i++) {

                catId = ""+AppState.categories.get(i).getId();

                String catName = AppState.categories.get(i).getName();

                if (label.toLowerCase().equals(catName.toLowerCase().replaceAll("'"," "))) {
                    break;
                }
            }
        }

        return catId;
    }
}
