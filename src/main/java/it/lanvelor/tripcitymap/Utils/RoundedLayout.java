/*
 * A LinearLayout whose onDraw fills its whole current area with a rounded rectangle of radius 20
 * in one fixed color.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundedLayout extends LinearLayout {
	
	private RectF bounds;
	private Paint backgroundPaint;

	public RoundedLayout(Context context) {
		super(context);
		initDrawing();
	}
	
	public RoundedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawing();
	}
	
	/**
	 * Setta il colore del background e calcola il rettangolo che conterrà il layout.
	 */
	private void initDrawing() {
		// The size is still zero at construction; onDraw resets the bounds to the real size each
		// time.
		bounds = new RectF(0, 0, getWidth(), getHeight());
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.parseColor("#7EB5D6"));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		// Drawn after super.onDraw; child views are drawn later in dispatchDraw, so they appear on
		// top.
		canvas.drawRoundRect(bounds, 20, 20, backgroundPaint);
	}

}
