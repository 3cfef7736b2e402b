/*
 * Shows a checklist whose first row is a show-all entry, followed by one row per top-level
 * category from AppState.cityRadarCategories. The find button writes the chosen category ids into
 * AppState.selectedCategoryIds, may start AppSettings.cityRadarTask, and closes the screen. Row
 * taps here and checkbox taps in CategoryAdapter apply the same rule to the shared CategoryItem
 * objects. Under that rule, show-all and specific categories exclude each other, and at least one
 * row stays checked.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import android.app.ListActivity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;

public class CategorieCityRadarOptionActivity extends ListActivity {
	CategoryAdapter adapter = null;
	/**
	 * Row models, with index 0 always the show-all entry. The adapter's own list holds these same
	 * CategoryItem objects, so a checked flag changed through either list is seen by both.
	 */
	ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listcategoriecityradar);
		loadItems(); 
		setupFindButton();
	}

	private void loadItems() {
		
		CategoryItem cat = new CategoryItem(CategorieCityRadarOptionActivity.this , "", getString(R.string.cat_cityradar_visualizzatutto), true, null);
		items.add(cat);
		
		// Only categories with parent id 0 become rows, so child categories are never listed here.
		for(int i=0;i<AppState.cityRadarCategories.size();i++){
			if(AppState.cityRadarCategories.get(i).getParentId() == 0)
			 {
			  AppState.selectedCategoryIds = new ArrayList<String>();
			  AppState.selectedCategoryIds.add(""+AppState.cityRadarCategories.get(i).getId());
			  cat = new CategoryItem(CategorieCityRadarOptionActivity.this , "", AppState.cityRadarCategories.get(i).getName(), false, null);
			  items.add(cat);
			  }
		}
	
		adapter = new CategoryAdapter(CategorieCityRadarOptionActivity.this , CategorieCityRadarOptionActivity.this , R.layout.childlistcategoriecityradar, items);
		setListAdapter(adapter);
	}

	private void setupFindButton() {
		Button f = (Button) findViewById(R.id.findSelected);
		f.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				ArrayList<CategoryItem> cats = adapter.items;
				AppState.selectedCategoryIds = new ArrayList<String>();
				// When show-all is unchecked, each checked row's title is matched by name against
				// every category. An id is added for every category with that name, child
				// categories included.
				if(!cats.get(0).isChecked())
				{

				for (int x = 0; x < cats.size(); x++) {
					 CategoryItem cat = cats.get(x);
					 for(int i=0;i<AppState.cityRadarCategories.size();i++){
						 if((cat.getTitle().equals(AppState.cityRadarCategories.get(i).getName()))
								 &&(cat.isChecked())){

							 AppState.selectedCategoryIds.add(""+AppState.cityRadarCategories.get(i).getId());
						 }
					          
						 }
				}
				}
				else{
					// When show-all is checked, every top-level category is selected instead.
					collectSelectedCodes();
				}
				
				// The search starts only if the task is not already running, and the previous
				// points and count are cleared first so new results don't mix with old ones.
				if (AppSettings.cityRadarTask.getStatus() != AsyncTask.Status.RUNNING) {
					AppState.pois = new ArrayList<>();
					AppSettings.poiCount=0;
					AppSettings.cityRadarTask.execute();}
				// The screen closes whether or not the task was started.
				finish();
			}
		});
	}

	/**
	 * Replaces the selection with the ids of all top-level categories, the same set that loadItems
	 * lists as rows.
	 */
	public void collectSelectedCodes() {

		AppState.selectedCategoryIds = new ArrayList<String>();

		for(int x = 0;x<AppState.cityRadarCategories.size();x++){
			if(AppState.cityRadarCategories.get(x).getParentId() == 0)
			{
				AppState.selectedCategoryIds.add(""+AppState.cityRadarCategories.get(x).getId());
			}
		}
	}

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Toggles the tapped row, then applies the rule. Choosing show-all unchecks every other
		// row, choosing any other row unchecks show-all, and if nothing is left checked, show-all
		// is re-checked. Example: with only show-all checked, tapping a category checks it and
		// clears show-all; tapping it again leaves nothing checked, so show-all returns.
		if (v != null) {
			CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
			checkBox.setChecked(!checkBox.isChecked());
			CategoryItem mCategory = (CategoryItem) checkBox.getTag();
			mCategory.setChecked(checkBox.isChecked());
			 if(mCategory.getTitle().equals(getString(R.string.cat_cityradar_visualizzatutto))){
				 for(int x = 1;x<items.size();x++){
					  items.get(x).setChecked(false);
					  adapter.notifyDataSetChanged();
					 }
			}
			
			if(!mCategory.getTitle().equals(getString(R.string.cat_cityradar_visualizzatutto)))
			{
				items.get(0).setChecked(false);
				adapter.notifyDataSetChanged();
				}
			
			boolean isno = false;
			for(int x = 0;x<items.size();x++){
				if(items.get(x).isChecked()){isno = true;}
			}
			
			if(isno == false)
			{
				items.get(0).setChecked(true);
				adapter.notifyDataSetChanged();
			}
			
			// Redraws the tapped row's label: show-all in bold upper case, others with the first
			// letter capitalised and the rest lower case. Any title other than show-all must
			// therefore have at least one character for substring(0, 1).
			CategoryViewHolder viewHolder = (CategoryViewHolder) v.getTag();
			if (getString(R.string.cat_cityradar_visualizzatutto).equals(mCategory.getTitle())) {
				viewHolder.label.setTypeface(null, Typeface.BOLD);
				viewHolder.label.setText(mCategory.getTitle().toUpperCase());
			}
			else{
				viewHolder.label.setTypeface(null, Typeface.NORMAL);
				viewHolder.label.setText(mCategory.getTitle().substring(0, 1).toUpperCase() +
				mCategory.getTitle().substring(1).toLowerCase());}
			viewHolder.checkBox.setChecked(mCategory.isChecked());
			viewHolder.checkBox.setTag(mCategory);

		}
	}


	
}
