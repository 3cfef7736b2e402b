/*
 * Copies every entry of AppState.categories whose count is not zero into the countries table, so
 * that it shows up as a search suggestion, and deletes those rows again. Each method opens its own
 * CountriesDatabaseHelper, runs its SQL, then closes the database and the helper. Rows are tagged
 * with SearchDefaults.categoryKey, which is the value clearChannelCountries deletes by. Seeding
 * twice without clearing in between adds each category a second time.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppState;

import android.database.SQLException;

public class CountriesSeeder {
	
	private static final String NAME_COLUMN = "name";
		
	private static final String FLAG_COLUMN = "flag";
	
	private static final String TYPE_COLUMN = "type";
	
	
	
	private static final String COUNTRIES_TABLE = "countries";	
	
	public Context context;
		
	public CountriesSeeder(Context context) {
		this.context = context;
	}
	
	public void seedChannelCountries() {
		
		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(context);
		
		
		
		// A failed open is only logged, and the method still goes on to getWritableDatabase.
		try {
			dbHelper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		
		for(int i=0;i<AppState.categories.size(); i++)
		{
			
			if(AppState.categories.get(i).getCount()!=0) {
			
			// SearchDefaults.categoryIcons is read with the same index i, so it must line up with
			// AppState.categories and be at least as long. Apostrophes become spaces so the
			// single-quoted literal is not closed early, e.g. L'Aquila is stored as L Aquila.
			db.execSQL("insert into "+COUNTRIES_TABLE+" ( "+NAME_COLUMN+" , "+FLAG_COLUMN+" , "+TYPE_COLUMN+" ) "
		        		+" values ( "+" '"+AppState.categories.get(i).getName().replaceAll("'", " ")+"' , "+" "+SearchDefaults.categoryIcons[i]+" , '"+SearchDefaults.categoryKey+"' ) "
				);
			}
		}
		db.close();
		dbHelper.close();

		
		
	}
	
	
	public void clearChannelCountries() {
				
		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(context);		
		try {
			dbHelper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(" delete from "+COUNTRIES_TABLE+" where type = '"+SearchDefaults.categoryKey+"' ");
		db.close();
		dbHelper.close();
		
	}	

}
