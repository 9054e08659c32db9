package com.melnenix.kidshindilearning.brush;

import android.graphics.Path;

/**
 * Follows the finger: starts at the down point and draws lines through the move and up points.
 */
public class PenBrush extends Brush {
	@Override
	public void mouseDown(Path path, float x, float y) {
		// A stroke starts with a move, not a line, so it is never joined to the stroke before it.
		path.moveTo(x, y);
	}

	@Override
	public void mouseMove(Path path, float x, float y) {
		path.lineTo(x, y);
	}

	@Override
	public void mouseUp(Path path, float x, float y) {
		path.lineTo(x, y);
	}
}
