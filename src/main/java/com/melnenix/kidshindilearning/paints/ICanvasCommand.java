/*
 * Declares a drawing step that paints onto a canvas and can be undone.
 */
package com.melnenix.kidshindilearning.paints;

import android.graphics.Canvas;

public interface ICanvasCommand {
	void draw(Canvas canvas);

	void undo();
}
