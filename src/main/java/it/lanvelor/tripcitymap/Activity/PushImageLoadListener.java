/*
 * AQuery callback for the push emblem. It scales the bitmap to a 138 by 138 square, rounds it with
 * BitmapRounder and sets it on the view.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

import it.lanvelor.tripcitymap.Utils.BitmapRounder;

class PushImageLoadListener
  extends BitmapAjaxCallback
{
  final PushDetailTask task;
  final BitmapRounder rounder;
  
  PushImageLoadListener(PushDetailTask paramPushDetailTask, BitmapRounder paramRounder)
  {
    this.task = paramPushDetailTask;
    this.rounder = paramRounder;
  }
  
  public void callback(String paramString, ImageView paramImageView, Bitmap paramBitmap, AjaxStatus paramStatus)
  {
    // A failed load gives a null bitmap, and the view then keeps whatever image it already had.
    if (paramBitmap == null) {
      return;
    }
    // Scale to 138px and round with half of that as radius
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, 138, 138, true);
    paramImageView.setImageBitmap(this.rounder.getRoundedBitmap(localBitmap, 69));
  }
}
