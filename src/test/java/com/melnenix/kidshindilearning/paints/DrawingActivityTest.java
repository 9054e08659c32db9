/*
 * Robolectric tests, with native graphics, of the tracing screen, always opened through the word
 * screen's write button. They cover how strokes are stored and painted, the colour and pen-size
 * dialogs, moving through the letters, the draw thread's start and stop, zoom, undo and redo, and
 * drawing of the guide letter. Assertions read DrawingActivity's static list, listNumber, dispy
 * and screenheight directly, so each value comes from the tracing screen opened last in the test.
 */
package com.melnenix.kidshindilearning.paints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.melnenix.kidshindilearning.ActivityDisplayWords;
import com.melnenix.kidshindilearning.ActivityDisplayWordsTest;
import com.melnenix.kidshindilearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

	/** Opens the tracing screen through the word screen's write button, after {@code next} words. */
	private static DrawingActivity openTracing(int level, int next) {
		// The Next clicks choose which word's letter or digit is traced, and the write button is
		// only visible on levels 1 and 9 up to the ninth number, so callers stay within those.
		ActivityDisplayWords words = ActivityDisplayWordsTest.openLevel(level);
		for (int i = 0; i < next; i++) {
			words.findViewById(R.id.btnNext).performClick();
		}
		words.findViewById(R.id.btnwrite).performClick();
		return Robolectric.buildActivity(DrawingActivity.class,
				shadowOf(words).getNextStartedActivity()).setup().get();
	}

	private static DrawingSurface surface(DrawingActivity tracing) {
		return (DrawingSurface) tracing.findViewById(R.id.drawingSurface);
	}

	private static void stroke(DrawingActivity tracing, float y) {
		// A stroke is a horizontal line from x 10 to x 100 at height y, made of one down, one move
		// and one up.
		ActivityDisplayWordsTest.swipe(surface(tracing), 10, 100, y);
	}

	private static Paint lastStroke(DrawingActivity tracing) {
		// The last entry of the current stack is the stroke drawn most recently.
		java.util.List<DrawingPath> strokes = surface(tracing).getCommandManager().getCurrentStack();
		return strokes.get(strokes.size() - 1).getPaint();
	}

	@Test
	public void aStrokeIsStoredInTheCurrentColourAndSizeOverTheWordsLetter() {
		// Two Nexts on level 1 select the third letter, and one stroke adds exactly one path,
		// painted cyan and 12 wide by default, with the preview path emptied after the finger
		// lifts.
		DrawingActivity tracing = openTracing(1, 2);
		assertEquals("ग", DrawingActivity.list[DrawingActivity.listNumber]);
		stroke(tracing, 40);

		assertEquals(1, surface(tracing).getCommandManager().getCurrentStack().size());
		assertEquals(Color.CYAN, lastStroke(tracing).getColor());
		assertEquals(12f, lastStroke(tracing).getStrokeWidth(), 0);
		assertTrue(surface(tracing).getPreviewPath().getPath().isEmpty());
	}

	@Test
	public void numbersTraceTheDigitOfTheWord() {
		openTracing(9, 4);
		assertEquals("५", DrawingActivity.list[DrawingActivity.listNumber]);
	}

	@Test
	public void eraserClearsTheStrokes() {
		DrawingActivity tracing = openTracing(1, 0);
		stroke(tracing, 40);
		stroke(tracing, 80);
		tracing.findViewById(R.id.btn_eraser).performClick();
		// One eraser tap removes every stored stroke, not just the last one.
		assertEquals(0, surface(tracing).getCommandManager().getCurrentStack().size());
	}

	@Test
	public void colourChosenInTheDialogPaintsTheNextStroke() {
		DrawingActivity tracing = openTracing(1, 0);
		tracing.findViewById(R.id.btn_color).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// The content frame's first child is the row the dialog set as its content view.
		ViewGroup row = (ViewGroup) picker.findViewById(android.R.id.content);
		row = (ViewGroup) row.getChildAt(0);
		// The current colour, cyan, sits first, as ColorPickerDialog puts the initial colour
		// first.
		assertEquals(Color.CYAN, ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
		// The red swatch is looked up by colour because the swatch order depends on the initial
		// colour.
		for (int i = 0; i < row.getChildCount(); i++) {
			if (((ColorDrawable) row.getChildAt(i).getBackground()).getColor() == Color.RED) {
				row.getChildAt(i).performClick();
			}
		}
		assertFalse(picker.isShowing());
		stroke(tracing, 40);
		assertEquals(Color.RED, lastStroke(tracing).getColor());
	}

	@Test
	public void penSizeSeekBarSetsTheStrokeWidthUntilClosed() {
		DrawingActivity tracing = openTracing(1, 0);
		tracing.findViewById(R.id.btnPenSize).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		// The seek bar opens at the current width, 12; a change applies to the next stroke while
		// the dialog is still open, and the close button then dismisses it.
		assertEquals(12, bar.getProgress());
		bar.setProgress(30);
		stroke(tracing, 40);
		assertEquals(30f, lastStroke(tracing).getStrokeWidth(), 0);
		dialog.findViewById(R.id.btnCloseSeekBar).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void nextAndPrevMoveThroughTheLettersAndDisableAtTheEnds() {
		// On the first letter Prev is disabled; after eight Nexts on level 9 the ninth digit is
		// the last one, so Next is disabled.
		assertFalse(openTracing(1, 0).findViewById(R.id.btn_prev).isEnabled());
		assertFalse(openTracing(9, 8).findViewById(R.id.btn_next).isEnabled());
		DrawingActivity tracing = openTracing(1, 1);
		View prev = tracing.findViewById(R.id.btn_prev);
		View next = tracing.findViewById(R.id.btn_next);
		// Opened at index 1, Next gives 2, and two Prevs give 0, where Prev becomes disabled.
		next.performClick();
		assertEquals(2, (int) DrawingActivity.listNumber);
		prev.performClick();
		prev.performClick();
		assertEquals(0, (int) DrawingActivity.listNumber);
		assertFalse(prev.isEnabled());
		// Clicking until Next disables must stop on the last index, and from there Prev is
		// enabled, and one Prev enables Next again.
		while (next.isEnabled()) {
			next.performClick();
		}
		assertEquals(DrawingActivity.list.length - 1, (int) DrawingActivity.listNumber);
		assertTrue(prev.isEnabled());
		prev.performClick();
		assertTrue(next.isEnabled());
	}

	@Test
	public void drawingStartsAgainWhenTheSurfaceIsCreatedAgain() {
		DrawingSurface drawing = surface(openTracing(1, 0));
		// A Java thread cannot be started twice, so the second round passes only if creating the
		// surface starts a fresh thread; the check right after surfaceDestroyed needs that thread
		// to have ended by then.
		for (int i = 0; i < 2; i++) {
			drawing.surfaceCreated(drawing.getHolder());
			assertTrue(drawing.getThread().isAlive());
			drawing.surfaceDestroyed(drawing.getHolder());
			assertFalse(drawing.getThread().isAlive());
		}
	}

	/** Runs one frame of the draw loop into a bitmap the size of the screen's height. */
	private static Bitmap frame(DrawingSurface drawing) {
		// A square bitmap whose side is the screen height holds the frame.
		Bitmap bitmap = Bitmap.createBitmap(DrawingActivity.screenheight, DrawingActivity.screenheight,
				Bitmap.Config.ARGB_8888);
		// lockCanvas hands out a canvas on the bitmap; any other holder call clears the run flag
		// and returns null, so the loop ends after one frame.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return new Canvas(bitmap);
					}
					drawing.set_run(false);
					return null;
				});
		drawing.set_run(true);
		// run is called on the test thread rather than started, so the frame is complete when it
		// returns.
		drawing.new DrawThread(holder).run();
		return bitmap;
	}

	@Test
	public void zoomScalesTheWholeFrame() {
		DrawingActivity tracing = openTracing(1, 0);
		stroke(tracing, 40);
		DrawingSurface drawing = surface(tracing);
		Bitmap plain = frame(drawing);
		// The same stroke drawn at zoom 2 must change the pixels of the frame.
		drawing.setZoomLevel(2);
		assertFalse(plain.sameAs(frame(drawing)));
	}

	@Test
	public void undoAndRedoMoveStrokesBetweenTheStacks() {
		DrawingActivity tracing = openTracing(1, 0);
		DrawingSurface drawing = surface(tracing);
		stroke(tracing, 40);
		stroke(tracing, 80);
		// Undo moves the last of the two strokes to the redo side, and redo moves it back, leaving
		// nothing to redo.
		drawing.undo();
		assertEquals(1, drawing.getCommandManager().getCurrentStack().size());
		assertTrue(drawing.hasMoreRedo());
		drawing.redo();
		assertEquals(2, drawing.getCommandManager().getCurrentStack().size());
		assertFalse(drawing.hasMoreRedo());
	}

	@Test
	public void commandManagerKeepsRedoUntilANewStroke() {
		CommandManager manager = new CommandManager();
		// Undo on an empty manager does nothing and gives no redo.
		manager.undo();
		assertFalse(manager.hasMoreRedo());
		DrawingPath first = new DrawingPath();
		manager.addCommand(first);
		manager.addCommand(new DrawingPath());
		manager.undo();
		// After two adds and an undo, clearAllPath empties the undo side but keeps the undone path
		// for redo, and the next add drops that redo.
		manager.clearAllPath();
		assertFalse(manager.hasMoreUndo());
		assertTrue(manager.hasMoreRedo());
		manager.addCommand(first);
		assertFalse(manager.hasMoreRedo());
	}

	@Test
	public void guideLetterAndStrokesDrawOnACanvas() {
		DrawingActivity tracing = openTracing(1, 0);
		stroke(tracing, 40);
		Bitmap bitmap = Bitmap.createBitmap(DrawingActivity.screenheight, DrawingActivity.screenheight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		surface(tracing).getFontPath().draw(canvas);
		// Counts pixels that are not white in the row 5 pixels above the letter's baseline dispy,
		// to show the guide letter was drawn.
		int letter = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			if (bitmap.getPixel(x, DrawingActivity.dispy - 5) != Color.WHITE) {
				letter++;
			}
		}
		assertTrue(letter > 0);
		// The point (60, 40) lies on the stroke from x 10 to 100 at height 40: it stays white
		// while only the letter is drawn and changes once the stored strokes run.
		assertEquals(Color.WHITE, bitmap.getPixel(60, 40));
		surface(tracing).getCommandManager().executeAll(canvas, null);
		assertNotEquals(Color.WHITE, bitmap.getPixel(60, 40));
	}
}
