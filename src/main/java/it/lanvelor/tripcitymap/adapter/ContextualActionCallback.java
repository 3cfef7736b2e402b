/*
 * Fills a contextual action mode's menu from actionbar_context_menu. The platform callbacks
 * otherwise report no change, and a separate ActionBarSherlock-typed handler closes the mode for
 * items other than menu_delete.
 */
package it.lanvelor.tripcitymap.adapter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import it.lanvelor.tripcitymap.R;

class ContextualActionCallback implements ActionMode.Callback {
	final NotificationAdapter adapter;

	ContextualActionCallback(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.actionbar_context_menu, menu);

		// True lets the action mode start; false would abort it.
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {

	}

	public boolean onActionItemSelected(com.actionbarsherlock.view.ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_delete:
			return true;
		default:
			// Any other item closes the mode, then reports the click as unhandled.
			mode.finish();
			return false;
		}
	}
}
