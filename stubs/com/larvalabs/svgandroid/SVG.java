/*
 * Stand-in for com.larvalabs.svgandroid.SVG (svg-android), which no package registry here serves:
 * a plain picture of the SVG's size, made by the stand-in SVGParser.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/** A parsed SVG: a blank picture as wide and high as the document's root element. */
public class SVG {

    private final Picture picture;

    SVG(int width, int height) {
        picture = new Picture();
        picture.beginRecording(width, height);
        picture.endRecording();
    }

    /** A drawable of the picture, with the picture's size as its intrinsic size. */
    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}
