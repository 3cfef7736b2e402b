package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Uses a BitMapShader to create a circle with a bitmap in it (like CircleImageView)
 */
public class CircleBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final RectF bounds;
    private final Paint paint;

    /**
     * The shader has no matrix, so the bitmap keeps its pixel size from the canvas origin. CLAMP
     * repeats edge pixels wherever the bounds extend past it.
     */
    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bounds = new RectF();
        paint = new Paint();
        // Set the basic paint values
        paint.setAntiAlias(true);
        paint.setDither(true);

        // Apply the bitmap to this drawable
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // Intrinsic size is the bitmap's, so a wrap_content view sizes to the bitmap.
        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
    }

    /**
     * Fills the oval inscribed in the bounds. Non-square bounds give an ellipse.
     */
    @Override
    public void draw(Canvas canvas) {
        // Draw an oval in the bounds area using the paint we created
        canvas.drawOval(bounds, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Save the bounds provided to us for use in drawing
        this.bounds.set(bounds);
    }

    /**
     * Skips the invalidate when alpha is unchanged, to avoid a needless redraw.
     */
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /**
     * Does not invalidate, so the new filter shows on the next redraw.
     */
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Translucent because the area outside the oval is left transparent.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
