/*
 * Robolectric tests of the word screen, each reaching it as a child does, through the level list
 * of HomeActivity and the intent that list starts. The tests then drive buttons, swipes and the
 * picture and check the shown word, letter and picture, the sound player, the picture dialog and
 * the write button. openLevel and swipe are public so the tracing-screen tests can reuse them to
 * open a level and draw strokes.
 */
package com.melnenix.kidshindilearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.melnenix.kidshindilearning.paints.DrawingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityDisplayWordsTest {

	/** Opens a level the way a child does: HomeActivity's list, then the word screen it starts. */
	public static ActivityDisplayWords openLevel(int level) {
		return levelController(level).get();
	}

	/**
	 * Clicks row level - 1 because HomeActivity adds one to the position, then builds the word
	 * screen from the exact intent that was started, so the LEVEL extra arrives as in the app; the
	 * controller is returned so a test can later drive pause, stop and destroy.
	 */
	private static ActivityController<ActivityDisplayWords> levelController(int level) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home.getListView()).performItemClick(level - 1);
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityDisplayWords.class, started).setup();
	}

	private static String text(ActivityDisplayWords screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Compares pictures by the resource id the drawable was made from, so assertions can name
	 * R.drawable constants instead of comparing bitmaps.
	 */
	private static int picture(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void click(ActivityDisplayWords screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	/**
	 * Outside level 1 the letter view is empty, and the banner is added as the first child of the
	 * ads layout.
	 */
	@Test
	public void levelShowsItsFirstWordWithPictureAndBanner() {
		ActivityDisplayWords screen = openLevel(3);
		assertEquals("सेब", text(screen, R.id.txtWord));
		assertEquals(R.drawable.apple, picture((ImageView) screen.findViewById(R.id.imgDisp)));
		assertEquals("", text(screen, R.id.txtMulakshar));
		LinearLayout ads = (LinearLayout) screen.findViewById(R.id.layout_ads);
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void levelOneShowsTheLetterOfEachWord() {
		ActivityDisplayWords screen = openLevel(1);
		assertEquals("क", text(screen, R.id.txtMulakshar));
		assertEquals("कबूतर", text(screen, R.id.txtWord));
		click(screen, R.id.btnNext, 1);
		assertEquals("ख", text(screen, R.id.txtMulakshar));
		assertEquals("खरगोश", text(screen, R.id.txtWord));
		assertEquals(R.drawable.rabbit, picture((ImageView) screen.findViewById(R.id.imgDisp)));
	}

	/**
	 * As asserted, wrapping takes two clicks at each end: the first Prev on the opening word
	 * leaves it shown, the second jumps to the word at the end of the list, and from there two
	 * Nexts are needed to reach the opening word again.
	 */
	@Test
	public void nextAndPrevWrapAtBothEnds() {
		ActivityDisplayWords screen = openLevel(9);
		click(screen, R.id.btnPrev, 1);
		assertEquals("एक", text(screen, R.id.txtWord));
		click(screen, R.id.btnPrev, 1);
		assertEquals("दस", text(screen, R.id.txtWord));
		click(screen, R.id.btnPrev, 1);
		assertEquals("नौ", text(screen, R.id.txtWord));
		click(screen, R.id.btnNext, 1);
		assertEquals("दस", text(screen, R.id.txtWord));
		click(screen, R.id.btnNext, 2);
		assertEquals("एक", text(screen, R.id.txtWord));
	}

	/** Touches down at fromX, moves halfway and lifts at toX, all at height y. */
	public static void swipe(View view, float fromX, float toX, float y) {
		// All three events share one down time and are spaced 10 ms apart with no meta state;
		// dispatching them straight to the view needs no window, which also lets the tracing tests
		// draw strokes with it.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/**
	 * Worked distances: 300 to 100 moves 200 pixels left and shows another word, 100 to 300 moves
	 * 200 right and returns to the word before, while 250 to 100 moves exactly 150, not more, and
	 * leaves the word alone.
	 */
	@Test
	public void swipeOfMoreThan150PixelsChangesTheWord() {
		ActivityDisplayWords screen = openLevel(2);
		View main = screen.findViewById(R.id.main_layout);
		swipe(main, 300, 100, 5);
		assertEquals("बाघ", text(screen, R.id.txtWord));
		swipe(main, 100, 300, 5);
		assertEquals("शेर", text(screen, R.id.txtWord));
		swipe(main, 250, 100, 5);
		assertEquals("शेर", text(screen, R.id.txtWord));
	}

	@Test
	public void playSoundPlaysTheWordsSoundAndRaisesQuietMusic() throws Exception {
		// Maps each descriptor source to a string built from its offset, so the data source the
		// screen sets can be compared with one built from the same raw resource.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Gives every source a 300 ms duration and no preparation delay, so a player starts as
		// soon as the screen asks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records the shadow of each player created, so the test can count players and read their
		// state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<ActivityDisplayWords> controller = levelController(4);
		ActivityDisplayWords screen = controller.get();
		click(screen, R.id.btnNext, 1);
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// With the ring volume at 6 a music volume of 1 is left as it is when the sound plays.
		audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		click(screen, R.id.btnPlaySound, 1);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// One player exists after the first play, and it is playing the raw sound of level 4's
		// second word.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Opening the resource the same way gives the same offset and length the screen used.
		AssetFileDescriptor lotus = screen.getResources().openRawResourceFd(R.raw.rc_lotus);
		assertEquals(DataSource.toDataSource(lotus.getFileDescriptor(), lotus.getStartOffset(),
				lotus.getDeclaredLength()), players.get(0).getDataSource());

		// With the ring volume at 5 the music volume is raised to 70 percent of the maximum,
		// truncated: a maximum of 15 would give 10.
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		click(screen, R.id.btnPlaySound, 1);
		assertEquals((int) (max * 0.7f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The second play reused the first player, and tearing the screen down leaves that player
		// in END, the state after release.
		controller.pause().stop().destroy();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void tappingThePictureOpensItLargeUntilClosed() {
		ActivityDisplayWords screen = openLevel(6);
		click(screen, R.id.btnNext, 1);
		click(screen, R.id.imgDisp, 1);

		// Takes the dialog shown most recently, the one the picture tap opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ImageDisplayDialog);
		assertTrue(dialog.isShowing());
		assertEquals("तोता", ((TextView) dialog.findViewById(R.id.txtLevelHeading)).getText().toString());
		assertEquals(R.drawable.parrot, picture((ImageView) dialog.findViewById(R.id.img_large_disp)));
		dialog.findViewById(R.id.btnclose).performClick();
		assertFalse(dialog.isShowing());

		// Prev past the first word leaves it on screen; its picture still opens.
		click(screen, R.id.btnPrev, 2);
		// The first of the two Prevs went back from the second word to the first, so the dialog
		// shows the first word and its picture.
		click(screen, R.id.imgDisp, 1);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("मोर", ((TextView) dialog.findViewById(R.id.txtLevelHeading)).getText().toString());
		assertEquals(R.drawable.peacock, picture((ImageView) dialog.findViewById(R.id.img_large_disp)));
	}

	/**
	 * Level 5 hides the button as GONE, taking no space, while level 9 shows it through the ninth
	 * word (eight Nexts), makes it INVISIBLE, keeping its space, on the tenth, and shows it again
	 * on going back.
	 */
	@Test
	public void writeButtonShowsOnLevelsOneAndNineUpToTheNinthNumber() {
		assertEquals(View.VISIBLE, openLevel(1).findViewById(R.id.btnwrite).getVisibility());
		assertEquals(View.GONE, openLevel(5).findViewById(R.id.btnwrite).getVisibility());
		ActivityDisplayWords numbers = openLevel(9);
		click(numbers, R.id.btnNext, 8);
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.btnwrite).getVisibility());
		click(numbers, R.id.btnNext, 1);
		assertEquals(View.INVISIBLE, numbers.findViewById(R.id.btnwrite).getVisibility());
		click(numbers, R.id.btnPrev, 1);
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.btnwrite).getVisibility());
	}

	@Test
	public void writeButtonOpensTracingWithTheWordsIndex() {
		// After three Nexts the intent carries index 3, the zero-based position of the shown word,
		// and level 9 marks it as a number.
		ActivityDisplayWords numbers = openLevel(9);
		click(numbers, R.id.btnNext, 3);
		click(numbers, R.id.btnwrite, 1);
		Intent started = shadowOf(numbers).getNextStartedActivity();
		assertEquals(DrawingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("index", -1));
		assertTrue(started.getBooleanExtra("isnumber", false));
	}
}
