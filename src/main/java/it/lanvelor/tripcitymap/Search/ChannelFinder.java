package it.lanvelor.tripcitymap.Search;

import android.content.Context;
import android.database.Cursor;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.Photo;

/**
 * Looks a channel up in the local countries table by its server (mongo) id, with the emblem that
 * is shown beside its push messages.
 */
public class ChannelFinder {

    private final Context context;

    public ChannelFinder(Context context) {
        this.context = context;
    }

    /**
     * Name and main image as SearchDatabase reads them; the emblem is the channel's stored icon
     * image. An unknown id gives a channel with none of them set.
     */
    public Channel getChannelByMongoId(String mongoId) {
        Channel channel = new SearchDatabase(context).getChannelByMongoId(mongoId);
        DbHelper helper = new DbHelper(null, context, "countries", null, 1);
        Cursor c = helper.getReadableDatabase().query("countries", new String[] {"icon_image"},
                "id_mongo = ?", new String[] {mongoId}, null, null, null);
        if (c.moveToFirst()) {
            Photo emblem = new Photo();
            emblem.setFileURL(c.getString(0));
            channel.setEmblem(emblem);
        }
        c.close();
        helper.close();
        return channel;
    }
}
