/*
 * Implements every brush step as a no-op, leaving the passed path and coordinates untouched.
 */
package com.melnenix.kidshindilearning.brush;

import android.graphics.Path;

public class Brush implements IBrush {
	public void mouseDown(Path path, float x, float y) {
	}

	public void mouseMove(Path path, float x, float y) {
	}

	public void mouseUp(Path path, float x, float y) {
	}
}
