package it.lanvelor.tripcitymap.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the drawable as a circle with a ring of borderWidth pixels around it. The drawable must be
 * a BitmapDrawable, or the cast in loadBitmap throws.
 */
public class CircularImageView extends ImageView {

	/**
	 * The bitmap.
	 */
	private Bitmap bitmap;
	
	/**
	 * The shader.
	 */
	private BitmapShader shader;
	
	/**
	 * The width.
	 */
	private int innerWidth;
	
	/**
	 * The height.
	 */
	private int innerHeight;
	
	/**
	 * The border width.
	 */
	private int borderWidth = 3;
	
	/**
	 * The bitmap paint.
	 */
	private Paint bitmapPaint;
	
	/**
	 * The border paint.
	 */
	private Paint borderPaint;
    
	public CircularImageView(Context context) {
	    super(context);
	    initPaints();
	  }

	  public CircularImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initPaints();
	  }

	  public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initPaints();
	  }

	/**
     * This method initializes the paint objects.
     */
    private void initPaints() {
	    bitmapPaint = new Paint();
	    bitmapPaint.setAntiAlias(true);
	
	    borderPaint = new Paint();
	    // borderPaint is already assigned here, so the null check in setBorderColor passes and the
	    // default color is applied.
	    setBorderColor(Color.parseColor("#cccccc"));
	    borderPaint.setAntiAlias(true);
	}
    
    /**
     * This method set the border width.
     * @param borderWidth The width of the border.
     */
    public void setBorderWidth(int borderWidth) {
	    // innerWidth is recomputed only in onMeasure, so a new width changes the circle size only
	    // after the next layout pass.
	    this.borderWidth = borderWidth;
	    this.invalidate();
	  }

    /**
     * This method set the color of the border.
     * @param borderColor The color of the border.
     */
	public void setBorderColor(int borderColor) {
	    if (borderPaint != null)
	      borderPaint.setColor(borderColor);
	
	    this.invalidate();
	  }
	
	/**
	 * This method trasform the Drawable object into a Bitmap object.
	 */
	private void loadBitmap() {
		
	    // If there is no drawable, bitmap keeps whatever was loaded before.
	    BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
	
	    if (bitmapDrawable != null)
	      bitmap = bitmapDrawable.getBitmap();
	}
	
    /**
     * This method draw the content of the object.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
	
	    // Reloads and rescales on every draw, so a drawable swapped at runtime is picked up
	    // without extra hooks.
	    loadBitmap();
	
	    if (bitmap != null) {
	      Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap,
	        canvas.getWidth(), canvas.getHeight(), false);
	
	      shader = new BitmapShader(bitmap2, Shader.TileMode.CLAMP,
	        Shader.TileMode.CLAMP);
	      bitmapPaint.setShader(shader);
	
	      // Example: an exact width of 100 with a border of 3 gives innerWidth 94, center 50,
	      // border radius 50 and image radius 47.
	      int circleCenter = (innerWidth / 2);
	
	      // The border disc is drawn first and the image disc over it, so only a ring of
	      // borderWidth stays visible.
	      canvas.drawCircle(borderWidth + circleCenter, borderWidth
	        + circleCenter, circleCenter + borderWidth, borderPaint);
	      canvas.drawCircle(borderWidth + circleCenter, borderWidth
	        + circleCenter, circleCenter, bitmapPaint);
	    }
	}
  
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = measureWidth(widthMeasureSpec);
	    int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
	
	    // Both sides are reduced by the border, so a border wider than half the size makes these
	    // negative.
	    innerWidth = width - (borderWidth * 2);
	    innerHeight = height - (borderWidth * 2);
	
	    setMeasuredDimension(width, height);
    }

	private int measureWidth(int measureSpec) {
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    if (specMode == MeasureSpec.EXACTLY)
	      // The parent has determined an exact size for the child.
	      return specSize;
	    else
	      return innerWidth + (borderWidth * 2);
	}
	
    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
	    int specMode = MeasureSpec.getMode(measureSpecHeight);
	    int specSize = MeasureSpec.getSize(measureSpecHeight);
	
	    if (specMode == MeasureSpec.EXACTLY)
	      // The parent has specified an exact size for the child.
	      return specSize;
	    else
	      return innerHeight + (borderWidth * 2);
    }
      
}
