/*
 * Loads an image from a content Uri at reduced size and draws it into a fixed-size box.
 * loadScaledBitmap opens the Uri twice: the first stream only reads the bounds to choose a
 * power-of-two sample size, and the second decodes with that size. fitIntoBox then scales the
 * image, turns portrait images and centers the result on a new ARGB_8888 bitmap of boxWidth by
 * boxHeight. The decoded intermediate bitmap is recycled after drawing, so the caller holds only
 * the returned one.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapLoader {

    public static Bitmap loadScaledBitmap(Uri fileUri, Context ctx, int targetWidth, int targetHeight, int boxWidth, int boxHeight) throws IOException {
        ContentResolver cr = ctx.getContentResolver();
        InputStream in;

        // Read the size without allocating memory
        int scalingFactor = 1;
        in = cr.openInputStream(fileUri);
        try {
            scalingFactor = readSampleSize(in, targetWidth, targetHeight);
        } finally {
            in.close();
        }

        // Do the actual decoding
        in = cr.openInputStream(fileUri);
        // A second stream is opened because the bounds pass has already consumed the first.
        try {
            Bitmap scaled = decodeSampled(in, scalingFactor);
            try {
                Bitmap rotated = fitIntoBox(scaled, targetWidth, targetHeight, boxWidth, boxHeight);
                return rotated;
            } finally {
                // Recycling in finally frees the sampled bitmap whether or not drawing succeeds;
                // the returned bitmap is a separate one drawn on a canvas.
                scaled.recycle();
            }
        } finally {
            in.close();
        }
    }

    private static Bitmap fitIntoBox(final Bitmap in, int targetWidth, int targetHeight, int boxWidth, int boxHeight) {
        int inHeight = in.getHeight();
        int inWidth = in.getWidth();

        // Images taller than wide are turned by -90 degrees so their long side runs horizontally.
        // Landscape and square images are left unrotated.
        int rotate = (inHeight > inWidth) ? -90 : 0;

        boolean shouldRotate = rotate != 0;
        boolean shouldTranspose = (rotate == 90 || rotate == -90);

        int inLongSide = shouldTranspose ? inHeight : inWidth;
        int inShortSide = shouldTranspose ? inWidth : inHeight;
        int outLongSide = 0;

        // Fit the long side to the target width
        float scaleFactor = (float) targetWidth / inLongSide;
        // Example: a 400x300 input with target 200x200 gives scale 0.5 and a short side of 150.
        // That fits, so the long side becomes 200.
        int outShortSide = (int) (inShortSide * scaleFactor);

        // If fitting the width makes the short side too tall, scaling switches to the target
        // height. For example, 400x100 into 100x10 first gives 25, then scale 0.1 and a long side
        // of 40.
        if (outShortSide > targetHeight) {
            scaleFactor = (float) targetHeight / inShortSide;
            outLongSide = (int) (inLongSide * scaleFactor);
            outShortSide = targetHeight;
        } else {
            outLongSide = targetWidth;
        }

        // Bitmap scaler
        Matrix m = new Matrix();
        m.postScale(scaleFactor, scaleFactor);
        if (shouldRotate) {
            m.postRotate(rotate);
            // A -90 degree turn moves the picture above the origin, so it is shifted down by its
            // new height, the short side, to bring it back into view.
            m.postTranslate(0, outShortSide);
        }

        // Center inside the target area
        m.postTranslate((targetWidth - outLongSide) / 2, (targetHeight - outShortSide) / 2);

        // Now actually scale the bitmap
        Bitmap out = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG); // smooth scaling
        canvas.drawBitmap(in, m, paint);

        return out;
    }

    private static Bitmap decodeSampled(InputStream in, int scalingFactor) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = scalingFactor;
        // decodeStream returns null when the stream cannot be decoded as an image.
        Bitmap scaledSampled = BitmapFactory.decodeStream(in, null, opts);
        return scaledSampled;
    }

    private static int readSampleSize(InputStream in, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts;
        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the call returns null and only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(in, null, opts);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        int scalingFactor = computeSampleSize(imageWidth, imageHeight, targetWidth, targetHeight);

        return scalingFactor;
    }

    /**
     * Doubles the sample size while both halved sides still reach the target, so halving stops
     * before either side would drop under it. Example: 4000x3000 with target 1000x1000 halves once
     * to 2000x1500, then stops because 750 is below 1000, giving 2.
     */
    private static int computeSampleSize(int width, int height, int targetWidth, int targetHeight) {
        int inSampleSize = 1;
        while (width / 2 >= targetWidth && height / 2 >= targetHeight) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
