/*
 * Runs the tracing screen: it reads a letter list choice and index from the intent, scales the
 * text size and letter position from the display, and wires the drawing surface and buttons. Each
 * touch event is fed to the brush twice, once for the stroke being recorded and once for the live
 * preview path, and on release the stroke is handed to the surface's command stack. The static
 * fields list, listNumber, dispx0 and dispy are read directly by DrawingPath.draw each time a path
 * is drawn, so changing the index here changes the letter on the next frame. The color dialog and
 * the pen-size seek bar both change currentPaint in place.
 */
package com.melnenix.kidshindilearning.paints;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.melnenix.kidshindilearning.R;
import com.melnenix.kidshindilearning.brush.Brush;
import com.melnenix.kidshindilearning.brush.PenBrush;
import com.melnenix.kidshindilearning.paints.ColorPickerDialog.OnColorChangedListener;

@SuppressLint("Override")
@SuppressWarnings({ "deprecation", "unused" })
public class DrawingActivity extends Activity implements OnTouchListener,
		OnClickListener, OnColorChangedListener {

	private DrawingSurface drawingSurface;
	private Paint currentPaint;
	Button btnColor, btnEraser, btnPenSize, btn_prev, btn_next;
	private DrawingPath currentDrawingPath;
	private Brush currentBrush;
	int textSize;
	int screenWidth;
	// Static so DrawingPath can read the current letter without a reference to this activity.
	public static String[] list;
	static public Integer listNumber = 0;
	public static Integer ctxtsize = 0;
	public String[] colorCode = { "0xFFFF0000", "0xFF0000FF", "0xFFFFFF00" };
	public static Integer change;
	int zoomLevel = 1;
	private int RESULT_LOAD_IMAGE = 1;
	public static Bitmap backGroundBitmap;
	// Letter position in pixels, shared statically with DrawingPath; computed once in onCreate.
	public static Integer dispy = 0;
	public static Integer dispx0 = 0;
	public static Integer dispx1 = 0;
	public static Integer dispx2 = 0;
	public static int screenheight = 0;
	float sp;
	// Starting stroke width, also the seek bar's initial position.
	private int penSize = 12;
	boolean isnumber = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paint);
		Bundle bundle = getIntent().getExtras();

		// The intent must carry extras; a missing index reads as 0 and a missing isnumber as
		// false.
		listNumber = bundle.getInt("index");
		isnumber = bundle.getBoolean("isnumber");

		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();

		screenWidth = d.getWidth();
		screenheight = d.getHeight();
		/*
		 * Scale the text coordinates from an 800-unit reference to the
		 * actual screen size.
		 */
		dispy = screenheight * 550 / 800;
		// Multiplying before dividing keeps integer precision; on a 1080x1920 display dispx0 is
		// 1080*60/800 = 81 and dispy is 1920*550/800 = 1320.
		dispx0 = screenWidth * 60 / 800;
		dispx1 = screenWidth * 75 / 800;
		dispx2 = screenWidth * 9 / 800;

		if (isnumber) {
			list = getResources().getStringArray(R.array.number_single);
			// Clamps to the last entry; with 10 numbers an index of 12 becomes 9.
			if (listNumber >= list.length) {
				listNumber = list.length;
				listNumber = listNumber - 1;
			}
		} else {
			list = getResources().getStringArray(R.array.consonent);
		}
		// Must run after list, listNumber and screenheight are set, since it reads all three.
		setCurrentPaint();
		currentBrush = new PenBrush();

		drawingSurface = (DrawingSurface) findViewById(R.id.drawingSurface);
		drawingSurface.setOnTouchListener(this);

		// The preview path needs a Path and paint before onTouch feeds it to the brush and before
		// the surface thread draws it.
		drawingSurface.setPreviewPath(new DrawingPath());
		drawingSurface.getPreviewPath().setPath(new Path());
		drawingSurface.getPreviewPath().setPaint(getPreviewPaint());

		drawingSurface.setFontPath(new FontDraw());
		drawingSurface.getFontPath().setPaint(getFontPaint());

		btnEraser = (Button) findViewById(R.id.btn_eraser);
		btnEraser.setOnClickListener(this);

		btnColor = (Button) findViewById(R.id.btn_color);
		btnColor.setOnClickListener(this);

		btnPenSize = (Button) findViewById(R.id.btnPenSize);
		btnPenSize.setOnClickListener(this);

		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_prev.setOnClickListener(this);

		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// Prev is disabled at index 0 and next at the last index.
		btn_prev.setEnabled(listNumber > 0);
		btn_next.setEnabled(listNumber < list.length - 1);
	}

	private Paint getPreviewPaint() {

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.CYAN);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		Log.v("screen size" + screenheight, "height");
		Log.v("screen size" + screenWidth, "width");
		/*
		 * Text size is derived from the screen height.
		 */
		textPaint.measureText(list[listNumber]);
		// Text size grows with screen height; for a height of 1200 this gives (int)(1200 / 1.5) =
		// 800, plus 100 = 900.
		ctxtsize = (int) (screenheight / 1.5);

		ctxtsize = ctxtsize + 100;
		textPaint.setTextSize(ctxtsize);
		textPaint.setStrokeWidth(3);

		return textPaint;

	}

	private Paint getFontPaint() {

		// Filled cyan paint given to the surface's font path.
		Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fontPaint.setColor(Color.CYAN);
		fontPaint.setStyle(Paint.Style.FILL);
		fontPaint.setPathEffect(null);
		return fontPaint;

	}

	private void setCurrentPaint() {

		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setDither(true);

		currentPaint.setColor(Color.CYAN);
		currentPaint.measureText(list[listNumber]);
		ctxtsize = (int) (screenheight / 1.5);
		ctxtsize = ctxtsize + 100;
		currentPaint.setTextSize(ctxtsize);
		currentPaint.setStyle(Paint.Style.STROKE);
		currentPaint.setStrokeJoin(Paint.Join.ROUND);
		currentPaint.setTextSize(ctxtsize);
		currentPaint.setStrokeWidth(penSize);

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Setting isDrawing makes the draw thread resume repainting while the finger is down.
			drawingSurface.setDrawing(true);
			// Each stroke gets its own DrawingPath; MOVE and UP rely on a DOWN having created it
			// first.
			currentDrawingPath = new DrawingPath();
			currentDrawingPath.setPaint(currentPaint);
			currentDrawingPath.setPath(new Path());
			drawingSurface.getPreviewPath().setPaint(currentPaint);
			// The stored path and the preview path receive the same points so the preview shows
			// exactly what will be kept.
			currentBrush.mouseDown(currentDrawingPath.getPath(),
					motionEvent.getX(), motionEvent.getY());
			currentBrush.mouseDown(drawingSurface.getPreviewPath()
					.getPath(), motionEvent.getX(), motionEvent.getY());
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// MOVE extends both paths with the same coordinate.
			drawingSurface.setDrawing(true);
			currentBrush.mouseMove(currentDrawingPath.getPath(),
					motionEvent.getX(), motionEvent.getY());
			currentBrush.mouseMove(drawingSurface.getPreviewPath()
					.getPath(), motionEvent.getX(), motionEvent.getY());
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			currentBrush.mouseUp(drawingSurface.getPreviewPath()
					.getPath(), motionEvent.getX(), motionEvent.getY());
			// A fresh empty preview path stops the finished stroke from being drawn twice, once as
			// preview and once from the stack.
			drawingSurface.getPreviewPath().setPath(new Path());
			// The stroke gets its own Paint copy of the current color and width, so later color or
			// size changes to currentPaint do not alter strokes already finished.
			Paint p = new Paint();

			p.setColor(currentPaint.getColor());
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeJoin(Paint.Join.ROUND);

			p.setTextSize(ctxtsize);
			p.setStrokeWidth(penSize);
			currentDrawingPath.setPaint(p);
			drawingSurface.addDrawingPath(currentDrawingPath);
			// Runs after the path is stored, but the stack holds the same Path object, so this
			// final point still reaches the stored stroke.
			currentBrush.mouseUp(currentDrawingPath.getPath(),
					motionEvent.getX(), motionEvent.getY());

			// Alternates between 0 and 1 on each finished stroke.
			colorChangeCounter++;
			if (colorChangeCounter == 2)
				colorChangeCounter = 0;
		}
		// Returning true consumes DOWN, so the following MOVE and UP events keep arriving here.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_eraser:

			// Clears the stored strokes; the letter itself is redrawn by each remaining
			// DrawingPath and the font path.
			drawingSurface.resetCanvas();
			break;

		case R.id.btn_color:

			// The chosen color comes back through colorChanged.
			new ColorPickerDialog(this, this, currentPaint.getColor()).show();
			currentPaint.setColor(currentPaint.getColor());
			break;

		case R.id.btnPenSize:
			// Show a dialog with a seek bar for choosing the pen size.
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View customView = layoutInflater.inflate(R.layout.dialog_seekbar,
					(ViewGroup) findViewById(R.id.rootLayout));
			AlertDialog.Builder b = new AlertDialog.Builder(DrawingActivity.this);
			b.setView(customView);
			final AlertDialog alertDialog = b.create();

			alertDialog.show();

			SeekBar sb = (SeekBar) customView.findViewById(R.id.seekBar1);

			Button btn = (Button) customView.findViewById(R.id.btnCloseSeekBar);

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});

			// Progress maps one to one onto stroke width, starting at the current pen size.
			sb.setProgress(penSize);
			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					Log.i("INFO", "" + progress);
					penSize = progress;
					// Changing currentPaint affects the preview and the next strokes; finished
					// strokes keep their own Paint.
					currentPaint.setStrokeWidth(penSize);
					drawingSurface.getPreviewPath().setPaint(currentPaint);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			break;

		case R.id.btn_prev:
			// Previous keeps the stored strokes and only requests a redraw.
			drawingSurface.invalidate();
			listNumber--;

			if (listNumber == 0) {
				btn_prev.setEnabled(false);
				break;
			}

			btn_next.setEnabled(true);

			break;

		case R.id.btn_next:

			// Next clears the stored strokes before moving on, so the new letter starts blank.
			drawingSurface.resetCanvas();
			listNumber++;

			if (listNumber < 0) {
				listNumber = 0;
			}
			// With 5 entries, moving from index 3 to 4 reaches the last entry and disables next.
			if (listNumber < list.length - 1) {
				btn_prev.setEnabled(true);
			} else {

				btn_next.setEnabled(false);
			}

			break;

		}

	}

	public static int colorChangeCounter = 0;

	@Override
	public void colorChanged(int color) {

		// Receives the picked color as the dialog's listener and mutates currentPaint in place.
		currentPaint.setColor(color);
	}

}
