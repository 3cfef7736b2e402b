package it.lanvelor.tripcitymap.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.b.c_2;
import com.a.b.d_2;

import it.lanvelor.tripcitymap.Utils.BitmapRounder;

/**
 * Every emblem is forced to 138x138, so a non-square source image is stretched before rounding.
 */
class PushImageLoadListener
  extends d_2
{
  final PushDetailTask task;
  final BitmapRounder rounder;
  
  PushImageLoadListener(PushDetailTask paramPushDetailTask, BitmapRounder paramRounder)
  {
    this.task = paramPushDetailTask;
    this.rounder = paramRounder;
  }
  
  public void a(String paramString, ImageView paramImageView, Bitmap paramBitmap, c_2 paramStatus)
  {
    // Scale to 138px and round with half of that as radius
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, 138, 138, true);
    paramImageView.setImageBitmap(this.rounder.getRoundedBitmap(localBitmap, 69));
  }
}
