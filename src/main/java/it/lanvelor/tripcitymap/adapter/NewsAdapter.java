/*
 * Feeds a list view from a List<News> passed to the constructor or later swapped in by setNews.
 * Each row shows the title, "Da " plus the country name taken from AppState.newsCountryNames at
 * the same position, the relative time, and either the first photo or no-image markers. An empty
 * or null list makes getView return an error layout instead of a news row.
 */
package it.lanvelor.tripcitymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ImageLoader;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<News> news;

    public NewsAdapter (Context context, List<News> n){
        super();
        this.context = context;
        this.news = n;

    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = view;

        // Returns the error layout without binding any fields.
        if (news==null || news.size()==0) {

            v = li.inflate(R.layout.error, null);

            return v;
        }


        // Reuses the recycled view when given and inflates list_news only when there is none.
        if (v == null) {
            v = li.inflate(R.layout.list_news, null);
        }

        // An instance is needed for resizeImageUrl, while getFirstPhotoUrl is called statically.
        AppUtils appUtils = new AppUtils();

        ImageView im = (ImageView) v.findViewById(R.id.imgListNews);

        TextView txtTitolo = (TextView) v.findViewById(R.id.txtTitoloNewsList);
        TextView txtNomeComune = (TextView) v.findViewById(R.id.txtNomeComuneListNews);
        TextView txtQuantoTempoFa = (TextView) v.findViewById(R.id.txtQuantoTempoFaListNews);

        RelativeTimeFormatter tcmUtils = new RelativeTimeFormatter(v.getContext());
        ImageView imgCircleNoImage = (ImageView) v.findViewById(R.id.imgCircleListNewsNoImage);
        ImageView imgIcNoImage = (ImageView) v.findViewById(R.id.imgIcNoImageListNews);

        // AppState.newsCountryNames is read at the same index, so it must be in the same order as
        // news and at least as long.
        txtNomeComune.setText("Da " + AppState.newsCountryNames.get(i));
        txtTitolo.setText(news.get(i).getTitle());

        if (news.get(i).getLastEdit() != null)
            txtQuantoTempoFa.setText(tcmUtils.formatRelative(news.get(i).getLastEdit().getModifiedDate()));
        else {
            txtQuantoTempoFa.setText(tcmUtils.formatRelative(news.get(i).getCreation().getCreatedDate()));
        }

        //cerco image
        String tempImage = AppUtils.getFirstPhotoUrl(news.get(i));


        // Both branches set the markers' visibility, so a recycled row never keeps the previous
        // item's photo or no-image state. With no photo, the circle and icon markers become
        // visible.
        if (tempImage == null){
            ImageLoader.with(context).load("www.google.com").into(im);
            imgCircleNoImage.setVisibility(View.VISIBLE);
            imgIcNoImage.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE hides the markers but keeps their layout space, unlike the GONE used in
            // MapPoiAdapter3.
            imgCircleNoImage.setVisibility(View.INVISIBLE);
            imgIcNoImage.setVisibility(View.INVISIBLE);

            ImageLoader.with(context)
                    .load(appUtils.resizeImageUrl(tempImage,"list"))
                    .centerCrop()
                    .placeholder(R.drawable.vuota)
                    .into(im);
        }

        return v;

    }

    /**
     * Replaces the list that getCount and getView read. newsCountryNames must be kept in the same
     * order as the new list.
     */
    public void setNews(List<News> n){
        news = n;
    }


}
