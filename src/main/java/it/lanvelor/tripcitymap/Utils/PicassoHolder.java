package it.lanvelor.tripcitymap.Utils;

import android.content.Context;

import java.util.concurrent.Executors;

public class PicassoHolder {
    static private com.squareup.a.ac picasso = null;
    /**
     * The instance is built on the first call and returned unchanged afterwards, so the context
     * given on later calls is not used.
     */
    static public com.squareup.a.ac getPicasso(Context context) {
        if(picasso == null) {
            picasso =  new com.squareup.a.ad(context).a(Executors.newSingleThreadExecutor()).a(com.squareup.a.e.a).b(false).a();
            return picasso;
        }else
        {
            return picasso;
        }
    }
}
