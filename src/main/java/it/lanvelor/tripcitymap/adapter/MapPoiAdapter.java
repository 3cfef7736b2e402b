/*
 * Fills the map screen's POI list from AppState.poiList, with one extra footer row after the last
 * POI. Each POI row uses one of two layouts: listmap_premium with a PremiumPoiHolder when its
 * premium percentage is exactly 100, or listmap_normal with a NormalPoiHolder otherwise, with the
 * holder kept as the row view's tag. Both branches look up the POI's category in
 * AppState.categories for the image border, name and color. They then draw the category or
 * representation icon from an SVG stream, colored by loadIcon through categoryColor. The
 * categoryColor and categoryName fields are shared across rows and overwritten on each lookup.
 */
package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Model.EventTimeInfo;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CategoryResources;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import com.larvalabs.svgandroid.SVGParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MapPoiAdapter extends BaseAdapter {
    /**
     * The holder of the row being bound, reassigned for each POI row rather than kept per row.
     */
    PremiumPoiHolder premiumHolder;
    NormalPoiHolder normalHolder;
    /**
     * Set by the category lookups and read by the event time and tag text; when no category
     * matches, it keeps the value from an earlier row.
     */
    private int categoryColor;
    /**
     * Starts empty and likewise keeps the last matched name when a row's category id matches none.
     */
    private String categoryName = "";
    Activity activity;

    /**
     * The int argument is not stored.
     */
    public MapPoiAdapter(Activity activity, int unused) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // one extra row at the end for the footer
        return AppState.poiCount + 1;
    }

    /**
     * Rows read AppState directly, so no item object or id is exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh one-element array on each call, handed to MoreResultsClickListener together with
        // this adapter.
        Crouton[] dialogHolder = new Crouton[1];
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        // The footer is inflated fresh every time and ignores convertView, so a POI row's view is
        // never reused for it. With poiCount 9, getCount is 10 and position 9 is the footer.
        if (position == AppState.poiCount) {
            // footer row: "more POI" button only when the list has at least 10 items
            if (AppState.poiCount < 10) {
                convertView = inflater.inflate(R.layout.test, null);
            } else {
                convertView = inflater.inflate(R.layout.listmap_morepoi, null);
                ((FrameLayout) convertView.findViewById(R.id.frmMorePoiListMap))
                        .setOnClickListener(new MoreResultsClickListener(this, dialogHolder));
            }
        } else if (position < AppState.poiCount) {
            // Only an exact 100.0 takes the premium layout; 99.9 or 0 use the normal one. A
            // recycled convertView is cast to the holder type of its branch.
            if (AppState.poiList.get(position).getPremiumPercentage() == 100.0) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listmap_premium, null);
                    this.premiumHolder = new PremiumPoiHolder();
                    this.premiumHolder.image = (ImageView) convertView.findViewById(R.id.imgListPremPoi);
                    this.premiumHolder.imageFrame = (FrameLayout) convertView.findViewById(R.id.imageView2);
                    this.premiumHolder.address1 = (TextView) convertView.findViewById(R.id.txtListPremAddress1);
                    this.premiumHolder.address2 = (TextView) convertView.findViewById(R.id.txtListPremAddress2);
                    this.premiumHolder.eventTime = (TextView) convertView.findViewById(R.id.txtOrarioEventi);
                    this.premiumHolder.tags = (TextView) convertView.findViewById(R.id.txtListMapPoiTags);
                    this.premiumHolder.photoCount = (TextView) convertView.findViewById(R.id.txtListPremNumberOfPhoto);
                    this.premiumHolder.distance = (TextView) convertView.findViewById(R.id.txtListPremDistanceToMe);
                    this.premiumHolder.borderDistance = (ImageView) convertView.findViewById(R.id.imgBorderDistance);
                    this.premiumHolder.arrowDistance = (ImageView) convertView.findViewById(R.id.imgArrowDistance);
                    this.premiumHolder.category = (TextView) convertView.findViewById(R.id.textView);
                    this.premiumHolder.categoryIcon = (ImageView) convertView.findViewById(R.id.imgDetCat);
                    this.premiumHolder.sideImage = (ImageView) convertView.findViewById(R.id.imgSideOfListMap);
                    convertView.setTag(this.premiumHolder);
                } else {
                    this.premiumHolder = (PremiumPoiHolder) convertView.getTag();
                }

                AppUtils utils = new AppUtils();
                String iconKey = "";
                // Scans categories for the one whose id, as a string, equals the POI's category
                // id; setting j to size ends the scan at the first match. A null category id sets
                // key "1000" on every pass, and an empty category list leaves the key empty.
                for (int j = 0; j < AppState.categories.size(); j++) {
                    if (AppState.poiList.get(position).getCategoryId() == null) {
                        iconKey = "1000";
                    } else if (AppState.poiList.get(position).getCategoryId()
                            .equals("" + AppState.categories.get(j).getId())) {
                        iconKey = "" + AppState.categories.get(j).getIconCode();
                        this.categoryColor = utils.parseMarkerColor(AppState.categories.get(j).getColor());
                        // stop the loop
                        j = AppState.categories.size();
                    }
                }

                // The key picks both the border drawable and the side icon through
                // CategoryResources.
                this.premiumHolder.imageFrame.setBackgroundResource(CategoryResources.getBorderListMapDrawable(iconKey));
                this.premiumHolder.sideImage.setImageResource(CategoryResources.getCategoryIcon(iconKey));
                // Counts the gallery photos together with the main image, as PhotoUrlHelper
                // reckons them.
                int photoCount = new PhotoUrlHelper().countPhotos(AppState.poiList.get(position).getPhotoGallery(),
                        AppState.poiList.get(position).getMainImage());
                // A main image is loaded at once, with vuota shown while it loads and on error.
                if (AppState.poiList.get(position).getMainImage() != null) {
                    PicassoHolder.getPicasso(this.activity).load(AppState.poiList.get(position).getMainImage().getFileURL())
                            .placeholder(R.drawable.vuota).error(R.drawable.vuota).fit().into(this.premiumHolder.image);
                }

                // With photos but no main image, the first URL from getPhotoUrls is used instead;
                // with a main image, the same URL is requested again for the same view.
                if (photoCount > 0) {
                    if (AppState.poiList.get(position).getMainImage() == null) {
                        List<String> photoUrls = new PhotoUrlHelper().getPhotoUrls(
                                AppState.poiList.get(position).getPhotoGallery(),
                                AppState.poiList.get(position).getMainImage());
                        PicassoHolder.getPicasso(this.activity).load(photoUrls.get(0)).placeholder(R.drawable.vuota)
                                .error(R.drawable.vuota).fit().into(this.premiumHolder.image);
                    } else {
                        PicassoHolder.getPicasso(this.activity).load(AppState.poiList.get(position).getMainImage().getFileURL())
                                .placeholder(R.drawable.vuota).error(R.drawable.vuota).fit().fit()
                                .into(this.premiumHolder.image);
                    }
                }

                // The event dates are tinted with categoryColor as the icon lookup just set it, or
                // with an earlier row's color if nothing matched.
                EventTimeInfo eventTimeInfo = AppState.poiList.get(position).getEventTimeInfo();
                if (eventTimeInfo != null) {
                    this.premiumHolder.eventTime.setText(
                            utils.formatDateRange(eventTimeInfo.getStartDate(), eventTimeInfo.getEndDate()));
                    this.premiumHolder.eventTime.setTextColor(this.categoryColor);
                }

                this.premiumHolder.address1.setText(AppState.poiList.get(position).getName());
                this.premiumHolder.address2.setText(utils.formatAddress(AppState.poiList.get(position).getAddress()));
                PhotoUrlHelper photoHelper = new PhotoUrlHelper();
                // The photo count is computed again, in the same way as photoCount above.
                this.premiumHolder.photoCount.setText("" + photoHelper.countPhotos(
                        AppState.poiList.get(position).getPhotoGallery(),
                        AppState.poiList.get(position).getMainImage()));
                // Tags are joined with ", ", only the final character is cut, and dashes become
                // spaces: {"wi-fi", "bar"} gives "wi-fi, bar, ", then "wi-fi, bar," and finally
                // "wi fi, bar,".
                if (AppState.poiList.get(position).getTags() != null) {
                    String[] tags = AppState.poiList.get(position).getTags();
                    String tagText = "";
                    for (int j = 0; j < tags.length; j++) {
                        tagText = tagText + tags[j] + ", ";
                    }

                    this.premiumHolder.tags.setText(tagText.substring(0, tagText.length() - 1).replaceAll("-", " "));
                    this.premiumHolder.tags.setTextColor(this.categoryColor);
                }

                // A distance of 0 counts as unknown. Above 1000 it shows rounded kilometres, so
                // 2500 gives "3 Km" and 1400 gives "1 Km". Up to 1000 inclusive it shows truncated
                // metres, so 999.7 gives "999 m" and 1000 gives "1000 m".
                if (AppState.poiList.get(position).getDistanceFromMe() != 0.0F) {
                    if (AppState.poiList.get(position).getDistanceFromMe() > 1000.0F) {
                        this.premiumHolder.distance.setText(
                                "" + Math.round(AppState.poiList.get(position).getDistanceFromMe() / 1000.0F) + " Km");
                    } else {
                        this.premiumHolder.distance.setText(
                                "" + (int) AppState.poiList.get(position).getDistanceFromMe() + " m");
                    }
                } else if (AppState.poiList.get(position).getPremiumPercentage() != 0.0) {
                    // Premium rows reach this point with a nonzero percentage, so an unknown
                    // distance shows ND and the distance views keep their visibility.
                    this.premiumHolder.distance.setText("ND");
                } else {
                    // INVISIBLE hides the view but keeps its layout space so the row does not shift.
                    this.premiumHolder.arrowDistance.setVisibility(View.INVISIBLE);
                    this.premiumHolder.borderDistance.setVisibility(View.INVISIBLE);
                    this.premiumHolder.distance.setText("ND");
                    this.premiumHolder.distance.setVisibility(View.INVISIBLE);
                }

                // Second lookup, this time for the name and the color, skipped when categories is
                // null; a null category id sets a fixed label on each pass and leaves the color
                // unchanged.
                if (AppState.categories != null) {
                    for (int j = 0; j < AppState.categories.size(); j++) {
                        if (AppState.poiList.get(position).getCategoryId() == null) {
                            this.categoryName = "Abbigliamento e accessori";
                        } else if (AppState.poiList.get(position).getCategoryId()
                                .equals("" + AppState.categories.get(j).getId())) {
                            this.categoryName = AppState.categories.get(j).getName();
                            this.categoryColor = utils.parseMarkerColor(AppState.categories.get(j).getColor());
                            j = AppState.categories.size();
                        }
                    }
                }

                this.premiumHolder.category.setText(this.categoryName);
                // Builds the category icon from the category id string with prefix ico_; it is
                // built even when a representation icon replaces it below.
                BitmapDrawable categoryDrawable = new BitmapDrawable(this.activity.getResources(),
                        this.loadIcon(String.valueOf(AppState.poiList.get(position).getCategoryId()), "ico_", false));
                // A representation code has its "r_" parts removed before loading, so "r_305_b"
                // becomes "305_b" and loadIcon colors it by the leading 305, which is group 3.
                BitmapDrawable iconDrawable = AppState.poiList.get(position).getRepresentation() != null
                        ? new BitmapDrawable(this.activity.getResources(),
                        this.loadIcon(String.valueOf(AppState.poiList.get(position).getRepresentation().getCode())
                                .replaceAll("r_", ""), "ico_", true))
                        : categoryDrawable;

                // The chosen icon is scaled to AppState.iconWidth by AppState.iconHeight, with
                // factor 1.0, before display.
                BitmapScaler scaler = new BitmapScaler();
                this.premiumHolder.categoryIcon.setImageDrawable(scaler.scaleDrawable(this.activity, iconDrawable,
                        AppState.iconWidth, AppState.iconHeight, 1.0D));
            } else {
                // Same holder pattern as the premium branch, but without a tags view.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listmap_normal, null);
                    this.normalHolder = new NormalPoiHolder();
                    this.normalHolder.image = (ImageView) convertView.findViewById(R.id.imgPoiList);
                    this.normalHolder.imageFrame = (FrameLayout) convertView.findViewById(R.id.imageView2);
                    this.normalHolder.address1 = (TextView) convertView.findViewById(R.id.txtPoiAddress1);
                    this.normalHolder.address2 = (TextView) convertView.findViewById(R.id.txtPoiAddress2);
                    this.normalHolder.eventTime = (TextView) convertView.findViewById(R.id.txtOrarioEventi);
                    this.normalHolder.photoCount = (TextView) convertView.findViewById(R.id.txtListPremNumberOfPhoto);
                    this.normalHolder.distance = (TextView) convertView.findViewById(R.id.txtListDistanceToMe);
                    this.normalHolder.borderDistance = (ImageView) convertView.findViewById(R.id.imgBorderDistance);
                    this.normalHolder.arrowDistance = (ImageView) convertView.findViewById(R.id.imgArrowDistance);
                    this.normalHolder.category = (TextView) convertView.findViewById(R.id.textView);
                    this.normalHolder.categoryIcon = (ImageView) convertView.findViewById(R.id.imgDetCat);
                    this.normalHolder.sideImage = (ImageView) convertView.findViewById(R.id.imgSideOfListMap);
                    convertView.setTag(this.normalHolder);
                } else {
                    this.normalHolder = (NormalPoiHolder) convertView.getTag();
                }

                // As in the premium branch, except that a null category id gives key "100", no
                // color is set here and no side icon is drawn.
                String iconKey = "";
                for (int j = 0; j < AppState.categories.size(); j++) {
                    if (AppState.poiList.get(position).getCategoryId() == null) {
                        iconKey = "100";
                    } else if (AppState.poiList.get(position).getCategoryId()
                            .equals("" + AppState.categories.get(j).getId())) {
                        iconKey = "" + AppState.categories.get(j).getIconCode();
                        j = AppState.categories.size();
                    }
                }

                this.normalHolder.imageFrame.setBackgroundResource(CategoryResources.getBorderListMapDrawable(iconKey));
                // Unlike the premium row, the photo check uses the POI's own getNumberOfPhotos,
                // and no photo count text is set.
                int numberOfPhotos = AppState.poiList.get(position).getNumberOfPhotos();
                if (AppState.poiList.get(position).getMainImage() != null) {
                    PicassoHolder.getPicasso(this.activity).load(AppState.poiList.get(position).getMainImage().getFileURL())
                            .placeholder(R.drawable.vuota).error(R.drawable.vuota).fit().into(this.normalHolder.image);
                }

                if (numberOfPhotos > 0) {
                    if (AppState.poiList.get(position).getMainImage() == null) {
                        List<String> photoUrls = new PhotoUrlHelper().getPhotoUrls(
                                AppState.poiList.get(position).getPhotoGallery(),
                                AppState.poiList.get(position).getMainImage());
                        PicassoHolder.getPicasso(this.activity).load(photoUrls.get(0)).placeholder(R.drawable.vuota)
                                .error(R.drawable.vuota).fit().into(this.normalHolder.image);
                    } else {
                        PicassoHolder.getPicasso(this.activity).load(AppState.poiList.get(position).getMainImage().getFileURL())
                                .placeholder(R.drawable.vuota).fit().error(R.drawable.vuota)
                                .into(this.normalHolder.image);
                    }
                }

                AppUtils utils = new AppUtils();
                this.normalHolder.address1.setText(AppState.poiList.get(position).getName());
                this.normalHolder.address2.setText(utils.formatAddress(AppState.poiList.get(position).getAddress()));
                // The boundary here is strictly below 1000, so 1000 shows "1 Km" while 999.7 shows
                // "999 m". A zero distance hides the arrow, the border and the text.
                if (AppState.poiList.get(position).getDistanceFromMe() != 0.0F) {
                    float distanceFromMe = AppState.poiList.get(position).getDistanceFromMe();
                    if (distanceFromMe < 1000.0F) {
                        this.normalHolder.distance.setText("" + (int) distanceFromMe + " m");
                    } else {
                        this.normalHolder.distance.setText("" + Math.round(distanceFromMe / 1000.0F) + " Km");
                    }
                } else {
                    this.normalHolder.arrowDistance.setVisibility(View.INVISIBLE);
                    this.normalHolder.borderDistance.setVisibility(View.INVISIBLE);
                    this.normalHolder.distance.setText("ND");
                    this.normalHolder.distance.setVisibility(View.INVISIBLE);
                }

                // The name lookup runs before the event time here, so the date text takes this
                // row's matched color; a null category id gives the label ND.
                if (AppState.categories != null) {
                    for (int j = 0; j < AppState.categories.size(); j++) {
                        if (AppState.poiList.get(position).getCategoryId() == null) {
                            this.categoryName = "ND";
                        } else if (AppState.poiList.get(position).getCategoryId()
                                .equals("" + AppState.categories.get(j).getId())) {
                            this.categoryName = AppState.categories.get(j).getName();
                            this.categoryColor = utils.parseMarkerColor(AppState.categories.get(j).getColor());
                            j = AppState.categories.size();
                        }
                    }
                }

                EventTimeInfo eventTimeInfo = AppState.poiList.get(position).getEventTimeInfo();
                if (eventTimeInfo != null) {
                    this.normalHolder.eventTime.setText(
                            utils.formatDateRange(eventTimeInfo.getStartDate(), eventTimeInfo.getEndDate()));
                    this.normalHolder.eventTime.setTextColor(this.categoryColor);
                }

                this.normalHolder.category.setText(this.categoryName);
                BitmapDrawable categoryDrawable = new BitmapDrawable(this.activity.getResources(),
                        this.loadIcon(String.valueOf(AppState.poiList.get(position).getCategoryId()), "ico_", false));
                BitmapDrawable iconDrawable = AppState.poiList.get(position).getRepresentation() != null
                        ? new BitmapDrawable(this.activity.getResources(),
                        this.loadIcon(String.valueOf(AppState.poiList.get(position).getRepresentation().getCode())
                                .replaceAll("r_", ""), "ico_", true))
                        : categoryDrawable;

                BitmapScaler scaler = new BitmapScaler();
                this.normalHolder.categoryIcon.setImageDrawable(scaler.scaleDrawable(this.activity, iconDrawable,
                        AppState.iconWidth, AppState.iconHeight, 1.0D));
            }
        }

        return convertView;
    }

    /**
     * Opens the SVG for code and prefix from TcmFileStore and parses it using the color of the
     * code's group. It then renders the result at its intrinsic size into an ARGB_8888 bitmap and
     * returns the copy made by scaleBitmap.
     */
    public Bitmap loadIcon(String code, String prefix, boolean isRepresentation) {
        InputStream stream = (new TcmFileStore()).openTcmStream(code, prefix);
        // The stream is opened with the original code; the "101" fallback only affects the color
        // group, which is 1.
        if (code == null) {
            code = "101";
        }

        // a representation code looks like "<id>_..."; only the leading id picks the color
        long id;
        if (isRepresentation) {
            id = Long.parseLong(code.split("_")[0]);
        } else {
            id = Long.parseLong(code);
        }

        PictureDrawable drawable;
        try {
            // The stream is closed in finally whether or not parsing succeeds; a failure to close
            // is ignored, and a parse exception still propagates.
            drawable = SVGParser.getSVGFromInputStream(stream, this.categoryColor(id), -1).createPictureDrawable();
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException ignored) {
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(drawable.getPicture());
        // Passing the bitmap's own height and width makes both scale factors 1, so a 48 by 48
        // bitmap comes back as a 48 by 48 copy.
        return this.scaleBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth());
    }

    /**
     * Resizes through a matrix of newWidth/width by newHeight/height, without filtering. A 100 by
     * 50 bitmap with newHeight 25 and newWidth 50 scales by 0.5 on both axes to 50 by 25.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / (float) width, (float) newHeight / (float) height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    // the hundreds of the id select the macro category color
    public int categoryColor(long id) {
        // Integer division drops the last two digits, so 305 gives "3" and 1205 gives "12". Ids
        // below 100 give "0", and ids from 1300 up give "13" or more; both fall to the default
        // ico_s_1 color.
        String group = "" + id / 100L;
        switch (group) {
            case "1":
                return this.activity.getResources().getColor(R.color.ico_s_1);
            case "2":
                return this.activity.getResources().getColor(R.color.ico_s_2);
            case "3":
                return this.activity.getResources().getColor(R.color.ico_s_3);
            case "4":
                return this.activity.getResources().getColor(R.color.ico_s_4);
            case "5":
                return this.activity.getResources().getColor(R.color.ico_s_5);
            case "6":
                return this.activity.getResources().getColor(R.color.ico_s_6);
            case "7":
                return this.activity.getResources().getColor(R.color.ico_s_7);
            case "8":
                return this.activity.getResources().getColor(R.color.ico_s_8);
            case "9":
                return this.activity.getResources().getColor(R.color.ico_s_9);
            case "10":
                return this.activity.getResources().getColor(R.color.ico_s_10);
            case "11":
                return this.activity.getResources().getColor(R.color.ico_s_11);
            case "12":
                return this.activity.getResources().getColor(R.color.ico_s_12);
            default:
                return this.activity.getResources().getColor(R.color.ico_s_1);
        }
    }
}
