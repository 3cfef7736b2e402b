/*
 * Serves read-only city search results to the platform search framework and to cursor loaders by
 * routing each query URI to a database lookup. The UriMatcher built in the constructor maps three
 * path shapes to codes, query switches on those codes, and onCreate supplies the SearchDatabase
 * that every branch reads. Delete, insert, update and getType all throw
 * UnsupportedOperationException.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import android.content.ContentProvider;

/**
 * Content provider for handling queries to the city database
 */
public class CityContentProvider extends ContentProvider {
	
	/**
	 * The fully qualified class name is the authority, so the manifest entry for this provider
	 * must declare the same string.
	 */
	public static final String authority = CityContentProvider.class.getCanonicalName();
	public static final Uri contentUri = Uri.parse("content://"+authority+"/countries");
	
	private static final int suggestMatch = 1;
	private static final int countriesMatch = 2;
	private static final int countryMatch = 3;

	/**
	 * Stays null until onCreate runs, so query depends on onCreate having run first.
	 */
	SearchDatabase dbHelper = null;
	UriMatcher uriMatcher;
	
	public CityContentProvider() {
		dbHelper = null;
		uriMatcher = buildUriMatcher();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean onCreate() {
		dbHelper = new SearchDatabase(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor res = null;
		// A URI that matches none of the three patterns falls through the switch and returns null.
		switch (uriMatcher.match(uri)) {
		case suggestMatch:
			// Suggestion URIs and list URIs both pass the caller's selectionArgs straight to the
			// filtered search.
			res = dbHelper.searchCountriesFiltered(selectionArgs);
			break;
		case countriesMatch:
			res = dbHelper.searchCountriesFiltered(selectionArgs);
			break;
		case countryMatch:
			String id = uri.getLastPathSegment();
			res = dbHelper.findCountryById(id);
			break;
		}
		return res;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
	
	private UriMatcher buildUriMatcher() {
	    UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);

	    matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, suggestMatch);
	    matcher.addURI(authority, "countries", countriesMatch);
	    matcher.addURI(authority, "countries/#", countryMatch);
	    return matcher;
	  }
}
