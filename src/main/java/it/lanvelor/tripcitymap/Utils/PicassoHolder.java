/*
 * Lazily builds one shared Picasso instance on the first call, with a single-thread executor, no
 * memory cache and logging turned off, then returns that same instance on every later call.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;

import java.util.concurrent.Executors;

public class PicassoHolder {
    static private com.squareup.picasso.Picasso picasso = null;
    static public com.squareup.picasso.Picasso getPicasso(Context context) {
        // Only the first caller's context builds the instance; the contexts passed on later calls
        // are not used.
        if(picasso == null) {
            picasso =  new com.squareup.picasso.Picasso.Builder(context).executor(Executors.newSingleThreadExecutor()).memoryCache(com.squareup.picasso.Cache.NONE).loggingEnabled(false).build();
            return picasso;
        }else
        {
            return picasso;
        }
    }
}
