/*
 * Turns a .tcm file into a Bitmap. TcmFileStore supplies the stream, svgandroid parses it as SVG
 * into a PictureDrawable, and the picture is drawn onto an ARGB_8888 bitmap of its intrinsic size.
 * A scaled copy of that bitmap is returned, or null when the store yields no stream.
 */
package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.PictureDrawable;

import java.io.IOException;
import java.io.InputStream;

public class SvgBitmapLoader {

    private String fileName;
    private String folder;

    /**
     * The type argument becomes the file name and radius becomes the folder; TcmFileStore joins
     * them as folder + fileName + ".tcm".
     */
    public SvgBitmapLoader(String type, String radius) {
        this.fileName = type;
        this.folder = radius;
    }

    public Bitmap loadBitmap(){


        TcmFileStore store = new TcmFileStore();
        InputStream is = store.openTcmStream(fileName,folder);

        Bitmap img = null;

        if(is != null){

            PictureDrawable pd;
            try {
                pd = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(is).createPictureDrawable();
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }

            Bitmap b = Bitmap.createBitmap(pd.getIntrinsicWidth(),pd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            can.drawPicture(pd.getPicture());
            // b's own height and width are passed, so both scale factors come out as 1.0 (for
            // example 48/48) and the copy keeps the rendered size.
            img = scaleBitmap(b, b.getHeight(), b.getWidth());

        }

        return img;
    }

    /**
     * Each factor is target size over current size on its axis: a 100x50 bitmap with newWidth 200
     * and newHeight 25 gets 2.0 and 0.5. Filtering is off.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float initialHeight = newHeight;
        float initialWidth = newWidth;

        float scaleWidth = initialWidth / width;
        float scaleHeight = initialHeight / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

    }
}
