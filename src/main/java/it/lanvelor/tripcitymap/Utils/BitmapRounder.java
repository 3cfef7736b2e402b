package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a bitmap.
 */
public class BitmapRounder {

    /**
     * Returns a new bitmap of the same size with its corners rounded to the given radius in
     * pixels; the corners become transparent. A radius of half the side of a square bitmap gives a
     * circle.
     */
    public Bitmap getRoundedBitmap(Bitmap source, int cornerRadius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        return output;
    }
}
