package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Model.EventTimeInfo;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CategoryResources;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Classe per la visualizzazione della lista dei poi.
 *
 * Adapter class for show point of interest
 */
public class PoiListAdapter extends BaseAdapter {

    /**
     * Package-visible because the remove-poi listeners read it directly to show messages and reach
     * resources.
     */
    Activity activity;

    /**
     * Shared by all rows and set only when a category matches, so a row with no match keeps the
     * colour left by the row bound before it.
     */
    int textColor;

    /**
     * Like textColor, this survives between getView calls, so a row whose category matches nothing
     * shows the previous row's name.
     */
    private String categoryName = "";


    public PoiListAdapter(Activity a){

        activity = a;
    }

    /**
     * Reads AppState.poiCount, not the list size, so every change to AppState.pois must adjust
     * poiCount too, as the remove listeners do.
     */
    public int getCount() {
        return AppState.poiCount;
    }

    /**
     * No item object is exposed; rows are read by position straight from AppState.pois.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Picks one of two layouts from the poi's premium percentage and fills it from
     * AppState.pois.get(position); position must be below AppState.pois.size().
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View vi = convertView;


        // Exact double comparison: only exactly 100 picks the premium layout, so 99.99 is drawn
        // with the normal one.
        if (AppState.pois.get(position).getPremiumPercentage() == 100.00) {


            ImageView edit_pref_geo;
            FrameLayout background;
            ImageView imgListPremPoi;
            TextView txtListPremAddress1;
            TextView txtListPremAddress2;
            TextView txtListPremNumberOfPhoto;
            TextView txtListPremDistanceToMe;
            TextView txtOrarioEventi;
            ImageView stella2;
            ImageView stella3;
            ImageView stella4;
            ImageView stella5;
            ImageView sideOfListMap;
            TextView txtCategory;
            TextView txtTags;

            ImageView imgDetCat;
            // tipo di layout da utilizzare se lo spazio e' vuoto
            // type of layout to use if view is null
            if (convertView == null) {

                vi = inflater.inflate(R.layout.listmap_premium, null);

                //carica tutti i controlli per il dettaglio completo
                //load all components

                imgListPremPoi = (ImageView) vi.findViewById(R.id.imgListPremPoi);
                background = (FrameLayout) vi.findViewById(R.id.imageView2);
                txtListPremAddress1 = (TextView) vi.findViewById(R.id.txtListPremAddress1);
                txtListPremAddress2 = (TextView) vi.findViewById(R.id.txtListPremAddress2);
                txtOrarioEventi = (TextView) vi.findViewById(R.id.txtOrarioEventi);
                txtTags = (TextView) vi.findViewById(R.id.txtListMapPoiTags);
                txtListPremNumberOfPhoto = (TextView) vi.findViewById(R.id.txtListPremNumberOfPhoto);
                txtListPremDistanceToMe = (TextView) vi.findViewById(R.id.txtListPremDistanceToMe);
                txtCategory = (TextView) vi.findViewById(R.id.textView);
                imgDetCat = (ImageView) vi.findViewById(R.id.imgDetCat);
                sideOfListMap = (ImageView) vi.findViewById(R.id.imgSideOfListMap);
                stella2 = (ImageView) vi.findViewById(R.id.imageView5);
                stella3 = (ImageView) vi.findViewById(R.id.imageView6);
                stella4 = (ImageView) vi.findViewById(R.id.imageView7);
                stella5 = (ImageView) vi.findViewById(R.id.imageView8);
                edit_pref_geo= (ImageView) vi.findViewById(R.id.edit_pref_geo);

            }
            // ricarica il layout
            // reload layout
            else {
                // Both branches inflate a new listmap_premium view, so a recycled convertView is
                // never reused and every returned row is freshly built.
                vi = inflater.inflate(R.layout.listmap_premium, null);


                //carica tutti i controlli per il dettaglio completo
                //load all components
                imgListPremPoi = (ImageView) vi.findViewById(R.id.imgListPremPoi);
                background = (FrameLayout) vi.findViewById(R.id.imageView2);
                txtListPremAddress1 = (TextView) vi.findViewById(R.id.txtListPremAddress1);
                txtListPremAddress2 = (TextView) vi.findViewById(R.id.txtListPremAddress2);
                txtOrarioEventi = (TextView) vi.findViewById(R.id.txtOrarioEventi);
                txtTags = (TextView) vi.findViewById(R.id.txtListMapPoiTags);
                txtListPremNumberOfPhoto = (TextView) vi.findViewById(R.id.txtListPremNumberOfPhoto);
                txtListPremDistanceToMe = (TextView) vi.findViewById(R.id.txtListPremDistanceToMe);
                txtCategory = (TextView) vi.findViewById(R.id.textView);
                imgDetCat = (ImageView) vi.findViewById(R.id.imgDetCat);
                sideOfListMap = (ImageView) vi.findViewById(R.id.imgSideOfListMap);
                stella2 = (ImageView) vi.findViewById(R.id.imageView5);
                stella3 = (ImageView) vi.findViewById(R.id.imageView6);
                stella4 = (ImageView) vi.findViewById(R.id.imageView7);
                stella5 = (ImageView) vi.findViewById(R.id.imageView8);
                edit_pref_geo= (ImageView) vi.findViewById(R.id.edit_pref_geo);


            }

            // nasconde le stelline di premium, il lato della lista, la distanza e il numero di foto
            // hide the premium stars, the list side, the distance and the number of photos
            stella2.setVisibility(View.INVISIBLE);
            stella3.setVisibility(View.INVISIBLE);
            stella4.setVisibility(View.INVISIBLE);
            stella5.setVisibility(View.INVISIBLE);
            sideOfListMap.setVisibility(View.INVISIBLE);
            txtListPremDistanceToMe.setVisibility(View.INVISIBLE);
            txtListPremNumberOfPhoto.setVisibility(View.INVISIBLE);
            edit_pref_geo.setVisibility(View.VISIBLE);

            // A new popup is built for each bind and anchored to the favourites icon; the click
            // listener below only shows it.
            final PopupMenu popup = new PopupMenu(activity, edit_pref_geo);
            popup.inflate(R.menu.popuppref);

            edit_pref_geo.setOnClickListener(new PremiumMenuOpenListener(this, popup));



            // Captures position at bind time; after a removal, notifyDataSetChanged rebinds the
            // rows and gives each popup its new position.
            popup.setOnMenuItemClickListener(new PremiumRemovePoiListener(this, position));

            //instaza un oggetto della classe per il calcolo delle funzioni colme, distanze, tempo medio, ...
            AppUtils app = new AppUtils();
            // This code picks the premium background. A null category id gives "1000", and with no
            // matching category the code stays empty.
            String categoryEdit="";
            for(int i =0; i < AppState.categories.size(); i++) {

                if(AppState.pois.get(position).getCategoryId()==null) {
                    categoryEdit="1000";
                }
                else if (AppState.pois.get(position).getCategoryId().equals(AppState.categories.get(i).getId()+ "")) {
                    // Ids are compared as strings, so category id 7 matches a poi category id of
                    // "7" but not "07".
                    categoryEdit = AppState.categories.get(i).getCode()+ "";
                    textColor = app.parseMarkerColor(AppState.categories.get(i).getColor());
                    // Setting i to the size ends the loop after the first match; the textColor set
                    // here colours the event time and tags below.
                    i=AppState.categories.size();
                }
            }
            background.setBackgroundResource(CategoryResources.getBorderListMapDrawable(categoryEdit));

            PhotoUrlHelper u = new PhotoUrlHelper();
            int number = u.countPhotos(AppState.pois.get(position).getPhotoGallery(), AppState.pois.get(position).getMainImage());

            // When a main image exists it is requested here, and again below if the photo count is
            // positive; both loads target the same view with the same URL.
            if (AppState.pois.get(position).getMainImage()!=null) {
                String urlImage = AppState.pois.get(position).getMainImage().getFileURL();
                AppUtils app1 = new AppUtils();
                String newUrlImage = app1.resizeImageUrl(urlImage, "det");
                PicassoHolder.getPicasso(activity)
                        .load(newUrlImage)
                        .fit()
                        .error(R.drawable.vuota)
                        .into(imgListPremPoi);
            }

            if (number > 0) {


                AppUtils app1 = new AppUtils();
                if(AppState.pois.get(position).getMainImage()==null) {
                    PhotoUrlHelper p = new PhotoUrlHelper();
                    List<String> urlImageTMP = p.getPhotoUrls(AppState.pois.get(position).getPhotoGallery(),AppState.pois.get(position).getMainImage());
                    // Requires getPhotoUrls to return at least one URL whenever countPhotos is
                    // positive, because get(0) throws on an empty list.
                    String newUrlImage = app1.resizeImageUrl(urlImageTMP.get(0), "det" );
                    PicassoHolder.getPicasso(activity)
                            .load(newUrlImage)
                            .fit()
                            .error(R.drawable.vuota)
                            .into(imgListPremPoi);
                }else {
                    String urlImage = AppState.pois.get(position).getMainImage().getFileURL();

                    String newUrlImage = app1.resizeImageUrl(urlImage, "det" );
                    PicassoHolder.getPicasso(activity)
                            .load(newUrlImage)
                            .fit()
                            .error(R.drawable.vuota)
                            .into(imgListPremPoi);

                }

            }

            // estrai il campo EventTimeInfo dal poi in posizione position, se e' diverso da null visualizza l'orario
            // extract EventTimeInfo if it is different to null, show up valid date time
            EventTimeInfo et = AppState.pois.get(position).getEventTimeInfo();

            // With no event info the text is left as inflated; the view is always new, so no text
            // from another poi can remain.
            if(et != null){
                txtOrarioEventi.setText(app.formatDateRange(et.getStartTime(), et.getEndTime()));
                txtOrarioEventi.setTextColor(textColor);
            }

            // visualizza il nome del poi
            // show poi name
            txtListPremAddress1.setText(AppState.pois.get(position).getName());
            // visualizza l'indirizzo del poi, se e' valido
            // show up the address if it is valid
            txtListPremAddress2.setText(app.formatAddress((AppState.pois.get(position).getAddress())));
            PhotoUrlHelper up = new PhotoUrlHelper();

            int photoCount = up.countPhotos(AppState.pois.get(position).getPhotoGallery(),AppState.pois.get(position).getMainImage());
            // Filled even though this view was hidden above.
            txtListPremNumberOfPhoto.setText(photoCount+"");


            // visualizza i tags, a volte e' null (se l"utente non li ha assegnati)
            //show up poi tags, sometime is null ( if ui doesn't assign any tag)
            if (AppState.pois.get(position).getTags() != null){
                String tag="";
                // Each tag gets ", " appended and the final substring drops only the last
                // character, so {"wi-fi","bar"} builds "wi-fi, bar, " and shows "wi fi, bar,".
                String[] tagsU = AppState.pois.get(position).getTags();

                //ciclo for che estra dal vettore di stringhe i tags e li concatena
                // for statment to extract from string vector all tags
                for (int q=0; q <tagsU.length; q++)
                {
                    // concatena i tag
                    // concatenate tags
                    tag = tag + tagsU[q] + ", ";
                }
                // visualizza i tag
                // show up parsed tag
                txtTags.setText(tag.substring(0, tag.length()-1).replaceAll("-", " "));
                // Uses textColor from the first category pass, because the second pass runs after
                // this.
                txtTags.setTextColor(textColor);
            }

            // distanza da me, visualizza ND se la lunghezza e' 0 , diventa dopo 1000 m menu: km, piu' m
            // distance from me, if it is 0 show ND, above 1000 convert to km otherwise meters
            if(AppState.pois.get(position).getDistanceFromMe()!=0) {
                // Only values strictly above 1000 switch to km, so exactly 1000 shows "1000 m"
                // here.
                if (AppState.pois.get(position).getDistanceFromMe() >1000) {
                    txtListPremDistanceToMe.setText(Math.round(AppState.pois.get(position).getDistanceFromMe() / 1000) + " Km");
                } else {
                    // The int cast drops any fraction, so 999.7 shows as "999 m".
                    txtListPremDistanceToMe.setText((int) AppState.pois.get(position).getDistanceFromMe() + " m");
                }

            }else{
                // Exactly 0 means no known distance and shows ND; the text stays hidden either
                // way.
                txtListPremDistanceToMe.setText("ND");
            }


            // ottiene la categoria di riferimento del poi associato ad indice i
            // get the category id of the associated poi in the i position
            if(AppState.categories!=null) {
                for (int i = 0; i < AppState.categories.size(); i++) {
                    if(AppState.pois.get(position).getCategoryId()==null) {

                        categoryName = "Abbigliamento e accessori";
                    }
                    else  if (AppState.pois.get(position).getCategoryId().equals(AppState.categories.get(i).getId()+ "")) {

                        categoryName = AppState.categories.get(i).getName();
                        textColor = app.parseMarkerColor(AppState.categories.get(i).getColor());

                        i=AppState.categories.size();
                    }
                }
            }
            txtCategory.setText(categoryName);

            // carica la relativa icona
            // load the relative icon
            Bitmap bitmapImage = loadCategoryIcon(String.valueOf(AppState.pois.get(position).getCategoryId()), "ico_", false);
            // String.valueOf turns a null category id into "null", which loadCategoryIcon maps to
            // code 101; if no icon file opens, the bitmap is null.
            BitmapDrawable  myIcon = new BitmapDrawable(activity.getResources() , bitmapImage);

            if(AppState.pois.get(position).getRepresentation()!=null) {
                // The representation icon replaces the category icon. "r_" is removed, and only
                // the part before the first "_" sets the colour.
                Bitmap bitmapImage2 = loadCategoryIcon(String.valueOf(AppState.pois.get(position).getRepresentation().getIconCode()).replaceAll("r_",""), "ico_", true);
                myIcon = new BitmapDrawable(activity.getResources() , bitmapImage2);
            }

            // ridimensiona l"icona
            // resize the icon
            BitmapScaler ds = new BitmapScaler();
            Drawable result = ds.scaleDrawable(activity, myIcon, AppState.markerWidth, AppState.markerHeight, 1.0);

            //setta l"icona nell"immagine di dettaglio
            // set this image to the associated imageview
            imgDetCat.setImageDrawable(result);

        } else {

            TextView txtPoiAddress1;
            TextView txtPoiAddress2;
            TextView txtOrarioEventi;
            ImageView pointTransparent;
            TextView txtListDistanceFromMe;
            TextView txtCategory;
            FrameLayout background;
            ImageView imgArrowDistance;

            ImageView imgPoiList;
            ImageView imgCat1;
            ImageView imgCat2;
            ImageView edit_pref_geo;
            ImageView imgDetCat;

            if (convertView == null) {

                vi = inflater.inflate(R.layout.listmap_normal, null);

                //carica tutti i controlli per il dettaglio completo
                //load all components

                imgPoiList = (ImageView) vi.findViewById(R.id.imgPoiList);
                txtPoiAddress1 = (TextView) vi.findViewById(R.id.txtPoiAddress1);
                txtPoiAddress2 = (TextView) vi.findViewById(R.id.txtPoiAddress2);
                txtOrarioEventi = (TextView) vi.findViewById(R.id.txtOrarioEventi);
                background= (FrameLayout) vi.findViewById(R.id.imageView2);
                txtListDistanceFromMe = (TextView) vi.findViewById(R.id.txtListDistanceToMe);
                txtCategory = (TextView) vi.findViewById(R.id.textView);
                imgDetCat = (ImageView) vi.findViewById(R.id.imgDetCat);
                pointTransparent = (ImageView) vi.findViewById(R.id.imgBorderDistance);
                imgArrowDistance= (ImageView)  vi.findViewById(R.id.imgArrowDistance);
                imgCat1 = (ImageView)  vi.findViewById(R.id.imageView6);
                imgCat2 = (ImageView)  vi.findViewById(R.id.imageView7);
                edit_pref_geo= (ImageView) vi.findViewById(R.id.edit_pref_geo);
            }
            // non serve perche' il layout e' gia' stato caricato, ricarichiamolo comunque per assurdo
            else {
                // As in the premium branch, a new listmap_normal view is always inflated and
                // convertView is never reused.
                vi = inflater.inflate(R.layout.listmap_normal, null);

                //carica tutti i controlli per il dettaglio completo
                //load all components

                imgPoiList = (ImageView) vi.findViewById(R.id.imgPoiList);
                background= (FrameLayout) vi.findViewById(R.id.imageView2);
                txtPoiAddress1 = (TextView) vi.findViewById(R.id.txtPoiAddress1);
                txtPoiAddress2 = (TextView) vi.findViewById(R.id.txtPoiAddress2);
                txtOrarioEventi = (TextView) vi.findViewById(R.id.txtOrarioEventi);
                txtListDistanceFromMe = (TextView) vi.findViewById(R.id.txtListDistanceToMe);
                txtCategory = (TextView) vi.findViewById(R.id.textView);
                imgDetCat = (ImageView) vi.findViewById(R.id.imgDetCat);
                pointTransparent = (ImageView) vi.findViewById(R.id.imgBorderDistance);
                imgArrowDistance= (ImageView)  vi.findViewById(R.id.imgArrowDistance);
                imgCat1 = (ImageView)  vi.findViewById(R.id.imageView6);
                imgCat2 = (ImageView)  vi.findViewById(R.id.imageView7);
                edit_pref_geo= (ImageView) vi.findViewById(R.id.edit_pref_geo);

            }

            // The distance indicators are hidden, although the distance text is still filled in
            // below.
            pointTransparent.setVisibility(View.INVISIBLE);
            imgArrowDistance.setVisibility(View.INVISIBLE);
            txtListDistanceFromMe.setVisibility(View.INVISIBLE);

            String categoryEdit="";
            edit_pref_geo.setVisibility(View.VISIBLE);
            final PopupMenu popup = new PopupMenu(activity, edit_pref_geo);
            popup.inflate(R.menu.popuppref);
            edit_pref_geo.setOnClickListener(new NormalMenuOpenListener(this, popup));



            // Uses the same bind-time position capture as the premium row.
            popup.setOnMenuItemClickListener(new NormalRemovePoiListener(this, position));

            //instaza un oggetto della classe per il calcolo delle funzioni colme, distanze, tempo medio, ...
            // instanze the AppUtils class
            AppUtils app = new AppUtils();

            // ottiene la categoria di riferimento del poi associato ad indice i
            // get the category id of the associated poi in the i position
            for(int i =0; i < AppState.categories.size(); i++) {

                if(AppState.pois.get(position).getCategoryId()==null) {
                    // A null category id gives "100" here, not the premium "1000"; each code feeds
                    // its own background lookup.
                    categoryEdit="100";
                }
                else if (AppState.pois.get(position).getCategoryId().equals(AppState.categories.get(i).getId()+ "")) {
                    categoryEdit = AppState.categories.get(i).getCode()+ "";
                    i=AppState.categories.size();
                }
            }
            background.setBackgroundResource(CategoryResources.getBorderListMapDrawable(categoryEdit));

            // Unlike the premium branch, the count comes from the poi's stored photo count, not
            // from counting the gallery.
            int numberOfPhotos = AppState.pois.get(position).getNumberOfPhotos();

            if (AppState.pois.get(position).getMainImage()!=null) {
                String urlImage = AppState.pois.get(position).getMainImage().getFileURL();
                AppUtils app1 = new AppUtils();
                String newUrlImage = app1.resizeImageUrl(urlImage, "det");
                PicassoHolder.getPicasso(activity)
                        .load(newUrlImage)
                        .fit()
                        .error(R.drawable.vuota)
                        .into(imgPoiList);

            }

            if (numberOfPhotos > 0) {
                if(AppState.pois.get(position).getMainImage()==null) {
                    AppUtils app1 = new AppUtils();
                    PhotoUrlHelper p = new PhotoUrlHelper();
                    List<String> urlImageTMP = p.getPhotoUrls(AppState.pois.get(position).getPhotoGallery(),AppState.pois.get(position).getMainImage());
                    // This gallery fallback builds its URL with "html", while the main-image loads
                    // use "det".
                    String newUrlImage = app1.resizeImageUrl(urlImageTMP.get(0), "html");
                    PicassoHolder.getPicasso(activity)
                            .load(newUrlImage)
                            .fit()
                            .error(R.drawable.vuota)
                            .into(imgPoiList);
                }else {

                    AppUtils app1 = new AppUtils();
                    String urlImage = AppState.pois.get(position).getMainImage().getFileURL();
                    String newUrlImage = app1.resizeImageUrl(urlImage, "det" );
                    PicassoHolder.getPicasso(activity)
                            .load(newUrlImage)
                            .fit()
                            .error(R.drawable.vuota)
                            .into(imgPoiList);
                }


            }

            AppUtils app1 = new AppUtils();
            // visualizza il nome del poi
            // show poi name
            txtPoiAddress1.setText(AppState.pois.get(position).getName());
            // visualizza l'indirizzo del poi, se e' valido
            // show up the address if it is valid
            txtPoiAddress2.setText(app1.formatAddress(AppState.pois.get(position).getAddress()));

            // distanza da me, visualizza ND se la lunghezza e' 0 , diventa dopo 1000 m menu: km, piu' m
            // distance from me, if it is 0 show ND, from 1000 convert to km otherwise meters
            if(AppState.pois.get(position).getDistanceFromMe()!=0) {
                float lenghtComment = AppState.pois.get(position).getDistanceFromMe();

                // Values below 1000 show metres, so exactly 1000 shows km here, unlike the premium
                // branch, which needs more than 1000.
                if (lenghtComment < 1000) {
                    txtListDistanceFromMe.setText((int) lenghtComment + " m");
                }

                else{
                    txtListDistanceFromMe.setText(Math.round(lenghtComment / 1000)  + " Km");
                }
            }
            else{
                txtListDistanceFromMe.setText("ND");
            }

            // ottiene la categoria di riferimento del poi associato ad indice i
            // get the category id of the associated poi in the i position
            if(AppState.categories!=null) {
                for (int i = 0; i < AppState.categories.size(); i++) {
                    if(AppState.pois.get(position).getCategoryId()==null) {
                        // A null category id shows "ND".
                        categoryName = "ND";
                    }
                    else if (AppState.pois.get(position).getCategoryId().equals(AppState.categories.get(i).getId() + "")) {
                        categoryName = AppState.categories.get(i).getName();
                        // Set before the event time is coloured below, so in this branch the time
                        // uses the current row's category colour.
                        textColor = app.parseMarkerColor(AppState.categories.get(i).getColor());

                        i = AppState.categories.size();
                    }
                }
            }

            EventTimeInfo et = AppState.pois.get(position).getEventTimeInfo();

            if(et != null){
                txtOrarioEventi.setText(app.formatDateRange(et.getStartTime(), et.getEndTime()));
                txtOrarioEventi.setTextColor(textColor);
            }else {
                // Cleared explicitly when the poi has no event info.
                txtOrarioEventi.setText("");
            }

            txtCategory.setText(categoryName);

            // carica la relativa icona
            // load the relative icon
            Bitmap bitmapImage = loadCategoryIcon(String.valueOf(AppState.pois.get(position).getCategoryId()), "ico_", false);

            BitmapDrawable  myIcon = new BitmapDrawable(activity.getResources() , bitmapImage);

            if(AppState.pois.get(position).getRepresentation()!=null) {
                Bitmap bitmapImage2 = loadCategoryIcon(String.valueOf(AppState.pois.get(position).getRepresentation().getIconCode()).replaceAll("r_",""), "ico_", true);
                myIcon = new BitmapDrawable(activity.getResources() , bitmapImage2);
            }
            // ridimensiona l"icona
            // resize the icon
            BitmapScaler ds = new BitmapScaler();
            Drawable result = ds.scaleDrawable(activity, myIcon, AppState.markerWidth, AppState.markerHeight, 1.0);

            //setta l"icona nell"immagine di dettaglio
            // set this image to the associated imageview
            imgDetCat.setImageDrawable(result);


        }

        return vi;
    }


    /*
    * loadSvgBitmap (String code, String prefix)
    * funzione che ritorna un bitmap in base alla categoria di riferimento
    * */

