package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that shows a channel logo as a circle: the bitmap is cropped to its
 * centred square and everything outside the inscribed circle becomes transparent.
 */
public class LogoTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = new CircleTransform().getCircularBitmap(square, size / 2);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "logo";
    }
}
