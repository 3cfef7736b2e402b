/*
 * Caches the child views of a listmap_premium row, tags included; it is stored as the row's tag
 * for MapPoiAdapter to reuse.
 */
package it.lanvelor.tripcitymap.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class PremiumPoiHolder {
    ImageView image;
    FrameLayout imageFrame;
    TextView address1;
    TextView address2;
    TextView eventTime;
    TextView tags;
    TextView photoCount;
    TextView distance;
    ImageView borderDistance;
    ImageView arrowDistance;
    TextView category;
    ImageView categoryIcon;
    ImageView sideImage;
}
