/*
 * Pairs a Path with the Paint used to stroke it and draws both onto a canvas, then draws the
 * current letter from DrawingActivity's static list at its scaled position with that same paint.
 */
package com.melnenix.kidshindilearning.paints;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawingPath extends Activity implements ICanvasCommand {
	private Path path;
	private Paint paint;
	float screenWidth;
	float screenheight;

	@Override
	public void draw(Canvas canvas) {
		// The stroke is drawn before the try, so it still appears when the letter lookup fails.
		canvas.drawPath(path, paint);
		try {

			paint.measureText(DrawingActivity.list[DrawingActivity.listNumber]);
			// Every stored stroke redraws the letter in its own paint at the same spot.
			canvas.drawText(DrawingActivity.list[DrawingActivity.listNumber],
					DrawingActivity.dispx0, DrawingActivity.dispy, paint);

		} catch (ArrayIndexOutOfBoundsException exception) {

			// Do Nothing

		}

	}

	@Override
	public void undo() {

	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
