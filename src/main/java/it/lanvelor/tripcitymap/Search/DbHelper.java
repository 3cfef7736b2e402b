/*
 * Opens the countries database for SearchDatabase and hands the creation of its content to
 * CountriesDatabaseHelper.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.lanvelor.tripcitymap.Core.App;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;

import java.io.IOException;
import android.database.SQLException;

class DbHelper extends SQLiteOpenHelper
{
	final SearchDatabase owner;

	public DbHelper(SearchDatabase searchDatabase, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The name and version arguments are ignored, so the file is always countries at version
		// 1.
		super(context, "countries", factory, 1);
		owner = searchDatabase;
	}


	/**
	 * The db argument is not touched. The content comes from CountriesDatabaseHelper, where
	 * ensureDatabase runs before openDatabase, using App.appContext rather than the constructor's
	 * context. Failures are only logged, so creation still counts as done.
	 */
	@Override public void onCreate(SQLiteDatabase db) {
		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(App.appContext);
		try {
			dbHelper.ensureDatabase();
			dbHelper.openDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS countries");
		onCreate(db);
	}
}
