package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Small front for Picasso used by the news lists:
 * {@code ImageLoader.with(context).load(url).centerCrop().placeholder(res).into(view)}.
 * Center crop fills the target view, so the request is fitted to the view's size first.
 */
public class ImageLoader {

    private final Context context;
    private String url;
    private boolean centerCrop;
    private int placeholderRes;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public ImageLoader placeholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public void into(ImageView view) {
        RequestCreator request = Picasso.with(context).load(url);
        if (centerCrop) {
            request.fit().centerCrop();
        }
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes);
        }
        request.into(view);
    }
}
