/*
 * Inserts six placeholder company rows into the countries table and deletes them again, each time
 * through a CountriesDatabaseHelper that it opens and then always closes. Rows carry type
 * defaultCompany and flag defaultFlag. Both fields are public, static and mutable, so
 * clearDemoCountries removes only the rows whose type equals defaultCompany when it runs. Changing
 * that field between seed and clear leaves the earlier rows in place.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;

import android.database.SQLException;

public class DemoCountriesSeeder {
	
	private static final String NAME_COLUMN = "name";
		
	private static final String FLAG_COLUMN = "flag";
	
	private static final String TYPE_COLUMN = "type";
	
	public static String defaultCompany = "azienda";
	public static int defaultFlag = 12;
	
	private static final String COUNTRIES_TABLE = "countries";	
	
	public static String[] companyNames = new String[]{"Azienda1","Azienda2","Azienda3","Azienda4","Azienda5","Azienda6"};
	
	public Context context;
		
	public DemoCountriesSeeder(Context context) {
		this.context = context;
	}
	
	public void seedDemoCountries() {
		
		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(context);		
		// Unlike CountriesSeeder, a failed open closes the helper and rethrows the SQLException to
		// the caller.
		try {
			dbHelper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
			dbHelper.close();
			throw e;
		}
		
		try {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		
		for(int i=0;i<companyNames.length; i++)
		{
			db.execSQL("insert into "+COUNTRIES_TABLE+" ( "+NAME_COLUMN+" , "+FLAG_COLUMN+" , "+TYPE_COLUMN+" ) "
		        		+" values ( "+" '"+companyNames[i]+"' , "+" "+defaultFlag+" , '"+defaultCompany+"' ) "
				);
		}
		} finally {
			dbHelper.close();
		}

		
		
	}
	
	
	public void clearDemoCountries() {
		
		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(context);		
		try {
			dbHelper.openDatabase();
		} catch (SQLException e) {
			e.printStackTrace();
			dbHelper.close();
			throw e;
		}
		
		try {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(" delete from "+COUNTRIES_TABLE+" where type = '"+defaultCompany+"' ");
		} finally {
			dbHelper.close();
		}
		
	}	

}
