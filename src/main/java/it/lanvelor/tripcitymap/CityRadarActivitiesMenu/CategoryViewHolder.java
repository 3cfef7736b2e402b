/*
 * Caches one row's label, checkbox and layout views so CategoryAdapter.getView can rebind a
 * recycled row without repeated lookups.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder {
	TextView label;
	CheckBox checkBox;
	RelativeLayout layout;
	final CategoryAdapter adapter;
	
	CategoryViewHolder(CategoryAdapter owner)
	{
		adapter=owner;
	}
}
