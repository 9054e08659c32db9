/*
 * Declares the down, move and up steps that build a Path from touch coordinates.
 */
package com.melnenix.kidshindilearning.brush;

import android.graphics.Path;

public interface IBrush {
	public void mouseDown(Path path, float x, float y);

	public void mouseMove(Path path, float x, float y);

	public void mouseUp(Path path, float x, float y);
}
