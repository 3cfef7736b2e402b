/*
 * Answers read-only country queries from the search framework and from cursor loaders by mapping
 * URIs to SearchDatabase lookups. The constructor builds the UriMatcher, onCreate creates the
 * database helper, and query returns either suggestions or a single row by id. Writes and getType
 * throw UnsupportedOperationException. The search activities build item URIs from contentUri, so
 * it must stay in line with the countries/# pattern.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import android.content.ContentProvider;

public class CountryContentProvider extends ContentProvider {
	/**
	 * The authority equals the canonical class name and must match the manifest declaration.
	 */
	public static final String authority = CountryContentProvider.class.getCanonicalName();
	public static final Uri contentUri = Uri.parse("content://"+authority+"/countries");

	private static final int suggestMatch = 1;
	private static final int countriesMatch = 2;
	private static final int countryMatch = 3;

	/**
	 * Stays null until onCreate, which the platform runs before query.
	 */
	SearchDatabase dbHelper = null;
	UriMatcher uriMatcher;

	public CountryContentProvider() {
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
		switch (uriMatcher.match(uri)) {
		case suggestMatch:
			// The suggestion path and the plain countries path both use the suggestions lookup
			// with the caller's selectionArgs.
			res = dbHelper.searchCountriesSuggestions(selectionArgs);
			break;
		case countriesMatch:
			res = dbHelper.searchCountriesSuggestions(selectionArgs);
			break;
		case countryMatch:
			// Only a numeric last segment matches countries/#, so .../countries/7 yields id "7";
			// any other URI returns null.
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
