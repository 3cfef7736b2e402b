/*
 * Passes a list item click on the IlMioComune screen to its selectDrawerItem, using only the
 * clicked position; the parent view, row view and row id are ignored.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.AdapterView;

class ComuneItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IlMioComune comune;
  
  ComuneItemClickListener(IlMioComune paramIlMioComune)
  {
    this.comune = paramIlMioComune;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.comune.selectDrawerItem(paramInt);
  }
}
