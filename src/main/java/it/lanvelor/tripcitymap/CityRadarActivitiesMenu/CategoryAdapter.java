/*
 * Binds CategoryItem rows to the checklist layout and reuses recycled row views through a
 * CategoryViewHolder stored as the view tag. Each checkbox carries its current CategoryItem in its
 * own tag. The checkbox click listener applies the same show-all rule as the activity's row click.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;

import java.util.ArrayList;

class CategoryAdapter extends ArrayAdapter<CategoryItem> {

	/**
	 * Holds the same CategoryItem objects as the list passed to the constructor, not copies, so
	 * the activity sees checks made here.
	 */
	public ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
	final CategorieCityRadarOptionActivity activity;

	
	public CategoryAdapter(CategorieCityRadarOptionActivity activity, Context context, int textViewResourceId,
			ArrayList categoryList) {
		super(context, textViewResourceId, categoryList);
		this.activity = activity;
		this.items.addAll(categoryList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		View v = null;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.childlistcategoriecityradar, null);

			holder = new CategoryViewHolder(this);
			holder.label = (TextView) v.findViewById(R.id.code);
			holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
			holder.layout = (RelativeLayout) v.findViewById(R.id.relCheckBox);
			v.setTag(holder);

			// The listener is created once per inflated row. Because it reads the item from the
			// tag at click time, a recycled row acts on whichever item was bound to it last.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					CategoryItem mCategory = (CategoryItem) cb.getTag();

					// The checkbox has already toggled itself when this runs, so its state is the
					// item's new value.
					mCategory.setChecked(cb.isChecked());
					 if(mCategory.getTitle().equals(activity.getString(R.string.cat_cityradar_visualizzatutto))){
						 for(int x = 1;x<items.size();x++){
							  items.get(x).setChecked(false);
							  notifyDataSetChanged();
						 }
					}
					
					// Show-all is unchecked only if it was on and a different row was clicked.
					// Afterwards, show-all is re-checked if no row is checked, so one selection
					// always remains.
					if(items.get(0).isChecked())
				{ 
					if(!mCategory.getTitle().equals(activity.getString(R.string.cat_cityradar_visualizzatutto)))
					{
						items.get(0).setChecked(false);
						notifyDataSetChanged();
						}
				}
					boolean isno = false;
					for(int x = 0;x<items.size();x++){
						if(items.get(x).isChecked()){isno = true;}
					}
					
					if(isno == false)
					{
						items.get(0).setChecked(true);
						notifyDataSetChanged();
					}
					
				}
			});
		} else {
			v = convertView;
			holder = (CategoryViewHolder) v.getTag();
		}

		// Binding runs on every call, for new and recycled views alike, so a reused view shows
		// this position's title and check state.
		CategoryItem category = items.get(position);
		if (activity.getString(R.string.cat_cityradar_visualizzatutto).equals(category.getTitle())) {
			holder.label.setTypeface(null, Typeface.BOLD);
			holder.label.setText(category.getTitle().toUpperCase());
		}
		else{
			holder.label.setTypeface(null, Typeface.NORMAL);
			holder.label.setText(category.getTitle().substring(0, 1).toUpperCase() +
			category.getTitle().substring(1).toLowerCase());}
		holder.checkBox.setChecked(category.isChecked());
		// The tag is reset so the listener above targets this position's item.
		holder.checkBox.setTag(category);

		return v;
	}
}
