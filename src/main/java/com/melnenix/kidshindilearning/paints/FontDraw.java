package com.melnenix.kidshindilearning.paints;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the letter to trace, DrawingActivity's current list entry, at its place and text size.
 */
public class FontDraw {
	private Paint paint;

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	/**
	 * setPaint must come first: a null paint throws here, since only index errors are caught.
	 */
	public void draw(Canvas canvas) {
		try {
			paint.setTextSize(DrawingActivity.ctxtsize);
			canvas.drawText(DrawingActivity.list[DrawingActivity.listNumber],
					DrawingActivity.dispx0, DrawingActivity.dispy, paint);
		} catch (ArrayIndexOutOfBoundsException exception) {
			// An index moved outside the list shows no letter; the strokes still draw.
		}
	}
}
