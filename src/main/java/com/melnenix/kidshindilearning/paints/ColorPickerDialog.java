/*
 * Builds a dialog holding one horizontal row of colour swatches: the constructor adds the initial
 * colour first, then the fixed colours, and a tap on any swatch reports its colour to the listener
 * and dismisses the dialog.
 */
package com.melnenix.kidshindilearning.paints;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colours, the current one first; tapping one hands it to the listener and closes.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.CYAN, Color.RED, Color.BLUE,
			Color.YELLOW, Color.GREEN, Color.BLACK };

	private final OnColorChangedListener listener;
	private final LinearLayout row;

	public ColorPickerDialog(Context context, OnColorChangedListener listener,
			int initialColor) {
		super(context);
		this.listener = listener;
		row = new LinearLayout(context);
		addColor(initialColor);
		for (int color : COLORS) {
			// Skipping the initial colour keeps it from showing twice, while an initial colour
			// outside COLORS makes a seventh swatch.
			if (color != initialColor) {
				addColor(color);
			}
		}
		setContentView(row);
	}

	private void addColor(final int color) {
		View swatch = new View(getContext());
		swatch.setBackgroundColor(color);
		swatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.colorChanged(color);
				dismiss();
			}
		});
		// Width 0 with weight 1 shares the row's width equally among the swatches, each 96 pixels
		// high.
		row.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
	}
}
