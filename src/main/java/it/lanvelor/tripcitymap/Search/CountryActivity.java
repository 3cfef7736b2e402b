/*
 * Loads the row named by the launching intent's data URI through a cursor loader, and on arrival
 * only moves the cursor to its first row. onCreate stores the URI before calling initLoader, so
 * onCreateLoader can read it.
 */
package it.lanvelor.tripcitymap.Search;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import it.lanvelor.tripcitymap.R;

public class CountryActivity extends FragmentActivity implements LoaderCallbacks {

	private Uri dataUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country);

		dataUri = getIntent().getData();
		// Loader id 0 is the only loader here. With null args, what onCreateLoader builds depends
		// solely on dataUri.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// All-null arguments leave projection, selection and sort order up to the provider.
		return new CursorLoader(getBaseContext(), dataUri,
				null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		handleCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	public void handleCursor(Loader<Cursor> loader, Cursor data) {
		if (!data.moveToFirst()) return;
	}


}
