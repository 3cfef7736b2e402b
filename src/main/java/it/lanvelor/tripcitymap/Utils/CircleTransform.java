package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Cuts a bitmap to a circle, as used for the round city emblems and channel logos.
 */
public class CircleTransform {

    /**
     * Returns a new bitmap of the same size whose pixels outside the circle of the given radius,
     * centred in the bitmap, are transparent. For a 138x138 bitmap a radius of 69 keeps the
     * largest circle that fits.
     */
    public Bitmap getCircularBitmap(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, radius, paint);
        return output;
    }
}
