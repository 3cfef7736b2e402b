/*
 * A TextView whose two constructors each load Roboto-Regular.ttf from the app assets and set it as
 * the normal typeface, so the font applies whether the view is built in code or from an XML
 * layout.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Font extends TextView{
	
	public Font(Context context) {
		super(context);
		applyRobotoFont();
	}

	public Font(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyRobotoFont();
	}

	/**
	 * Imposta il font per il TextView.
	 */
	private void applyRobotoFont() {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
		setTypeface(font, Typeface.NORMAL);
	}
	
}
