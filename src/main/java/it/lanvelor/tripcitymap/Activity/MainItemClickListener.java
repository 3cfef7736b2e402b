/*
 * Passes a drawer list click on MainActivity to its selectDrawerItem, using only the clicked
 * position; the parent view, row view and row id are ignored.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;
  
  MainItemClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.selectDrawerItem(paramInt);
  }
}
