/*
 * Holds the state of one checklist row: a title, a checked flag, and optional code and layout
 * references. The activity and CategoryAdapter both change the checked flag, and the find button
 * reads it to collect ids. It matches titles against category names when doing so.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import android.widget.RelativeLayout;

public class CategoryItem {
	String code = null;
	String title = null;
	RelativeLayout layout;
	boolean checked = false;
	final CategorieCityRadarOptionActivity activity;

	public CategoryItem(CategorieCityRadarOptionActivity activity, String code, String title, boolean checked,
			RelativeLayout layout) {
		super();
		this.activity = activity;
		this.code = code;
		this.title = title;
		this.checked = checked;
		this.layout = layout;

	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