    public Bitmap loadSvgBitmap(String code, String prefix) {

        // Returns null when no stream opens for code and prefix. code must parse as a long, or
        // parseLong throws even when the stream is missing.
        InputStream in = null;
        Bitmap b = null;
        TcmFileStore store = new TcmFileStore();
        in = store.openTcmStream(code, prefix);
        // The parsed value picks the fill colour through colorForCategory; for example, 305 gives
        // ico_s_3.
        Long value_number = Long.parseLong(code);

        if (in != null) {

            PictureDrawable drawable;
            //ottengo il drawable dal file caricato
            try {
                drawable = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(in, colorForCategory(value_number), Color.WHITE).createPictureDrawable();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            //creo il bitmap che avra' la stessa altezza e lo stesso valore del drawable
            b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            //assegno al canvas
            Canvas canvas = new Canvas(b);
            //e disegno il bitmap al canvas
            canvas.drawPicture(drawable.getPicture());
            //ridimensiono il bitmap in base all'altezza
            b = scaleBitmap(b, b.getHeight(), b.getWidth());
            //ritorno il bitmap

        }
        // scaleBitmap receives the bitmap's own height and width, so the result keeps its size.
        return b;
    }

    // ridimensione il bitmap a seconda dell'altezza
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newheight, int newwidth) {

        // The arguments are height then width. Each factor is target over source, so a 50 wide by
        // 100 high bitmap scaled to width 100 and height 200 gets 2.0 on both axes; filtering is
        // off.
        Bitmap bitmap = bitmapToScale;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // CREA UN MATRIX PER RIDIMENSIONARE IL BITMAP
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale((float) newwidth / width, (float) newheight / height);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /*
    * colorforcategory (long categoryId)
    * @param categoryId code del poi interessato
    * @return color color e' il colore da attribuire all'icona
    *
    * colorforcategory (long categoryId)
    * @param categoryId code of category of the poi
    * @return color the color assioned to category icon
    * */
    public int colorForCategory(long categoryId){
        int color;
        String c ="";

        Long b = 0L;
        // Long division drops the last two digits: 305 gives 3 and 1207 gives 12, while 99 gives 0
        // and 1305 gives 13, which both fall back to ico_s_1.
        b = categoryId/100L;
        c = b.toString();
        if (c.equals("1")){
            color = activity.getResources().getColor(R.color.ico_s_1);
        }
        else if (c.equals("2")){
            color = activity.getResources().getColor(R.color.ico_s_2);
        }
        else if (c.equals("3")){
            color = activity.getResources().getColor(R.color.ico_s_3);
        }
        else if (c.equals("4")){
            color = activity.getResources().getColor(R.color.ico_s_4);
        }
        else if (c.equals("5")){
            color = activity.getResources().getColor(R.color.ico_s_5);
        }
        else if (c.equals("6")){
            color = activity.getResources().getColor(R.color.ico_s_6);
        }
        else if (c.equals("7")){
            color = activity.getResources().getColor(R.color.ico_s_7);
        }
        else if (c.equals("8")){
            color = activity.getResources().getColor(R.color.ico_s_8);
        }
        else if (c.equals("9")){
            color = activity.getResources().getColor(R.color.ico_s_9);
        }
        else if (c.equals("10")){
            color = activity.getResources().getColor(R.color.ico_s_10);
        }
        else if (c.equals("11")){
            color = activity.getResources().getColor(R.color.ico_s_11);
        }
        else if (c.equals("12")){
            color = activity.getResources().getColor(R.color.ico_s_12);
        }
        else {
            // primo livello di prova, giallo
            // trial first level, yellow
            color = activity.getResources().getColor(R.color.ico_s_1);
        }
        return color;
    }

    /*
        * loadCategoryIcon (String c, String idPrefix, boolean representation)
        * @param c code del poi interessato
        * @return b bitmap da assegnare all'icona
        *
        * */
    public Bitmap loadCategoryIcon(String c, String idPrefix, boolean representation) {

        InputStream in = null;
        Bitmap b = null;
        //creo un istanza del modello di caricamento svg
        TcmFileStore store = new TcmFileStore();
        //setto il file interessato dal nome file passato come parametro e dal prefisso
        in = store.openTcmStream(c, idPrefix);

        // The stream was already opened with c as passed, so a null code looks up the "null" file
        // while its colour uses 101.
        if (c == null || "null".equals(c)) {
            c = "101";
        }

        Long value_number=0L;

        if(representation){


            // Representation codes keep only the part before the first "_", so "305_b" gives 305;
            // parseLong throws on a non-numeric code.
            String[] cat=c.split("_");

            value_number = Long.parseLong(cat[0]);
        }else{
            value_number = Long.parseLong(c);
        }

        // Returns null when no file was opened.
        if (in != null) {
            //leggo il file tramite un oggeto SVG

            PictureDrawable drawable;
            //ottengo il drawable dal file caricato
            try {
                drawable = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(in, colorForCategory(value_number), Color.WHITE).createPictureDrawable();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            //creo il bitmap che avra' la stessa altezza e lo stesso valore del drawable
            b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            //assegno al canvas
            Canvas canvas = new Canvas(b);
            //e disegno il bitmap al canvas
            canvas.drawPicture(drawable.getPicture());
            //ridimensiono il bitmap in base all'altezza
            b = scaleBitmap(b, b.getHeight(), b.getWidth());
            //ritorno il bitmap

        }
        return b;
    }



    //--bottone elimina per rimuovere la ricerca dai preferiti
    public void openSearch(String code_id){
        // Deletes the favourite with this poi id from the search database. The remove listeners
        // call this before the poi leaves AppState.pois.
        SearchDatabase searchDB = new SearchDatabase(activity);
        searchDB.deletePrefById(code_id);
    }

}
