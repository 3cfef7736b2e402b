/*
 * Builds the rows of a news board list from the shared static AppState.newsList rather than from a
 * list passed in. getCount records in listUnavailable whether that list was null, and getView
 * reads the flag, so a count must be taken before rows are bound. A single placeholder row stands
 * in when there is no list, no news, no user id or access mode 1 with code "a1". Any other row
 * shows one news item, except that position AppState.newsCount gets a "more" row. toCircleBitmap
 * is a separate helper that crops a bitmap to a circle.
 */
package it.lanvelor.tripcitymap.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ImageLoader;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * Classe che gestisce la lista della bacheca
 */
public class MapPoiAdapter3 extends BaseAdapter {


    private Context context;
    /**
     * Set by getCount: true when it finds newsList null, false when it finds a list.
     */
    boolean listUnavailable = false;

    public MapPoiAdapter3(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {

        // A null or empty list still counts as one row so the placeholder can appear; for example
        // size 0 gives 1 and size 5 gives 5.
        if (AppState.newsList == null) {
            listUnavailable = true;
            return 1;
        } else {
            listUnavailable = false;
            if (AppState.newsList.size() == 0) {
                return 1;
            } else {
                return AppState.newsList.size();
            }
        }

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a News object, and getItemId does the same.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            li.inflate(R.layout.tcl_wimage, null);
        }


        View v2;



        // userId is tested for null before equals is called on it, and accessCode.equals runs only
        // when accessMode is 1, so accessCode must be non-null in that mode.
        if (listUnavailable || (AppSettings.accessMode == 1 && AppSettings.accessCode.equals("a1")) || AppState.userId == null || AppState.userId.equals("")) {

            v2 = li.inflate(R.layout.bachecanonews, null);

        } else if (AppState.newsList.size() == 0) {

            // getCount returned 1 for an empty list, so this branch binds only position 0.
            v2 = li.inflate(R.layout.bachecanonews, null);

        } else {

            SearchDatabase sdb = new SearchDatabase(context);

            // This lookup runs before the "more" check, so newsList must also hold an element at
            // the index of the "more" row.
            sdb.loadCountryByMongoId(AppState.newsList.get(i).getCountryMongoId());
            // The row at AppState.newsCount (past the loaded news) shows the "more" layout instead of a news item.
            // Its frame is stored in AppSettings.morePoiFrame, and each bind of that row
            // overwrites the stored frame.
            if (i == AppState.newsCount) {
                v2 = li.inflate(R.layout.listmap_morepoi, null);
                AppSettings.morePoiFrame = (FrameLayout) v2.findViewById(R.id.frmMorePoiListMap);

            } else {

                // A fresh row is inflated on every bind and the recycled view is not reused.
                v2 = li.inflate(R.layout.list_news, null);

                AppUtils appUtils = new AppUtils();


                ImageView im = (ImageView) v2.findViewById(R.id.imgListNews);

                TextView txtTitolo = (TextView) v2.findViewById(R.id.txtTitoloNewsList);
                TextView txtNomeComune = (TextView) v2.findViewById(R.id.txtNomeComuneListNews);
                TextView txtQuantoTempoFa = (TextView) v2.findViewById(R.id.txtQuantoTempoFaListNews);

                RelativeTimeFormatter tcmUtils = new RelativeTimeFormatter(v2.getContext());
                ImageView imgCircleNoImage = (ImageView) v2.findViewById(R.id.imgCircleListNewsNoImage);
                ImageView imgIcNoImage = (ImageView) v2.findViewById(R.id.imgIcNoImageListNews);

                // AppState.newsChannelNames must follow newsList index for index.
                txtNomeComune.setText("Da " + AppState.newsChannelNames.get(i));
                txtTitolo.setText(AppState.newsList.get(i).getTitle());

                // Shows the time since the last edit when there is one, otherwise the time since
                // creation.
                if (AppState.newsList.get(i).getLastEdit() != null)
                    txtQuantoTempoFa.setText(tcmUtils.formatRelative(AppState.newsList.get(i).getLastEdit().getModifiedDate()));
                else {
                    txtQuantoTempoFa.setText(tcmUtils.formatRelative(AppState.newsList.get(i).getCreation().getCreatedDate()));
                }

                // When files is non-null both no-image markers are hidden, but an image is loaded
                // only if the array has at least one entry, using the first file's URL resized for
                // "list".
                if (AppState.newsList.get(i).getFiles() != null) {

                    imgCircleNoImage.setVisibility(View.GONE);
                    imgIcNoImage.setVisibility(View.GONE);

                    if (AppState.newsList.get(i).getFiles().length > 0)
                        ImageLoader.with(context)
                                .load(appUtils.resizeImageUrl(AppState.newsList.get(i).getFiles()[0].getFileURL(), "list"))
                                .centerCrop()
                                .placeholder(R.drawable.vuota)
                                .into(im);
                }
            }
        }


        return v2;
    }


    /**
     * Returns a new ARGB_8888 bitmap of the same size, with the input drawn only inside a circle
     * at (width/2, height/2) of radius width/2, using integer division. For 200x100 this gives
     * centre (100,50) and radius 100, so the circle is cut off at the top and bottom edges.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the output to fully transparent so everything outside the circle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the circle's alpha matters, so this colour never appears in the
        // result.
        paint.setColor(color);

        canvas.drawCircle(bitmap.getWidth() / 2,
                bitmap.getHeight() / 2,
                bitmap.getWidth() / 2,
                paint);

        // keep only the part of the bitmap that falls inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rects are the same, so the bitmap is copied without scaling,
        // and the input bitmap is only read.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
