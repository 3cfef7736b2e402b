/*
 * Adds channel rows to, and deletes them from, the "countries" SQLite table opened through
 * CountriesDatabaseHelper. Each method creates its own helper, opens a writable database and
 * closes it before returning, so no connection is kept between calls. saveChannels also refreshes
 * the static cityIconId as a side effect.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;

import android.database.SQLException;
import java.util.Calendar;

public class CountryStore {

    /**
     * Column names of the countries table, shared by the insert and the delete statements.
     */
    private static final String NAME = "name";

    private static final String FLAG = "flag";

    private static final String ID_MONGO = "id_mongo";

    private static final String MAIN_IMAGE = "main_image";

    private static final String ICON_IMAGE = "icon_image";

    private static final String TOTAL_POI = "total_poi";

    private static final String TYPE = "type";

    private static final String LAST_UPDATE = "last_update";

    private static final String CITY_CENTER = "city_center";

    private static final String COUNTRIES="countries";
    public static String cityType="City";

    public static String companyType="Company";
    /**
     * Filled by each saveChannels call; getIdentifier returns 0 if no "ic_city" drawable exists.
     */
    public static int cityIconId;

    public static String[] companyNames={"Azienda1","Azienda2","Azienda3","Azienda4","Azienda5","Azienda6"};

    public Context context;

    public CountryStore(Context c){
        context=c;
    }

    public void saveChannels(Channel[] channelInfo){
        CountriesDatabaseHelper myDbHelper = new CountriesDatabaseHelper(context);

        cityIconId= context.getResources().getIdentifier("ic_city", "drawable", context.getPackageName());

        try {
            // An SQLException is only logged, and execution still goes on to getWritableDatabase.
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        SQLiteDatabase db = myDbHelper.getWritableDatabase();

        Calendar cal = Calendar.getInstance();
        int anno = cal.get(Calendar.YEAR);
        int mese = 1 + cal.get(Calendar.MONTH); // Note: zero based!
        int giorno = cal.get(Calendar.DAY_OF_MONTH);
        int ora = cal.get(Calendar.HOUR_OF_DAY);
        int minuto = cal.get(Calendar.MINUTE);

        // The date is day-month-year without zero padding, so day 5 with Calendar month index 2
        // gives "5-3-" followed by the year.
        String lastUpdate = giorno + "-" + mese + "-" + anno;

        for(int i=0;i<channelInfo.length;i++){
            String name=channelInfo[i].getName();
            // Channels with a null name are skipped without an error.
            if(name!=null) {
                // Name, id, image URL, date and center are bound as parameters, while the icon id
                // and total POI are written straight into the SQL; icon_image is 'empty' and type
                // is always 'City'. Each channel needs a non-null main image and geo info, or this
                // throws.
                db.execSQL("insert into " + COUNTRIES + " ( " + NAME + " , " + FLAG + " , " + ID_MONGO + " , " + MAIN_IMAGE + " , " + ICON_IMAGE + " , " + TOTAL_POI + " , " + LAST_UPDATE + " , " + CITY_CENTER + " , " + TYPE + " ) " + " values ( ? , " +  cityIconId + " , ? , ? , 'empty' , "+channelInfo[i].getTotalPoi() + " , ? , ? , "  + "'City' )" + " ",
                        new Object[]{name, channelInfo[i].getId(), channelInfo[i].getMainImage().getFileURL(), lastUpdate, channelInfo[i].getGeoInfo().getCenter().getLatitude()+","+channelInfo[i].getGeoInfo().getCenter().getLongitude()});
            }
        }
        // There is no transaction, so SQLite commits each insert on its own and rows already
        // inserted stay if a later one fails.
        db.close();
    }

    public void deleteByMongoId(String mongoId){

        CountriesDatabaseHelper myDbHelper = new CountriesDatabaseHelper(context);

        try {
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        SQLiteDatabase db = myDbHelper.getWritableDatabase();

        // Removes every row with this id; if none matches, nothing changes.
        db.execSQL("delete from " + COUNTRIES + " where " + ID_MONGO + " = ?", new Object[]{mongoId});
        db.close();
    }

}
