/*
 * Binds each GeoObject to one of two row layouts. getItemViewType picks the layout, and getView
 * inflates it once per recycled row, caching its views in a NormalPoiHolder tag. It then fills the
 * image, photo count, name, address, event dates, distance badge and category icon on every call.
 * findCategory looks up the POI's category in the shared AppState.categories for the border, side
 * icon, colour and name, and iconSource draws the small category icon.
 */
package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.EventTimeInfo;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CategoryResources;

import java.util.List;

/**
 * List of POI results under a map (MapResultsActivity): one row per GeoObject of the given list,
 * in its order, drawn like the rows of MapPoiAdapter: the premium layout when the premium
 * percentage is exactly 100, the normal one otherwise. Category colour, name and icon come from
 * AppState.categories.
 */
public class PoiAdapter extends ArrayAdapter<GeoObject> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_PREMIUM = 1;

    final Activity activity;
    /** Lends its icon rendering (SVG icon files, category tint). */
    private final MapPoiAdapter iconSource;

    public PoiAdapter(Activity activity, int resource, List<GeoObject> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        // One icon renderer is built per adapter and reused for every row.
        this.iconSource = new MapPoiAdapter(activity, resource);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list hand getView only rows inflated from the same layout as the
        // position's type, so the cached holder fits the row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is exact: 99.9 gets the normal layout and only 100.0 gets the premium
        // one.
        return getItem(position).getPremiumPercentage() == 100.0 ? TYPE_PREMIUM : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeoObject poi = getItem(position);
        boolean premium = getItemViewType(position) == TYPE_PREMIUM;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Premium and normal rows share the holder fields; the views differ only in their ids.
        NormalPoiHolder holder;
        if (convertView == null) {
            holder = new NormalPoiHolder();
            if (premium) {
                convertView = inflater.inflate(R.layout.listmap_premium, null);
                holder.image = (ImageView) convertView.findViewById(R.id.imgListPremPoi);
                holder.address1 = (TextView) convertView.findViewById(R.id.txtListPremAddress1);
                holder.address2 = (TextView) convertView.findViewById(R.id.txtListPremAddress2);
                holder.distance = (TextView) convertView.findViewById(R.id.txtListPremDistanceToMe);
            } else {
                convertView = inflater.inflate(R.layout.listmap_normal, null);
                holder.image = (ImageView) convertView.findViewById(R.id.imgPoiList);
                holder.address1 = (TextView) convertView.findViewById(R.id.txtPoiAddress1);
                holder.address2 = (TextView) convertView.findViewById(R.id.txtPoiAddress2);
                holder.distance = (TextView) convertView.findViewById(R.id.txtListDistanceToMe);
            }
            // These ids are looked up in both layouts; findViewById gives null for an id the
            // inflated layout lacks, which is why sideImage and photoCount are checked for null
            // below.
            holder.imageFrame = (FrameLayout) convertView.findViewById(R.id.imageView2);
            holder.eventTime = (TextView) convertView.findViewById(R.id.txtOrarioEventi);
            holder.photoCount = (TextView) convertView.findViewById(R.id.txtListPremNumberOfPhoto);
            holder.borderDistance = (ImageView) convertView.findViewById(R.id.imgBorderDistance);
            holder.arrowDistance = (ImageView) convertView.findViewById(R.id.imgArrowDistance);
            holder.category = (TextView) convertView.findViewById(R.id.textView);
            holder.categoryIcon = (ImageView) convertView.findViewById(R.id.imgDetCat);
            holder.sideImage = (ImageView) convertView.findViewById(R.id.imgSideOfListMap);
            convertView.setTag(holder);
        } else {
            holder = (NormalPoiHolder) convertView.getTag();
        }

        AppUtils utils = new AppUtils();
        Category category = findCategory(poi.getCategoryId());
        // Without a matching category the key is empty, the colour 0 and the name "ND".
        String iconKey = category != null ? "" + category.getIconCode() : "";
        int categoryColor = category != null ? utils.parseMarkerColor(category.getColor()) : 0;
        String categoryName = category != null ? category.getName() : "ND";

        holder.imageFrame.setBackgroundResource(CategoryResources.getBorderListMapDrawable(iconKey));
        if (holder.sideImage != null) {
            holder.sideImage.setImageResource(CategoryResources.getCategoryIcon(iconKey));
        }

        // The main image, or else the first gallery photo.
        PhotoUrlHelper photoHelper = new PhotoUrlHelper();
        // The count covers the gallery together with the main image and is shown in the photoCount
        // badge when the layout has one.
        int photoCount = photoHelper.countPhotos(poi.getPhotoGallery(), poi.getMainImage());
        String imageUrl = null;
        if (poi.getMainImage() != null) {
            imageUrl = poi.getMainImage().getFileURL();
        } else if (photoCount > 0) {
            // The URL list is checked for emptiness as well, not only the count.
            List<String> photoUrls = photoHelper.getPhotoUrls(poi.getPhotoGallery(), poi.getMainImage());
            if (!photoUrls.isEmpty()) {
                imageUrl = photoUrls.get(0);
            }
        }
        if (imageUrl != null) {
            // fit() resizes to the ImageView's size; the vuota drawable shows while loading and on
            // failure.
            PicassoHolder.getPicasso(activity).load(imageUrl).placeholder(R.drawable.vuota).error(R.drawable.vuota).fit().into(holder.image);
        } else {
            // The image is set even with no URL, so a reused row does not keep another POI's
            // photo.
            holder.image.setImageResource(R.drawable.vuota);
        }
        if (holder.photoCount != null) {
            holder.photoCount.setText("" + photoCount);
        }

        holder.address1.setText(poi.getName());
        holder.address2.setText(utils.formatAddress(poi.getAddress()));

        EventTimeInfo eventTimeInfo = poi.getEventTimeInfo();
        if (eventTimeInfo != null) {
            holder.eventTime.setText(utils.formatDateRange(eventTimeInfo.getStartDate(), eventTimeInfo.getEndDate()));
            holder.eventTime.setTextColor(categoryColor);
        } else {
            // The text is cleared so a reused row does not show the dates of a previous POI.
            holder.eventTime.setText("");
        }

        // A distance of 0 means unknown: the distance badge is hidden.
        float distanceFromMe = poi.getDistanceFromMe();
        if (distanceFromMe != 0.0F) {
            holder.arrowDistance.setVisibility(View.VISIBLE);
            holder.borderDistance.setVisibility(View.VISIBLE);
            holder.distance.setVisibility(View.VISIBLE);
            // Under 1000 the metres are truncated, e.g. 850.7 shows "850 m". From 1000 up,
            // Math.round gives whole km: 1499 shows "1 Km" and 1500 shows "2 Km".
            if (distanceFromMe < 1000.0F) {
                holder.distance.setText("" + (int) distanceFromMe + " m");
            } else {
                holder.distance.setText("" + Math.round(distanceFromMe / 1000.0F) + " Km");
            }
        } else {
            // INVISIBLE keeps the badge's space, so the rest of the row does not shift.
            holder.arrowDistance.setVisibility(View.INVISIBLE);
            holder.borderDistance.setVisibility(View.INVISIBLE);
            holder.distance.setText("ND");
            holder.distance.setVisibility(View.INVISIBLE);
        }

        holder.category.setText(categoryName);
        if (poi.getCategoryId() != null) {
            boolean representation = poi.getRepresentation() != null;
            // With a representation, every "r_" is removed from its code, e.g. "r_12" becomes
            // "12". Otherwise the category id is used, and the flag tells loadIcon which of the
            // two it gets.
            String iconCode = representation
                    ? String.valueOf(poi.getRepresentation().getCode()).replaceAll("r_", "")
                    : String.valueOf(poi.getCategoryId());
            BitmapDrawable iconDrawable = new BitmapDrawable(activity.getResources(),
                    iconSource.loadIcon(iconCode, "ico_", representation));
            // The icon is scaled to the shared AppState icon size with a factor of 1.0.
            holder.categoryIcon.setImageDrawable(new BitmapScaler().scaleDrawable(activity, iconDrawable,
                    AppState.iconWidth, AppState.iconHeight, 1.0D));
        } else {
            // Clearing the icon keeps a reused row from showing the previous POI's category.
            holder.categoryIcon.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * The category of AppState.categories whose id, as text, equals categoryId; null if none.
     */
    static Category findCategory(String categoryId) {
        // This returns null when there is no id or the categories have not been loaded; getView
        // then uses the fallbacks above.
        if (categoryId == null || AppState.categories == null) {
            return null;
        }
        for (Category category : AppState.categories) {
            // Ids are compared as text, so id 7 matches "7" but not "07". The scan is linear and
            // the first match wins.
            if (categoryId.equals("" + category.getId())) {
                return category;
            }
        }
        return null;
    }
}
