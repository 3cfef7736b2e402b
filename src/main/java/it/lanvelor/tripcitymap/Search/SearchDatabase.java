/*
 * Serves the countries database through search-suggestion queries and single-row lookups that copy
 * fields into AppState or into model objects. It also manages two side tables: notif for push
 * notifications and pref for saved channels and geo objects. All access goes through one DbHelper.
 * Many lookups close it after a hit, and the next getReadableDatabase call opens it again. Nothing
 * in DbHelper creates notif or pref; createNotifTable and createPrefTable do, and tableExists
 * reports whether a table is present.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.Photo;
import it.lanvelor.tripcitymap.Model.PushCentroNotifiche;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ModelJsonParser;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDatabase {
	private DbHelper dbHelper;
	private static final int DB_VERSION = 1;
	private static final String COUNTRIES_TABLE = "countries";
	/**
	 * Lets SQLiteQueryBuilder rewrite the column names the search framework asks for into
	 * countries columns, e.g. SUGGEST_COLUMN_TEXT_1 becomes "name as suggest_text_1". Both the _ID
	 * key and the intent data id resolve to _id.
	 */
	private HashMap<String, String> projectionMap;
	
	private static final String COLUMN_ID="_id";
	private static final String COLUMN_NAME="name";
	private static final String COLUMN_FLAG="flag";
	
	private static final String COUNTRIES_TABLE_NAME="countries";
	
	private static final String NOTIF_TABLE = "notif";
	private static final String NOTIF_ID = "id";
	private static final String NOTIF_TITLE = "titolo_notifica";
	private static final String NOTIF_DATE = "data_notifica";
	private static final String NOTIF_DESCRIPTION = "descrizione_notifica";
	private static final String NOTIF_TYPE = "tipologia_notifica";
	private static final String NOTIF_OWNER = "owner_notifica";
	private static final String NOTIF_CHANNEL_ID = "id_channel";
	
	/**
	 * Every column is TEXT and there is no key, so the same notification id can be stored more
	 * than once. insertNotifica never sets id_channel, so that column stays NULL.
	 */
	private static final String CREATE_NOTIF_TABLE_SQL = "CREATE TABLE "  + NOTIF_TABLE + "(" + NOTIF_ID + " TEXT,"+ NOTIF_TITLE + " TEXT,"+ NOTIF_DATE +" TEXT,"+ NOTIF_DESCRIPTION + " TEXT,"
			+ NOTIF_TYPE + " TEXT," + NOTIF_OWNER + " TEXT,"+ NOTIF_CHANNEL_ID +" TEXT)";	
	
	
	private static final String PREF_TABLE = "pref";
	private static final String PREF_TYPE = "pref_type";
	private static final String PREF_JSON = "pref_json";
	private static final String PREF_IMAGE = "pref_image";
	private static final String PREF_ID = "pref_id";
	private static final String PREF_OWNER = "pref_owner";
	private static final String PREF_TOTAL_POI = "pref_totalpoi";
	private static final String PREF_NAME = "pref_name";
	
	/**
	 * One table holds two kinds of entry, told apart by pref_type: "geoObject" rows carry
	 * pref_json and pref_id, and "channel" rows carry pref_owner, pref_total_poi and pref_name.
	 */
	private static final String CREATE_PREF_TABLE_SQL = "CREATE TABLE "  + PREF_TABLE + "(" + PREF_TYPE + " TEXT,"+ PREF_JSON + " TEXT,"+ PREF_IMAGE +" TEXT,"+ PREF_ID +" TEXT,"+ PREF_NAME +" TEXT,"
			+ PREF_OWNER + " TEXT," + PREF_TOTAL_POI + " TEXT)";	
	
	 public SearchDatabase(Context context) {
		 dbHelper = new DbHelper(this, context, COUNTRIES_TABLE, null, DB_VERSION);
		 projectionMap = new HashMap<String, String>();
		 projectionMap.put("_ID", COLUMN_ID+" as "+COLUMN_ID);
		 projectionMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, COLUMN_NAME+" as " + SearchManager.SUGGEST_COLUMN_TEXT_1);
		 projectionMap.put(SearchManager.SUGGEST_COLUMN_ICON_1, COLUMN_FLAG+" as "+SearchManager.SUGGEST_COLUMN_ICON_1);
		 projectionMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,COLUMN_ID+" as " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID );
	 }
	 
	 /**
	  * Rewrites the caller's array in place, e.g. {"rom"} becomes {"%rom%"}, so passing the same
	  * array twice wraps it twice. With a null array, qry stays null and is joined into the
	  * ordering as the text null.
	  */
	 public Cursor searchCountriesSuggestions(String[] selectionArgs)
	 {
		 String qry = null;
		 if(selectionArgs!=null)
		 {
			 qry = selectionArgs[0];
			 selectionArgs[0] = "%"+selectionArgs[0]+"%";
		 }
		 // double quotes in the search text would end the literals of the ordering clause
		 if(qry!=null)
		 {
			 qry = qry.replace("\"", "\"\"");
		 }
			
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setProjectionMap(projectionMap);
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 // Ranks by how well name matches the raw text and then alphabetically, and returns at
		 // most 10 rows. For "Roma": Roma ranks 1, Romania ranks 2, and Piazza Roma ranks 3.
		 // SQLite's LIKE ignores ASCII case but = does not, so roma ranks 2, not 1.
		 return queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_ID", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID}, COLUMN_NAME+" like ? ", selectionArgs, null, null, "(CASE WHEN name = \"" + qry + "\" THEN 1 WHEN name LIKE \"" + qry + "%\" THEN 2 WHEN name LIKE \"%" + qry + "%\" THEN 3 ELSE 4 END), name", "10");
		 
	 }
	
	 /**
	  * Works like searchCountriesSuggestions, but also limits names to AppState.categoryFilter.
	  * That value is pasted in verbatim, so it must hold a complete parenthesised SQL list such as
	  * ('Musei','Parchi').
	  */
	 public Cursor searchCountriesFiltered(String[] selectionArgs)
	 {
		 String qry = null;
		 String name_au = AppState.categoryFilter;
		 String filter = COLUMN_NAME+" like ? AND " + COLUMN_NAME+" IN " + name_au;
		 if(selectionArgs!=null)
		 {
			 qry = selectionArgs[0];
			 selectionArgs[0] = "%"+selectionArgs[0]+"%";
		 }
		 // double quotes in the search text would end the literals of the ordering clause
		 if(qry!=null)
		 {
			 qry = qry.replace("\"", "\"\"");
		 }
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setProjectionMap(projectionMap);
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 return queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_ID", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID}, filter , selectionArgs, null, null, "(CASE WHEN name = \"" + qry + "\" THEN 1 WHEN name LIKE \"" + qry + "%\" THEN 2 WHEN name LIKE \"%" + qry + "%\" THEN 3 ELSE 4 END), name", "10");	 
	 }
	 
	 /**
	  * The cursor is returned open and the caller must close it. The first projection entry, _id,
	  * is the column COLUMN_ID matches on.
	  */
	 public Cursor findCountryById(String rowId)
	 {
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 return queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, COLUMN_ID+" = ?", new String[] { rowId }, null, null, null);
	 }
	
	 public Cursor findCountryByName(String name)
	 {
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 return queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type"}, COLUMN_NAME+" = ?", new String[] { name }, null, null, null);
	 }
	 
	 /**
	  * Each field is read by position: getColumnIndex(getColumnName(n)) yields n from the
	  * projection, so 3 is id_mongo, 4 is main_image and 6 is total_poi. Reordering the projection
	  * changes which field lands in which AppState value. The image URL has original swapped for
	  * medium, e.g. .../original/a.jpg becomes .../medium/a.jpg, and a NULL main_image makes
	  * replace throw a NullPointerException.
	  */
	 public void fillCountryDetails(String name) {

		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, COLUMN_NAME+" = ?", new String[] { name }, null, null, null);

		 if(c.moveToFirst())
		 {
			 AppState.countryMongoId = c.getString(c.getColumnIndex(c.getColumnName(3)));
			 AppState.countryName = c.getString(c.getColumnIndex(c.getColumnName(1)));
			 AppState.countryImage = c.getString(c.getColumnIndex(c.getColumnName(4))).replace("original", "medium");
			 AppState.countryTotalPoi = c.getString(c.getColumnIndex(c.getColumnName(6)));
			 c.close();
			 // The helper is closed only when a row matched. On a miss, AppState keeps its earlier
			 // values.
			 dbHelper.close();
		 }
		 c.close();

	 }
	 
	 /**
	  * Always returns a Channel object. On a miss it is empty, and on a hit only its name and its
	  * main image, at medium size, are set.
	  */
	 public Channel getChannelByMongoId(String mongoId) 
	 {	 

		 Channel channel = new Channel();
		 
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, "id_mongo = ?", new String[] { mongoId }, null, null, null);
		 
		 if(c.moveToFirst())
		 {
			 Photo photo = new Photo();
			 channel.setName(c.getString(c.getColumnIndex(c.getColumnName(1))));
			 photo.setFileURL(c.getString(c.getColumnIndex(c.getColumnName(4))).replace("original", "medium"));
			 channel.setMainImage(photo);
			 c.close();
			 dbHelper.close();	 
		 }
		
		 c.close();
		 return channel;
		 
	 }
	 
	 public String getCountryImageByName(String name) 
	 {
		 // Stays empty when no row has this exact name.
		 String img = "";
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, COLUMN_NAME+" = ?", new String[] { name }, null, null, null);
		 if(c.moveToFirst())
		 {
			 String s = c.getString(c.getColumnIndex(c.getColumnName(4)));
			 img = s.replace("original", "medium");
			 c.close();
		 }
		 
		 c.close();
		 return img;
		 
	 }
	 
	 
	 /**
	  * On a hit, countryType and the URL-encoded name are always set, e.g. San Marino becomes
	  * San+Marino. The image, id, name and POI count are copied only for rows whose type is not
	  * "categorie", so selecting a category keeps the previous country's values. The result tells
	  * whether any row matched.
	  */
	 public boolean loadCountryByName(String name)
	 {
		 boolean find =false;
		
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","flag","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, COLUMN_NAME+" = ?", new String[] { name }, null, null, null);
		 if(c.moveToFirst())
		 {
			 find =true;
			 AppState.countryType = c.getString(c.getColumnIndex(c.getColumnName(5)));
			 try {
				 AppState.countryNameEncoded = URLEncoder.encode(c.getString(c.getColumnIndex(c.getColumnName(1))), "UTF-8");
			 } catch (UnsupportedEncodingException e) {
				 // UTF-8 is always available, so this branch only guards the checked exception.
				 AppState.countryNameEncoded = "";
			 }
			 if(!"categorie".equals(c.getString(c.getColumnIndex(c.getColumnName(5)))))
			 {
				 AppState.countryImage = c.getString(c.getColumnIndex(c.getColumnName(4))).replaceAll("original", "medium");
				 AppState.countryMongoId = c.getString(c.getColumnIndex(c.getColumnName(3)));
				 AppState.countryName = c.getString(c.getColumnIndex(c.getColumnName(1)));
				 AppState.countryTotalPoi = c.getString(c.getColumnIndex(c.getColumnName(6)));	
			 }
			 c.close();
			 dbHelper.close();
		 }
		 c.close();
		 
		 return find;
	 }
	 
	 public boolean loadCountryByMongoId(String mongoId)
	 {
		 boolean find =false;

		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 // This projection leaves out flag, so the positions shift: 1 is name and 3 is main_image.
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, "id_mongo = ?", new String[] { mongoId }, null, null, null);
		 if(c.moveToFirst()) 
		 {
			 find =true;
			 AppState.loadedChannelName = c.getString(c.getColumnIndex(c.getColumnName(1)));
			 AppState.loadedChannelInfo = c.getString(c.getColumnIndex(c.getColumnName(3))).replace("original", "medium");
			 c.close();
			 dbHelper.close();
		 }
		 c.close();

		 return find;
	 }	 
	 
	 /**
	  * Matches the title-cased form exactly, so the text is looked up only in the casing
	  * AppUtils.toTitleCase produces. On a miss, searchedCountryImage and searchedCountryMongoId
	  * keep their old values.
	  */
	 public void loadCountryByNormalizedName(String name) {

		 String normalizedName = AppUtils.toTitleCase(name);

		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(COUNTRIES_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {"_id","name","id_mongo","main_image","type","total_poi","icon_image","last_update","city_center"}, "name = ?", new String[] {normalizedName}, null, null, null);
		 if(c.moveToFirst())
		 {
			 AppState.searchedCountryImage = c.getString(c.getColumnIndex(c.getColumnName(3))).replace("original", "medium");
			 AppState.searchedCountryMongoId = c.getString(c.getColumnIndex(c.getColumnName(2)));
			 c.close();
			 dbHelper.close();
		 }
		 c.close();

	 }
	 
	 /**
	  * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example when the notif
	  * table does not exist yet.
	  */
	 public long insertNotifica(PushCentroNotifiche push_notifiche) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put(NOTIF_ID, push_notifiche.getNotificationId());
			values.put(NOTIF_TITLE, push_notifiche.getTitle());
			values.put(NOTIF_DATE, push_notifiche.getTimeSince());
			values.put(NOTIF_DESCRIPTION, push_notifiche.getDescription());
			values.put(NOTIF_TYPE, push_notifiche.getType());
			values.put(NOTIF_OWNER, push_notifiche.getOwner());

			// insert row
			long id = db.insert(NOTIF_TABLE, null, values);

			return id;	

		}	
	 
		/**
		 * Deletes every row carrying this id. A null id becomes the text "null" through
		 * String.valueOf, so it matches only rows stored with that literal text.
		 */
		public void deleteNotifica(String id) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.delete(NOTIF_TABLE, NOTIF_ID + " = ?",
					new String[] { String.valueOf(id) });
			dbHelper.close();
		}
			
		/**
		 * Plain CREATE TABLE without IF NOT EXISTS, so it throws SQLException when notif already
		 * exists. Check with tableExists(NOTIF_TABLE, ...) or drop the table first.
		 */
		public void createNotifTable() {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.execSQL(CREATE_NOTIF_TABLE_SQL);
			dbHelper.close();
		}
	 
		/**
		 * IF EXISTS lets this run when the table is absent. The helper is left open here.
		 */
		public void dropNotifTable() {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();		 
			db.execSQL("DROP TABLE IF EXISTS notif");

		}
		
		public void createPrefTable() {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.execSQL(CREATE_PREF_TABLE_SQL);
			dbHelper.close();
		}
	 
		public void dropPrefTable() {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();		 
			db.execSQL("DROP TABLE IF EXISTS pref");

		}		
		
		/**
		 * Stores the whole JSON so that getGeoObjectPrefs can rebuild the object with
		 * ModelJsonParser. The image is stored only when the main image and its URL are both
		 * present. No pref_name is written, so these rows are found by hasPrefId and
		 * deletePrefById, not by name.
		 */
		public long insertGeoObjectPref(GeoObject geoObject, String geoObjectJsonString) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put(PREF_TYPE, "geoObject");
			values.put(PREF_JSON, geoObjectJsonString);
			values.put(PREF_ID, geoObject.getId());
			if(geoObject.getMainImage()!=null && geoObject.getMainImage().getFileURL()!=null){
				values.put(PREF_IMAGE, geoObject.getMainImage().getFileURL());
				}

			// insert row
			long id = db.insert(PREF_TABLE, null, values);

			return id;	

		}
		
		/**
		 * The channel id goes into pref_owner, not pref_id. Channel entries are therefore found by
		 * name (hasPrefName, deletePrefByName), and getChannelPrefs maps pref_owner back to the
		 * Channel id.
		 */
		public long insertChannelPref(String params_id,String total_poi,String image,String pref_name) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put(PREF_TYPE, "channel");
			values.put(PREF_IMAGE, image);
			values.put(PREF_OWNER, params_id);
			values.put(PREF_TOTAL_POI, total_poi);
			values.put(PREF_NAME, pref_name);

			// insert row
			long id = db.insert(PREF_TABLE, null, values);

			return id;	

		}		
		
		public void deletePrefById(String id) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.delete(PREF_TABLE, PREF_ID + " = ?",
					new String[] { String.valueOf(id) });
			db.close();
		}
			
	
		public void deletePrefByName(String name) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			db.delete(PREF_TABLE, PREF_NAME + " = ?",
					new String[] { String.valueOf(name) });
			dbHelper.close();
		}		
	
		/**
		 * Counts geoObject and channel rows together.
		 */
		public int countPrefs() {
			String notifQuery = "SELECT  * FROM " + PREF_TABLE;	
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(notifQuery, null);

			int count = cursor.getCount();
			cursor.close();	
			
			return count;
						
		}
	
	/**
	 * Reads every pref row and keeps only those typed "channel", filtering in Java rather than in
	 * SQL. An empty table gives an empty list.
	 */
	public List<Channel> getChannelPrefs() {
		List<Channel> channels_prefs = new ArrayList<Channel>();
		
		String notifQuery = "SELECT  * FROM " + PREF_TABLE;	
		Log.e("!DATABASE!", notifQuery);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(notifQuery, null);
		
		if(cursor.moveToFirst())
		{
			do
			{	
				if("channel".equals(cursor.getString(cursor.getColumnIndex(PREF_TYPE))))
				{
					
					Channel channel = new Channel();
					Photo img= new Photo();
					img.setFileURL(cursor.getString(cursor.getColumnIndex(PREF_IMAGE)));
					channel.setMainImage(img);
					channel.setTotalPoi(cursor.getString(cursor.getColumnIndex(PREF_TOTAL_POI)));
					channel.setName(cursor.getString(cursor.getColumnIndex(PREF_NAME)));
					channel.setId(cursor.getString(cursor.getColumnIndex(PREF_OWNER)));	
					channels_prefs.add(channel);
					
				}				
				
			} while(cursor.moveToNext());
			
			cursor.close();
	        dbHelper.close(); 			
			
		}
		
		cursor.close();
		return channels_prefs;
	}		

	
	/**
	 * Parses each "geoObject" row's stored JSON back into a GeoObject. Channel rows are skipped.
	 */
	public List<GeoObject> getGeoObjectPrefs() {
		List<GeoObject> geoObject_prefs = new ArrayList<GeoObject>();
		
		String notifQuery = "SELECT  * FROM " + PREF_TABLE;	
		Log.e("!DATABASE! ! GeoPREF", notifQuery);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(notifQuery, null);
		
		if(cursor.moveToFirst())
		{
			do
			{	
				if("geoObject".equals(cursor.getString(cursor.getColumnIndex(PREF_TYPE))))
				{
					
				    //transform json into a GeoObject object
					ModelJsonParser mparser = new ModelJsonParser();
				    GeoObject geoObject = mparser.toGeoObject(cursor.getString(cursor.getColumnIndex(PREF_JSON)));
	                geoObject_prefs.add(geoObject);
					
				}				
				
			} while(cursor.moveToNext());
			
			cursor.close();
	        dbHelper.close(); 				
			
		}
		
		cursor.close();
		return geoObject_prefs;
	}	
	
	/**
	 * Returns rows in table order. The id_channel column is not read back.
	 */
	public List<PushCentroNotifiche> getNotifiche() {
		List<PushCentroNotifiche> notifiche = new ArrayList<PushCentroNotifiche>();
		
		String notifQuery = "SELECT  * FROM " + NOTIF_TABLE;	
		Log.e("!DATABASE!", notifQuery);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(notifQuery, null);
		
		if(cursor.moveToFirst())
		{
			do
			{	
				PushCentroNotifiche push_notifiche = new PushCentroNotifiche();
				push_notifiche.setIdNotifica(cursor.getString(cursor.getColumnIndex(NOTIF_ID)));
				push_notifiche.setTitoloNotifica(cursor.getString(cursor.getColumnIndex(NOTIF_TITLE)));
				push_notifiche.setQuantoTempoFa(cursor.getString(cursor.getColumnIndex(NOTIF_DATE)));
				push_notifiche.setDescrizioneNotifica(cursor.getString(cursor.getColumnIndex(NOTIF_DESCRIPTION)));
				push_notifiche.setTipologiaNotifica(cursor.getString(cursor.getColumnIndex(NOTIF_TYPE)));					
				push_notifiche.setOwnerNotifica(cursor.getString(cursor.getColumnIndex(NOTIF_OWNER)));			
				notifiche.add(push_notifiche);
			} while(cursor.moveToNext());
			
			cursor.close();
	        dbHelper.close(); 	
			
		}
		
		cursor.close();
		return notifiche;
	}
	
	/**
	 * Returns true as soon as one pref row has this exact pref_name. Only channel entries get a
	 * name.
	 */
	public boolean hasPrefName(String name) {
		 boolean find =false;
		
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(PREF_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {PREF_TYPE,PREF_JSON,PREF_IMAGE,PREF_ID,PREF_NAME,PREF_OWNER,PREF_TOTAL_POI}, PREF_NAME+" = ?", new String[] { name }, null, null, null);
		 if(c.moveToFirst())
		 {
			 find =true;
			 c.close();
			 dbHelper.close();
		 }
		 c.close();
		 
		 return find;		
		
	}
	
	/**
	 * Matches pref_id, which only geoObject entries receive.
	 */
	public boolean hasPrefId(String id) {
		 boolean find =false;
		
		 SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		 queryBuilder.setTables(PREF_TABLE);
		 Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(), new String[] {PREF_TYPE,PREF_JSON,PREF_IMAGE,PREF_ID,PREF_NAME,PREF_OWNER,PREF_TOTAL_POI}, PREF_ID+" = ?", new String[] { id }, null, null, null);
		 if(c.moveToFirst())
		 {
			 find =true;
			 c.close();
			 dbHelper.close();
		 }
		 c.close();
		 
		 return find;		
		
	}
	
	
	/**
	 * Looks the name up in sqlite_master, e.g. tableExists("pref", false) is true once
	 * createPrefTable has run. With openDb true, a handle that is not read-only is closed and
	 * requested again before the query. The cursor is closed on both paths.
	 */
	public boolean tableExists(String tableName, boolean openDb) {
	    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
	    if(openDb) {
	        if(db == null || !db.isOpen()) {
	            db = this.dbHelper.getReadableDatabase();
	        }

	        if(!db.isReadOnly()) {
	            db.close();
	            db = this.dbHelper.getReadableDatabase();
	        }
	    }

	    Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] { String.valueOf(tableName) });
	    if(cursor!=null) {
	        if(cursor.getCount()>0) {
	            cursor.close();
	            return true;
	        }
	        cursor.close();
	    }
	    return false;
	}		
	
	/**
	 * deleteCompanyCountries runs first and itself runs deleteCategorieCountries, so one call
	 * removes both 'categorie' and 'Company' rows before rewriting flags. Only rows whose flag
	 * equals the literal constant get AppState.defaultFlagIcon, which is joined into the SQL as it
	 * stands.
	 */
	public void updateCountriesFlags() {
		
		this.deleteCompanyCountries();
		
		String query = "UPDATE " + COUNTRIES_TABLE + " SET "+COLUMN_FLAG+" = " + AppState.defaultFlagIcon +" WHERE "+COLUMN_FLAG+" = 2130837759";
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		
		db.execSQL(query);			
	}
	
	
	
	
	public void deleteCompanyCountries() {
		
		this.deleteCategorieCountries();
		// The type is matched exactly and case-sensitively, so rows seeded with other tags, such
		// as DemoCountriesSeeder's defaultCompany, stay in place.
		String query = "DELETE FROM " + COUNTRIES_TABLE + " WHERE type = 'Company'";

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		
		db.execSQL(query);	
		
	} 
	
	public void deleteCategorieCountries() {
						
		String query = "DELETE FROM " + COUNTRIES_TABLE + " WHERE type = 'categorie'";

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		db.execSQL(query);	
		
	}	


}
