/*
 * Shows a sequence of picture-and-word cards for the level number passed in the launching Intent.
 * It reads alternating word and image-name entries from a string-array resource into a list. Next
 * and Prev buttons and horizontal swipes on the main layout move one index through that list with
 * wrap-around. Each step that lands on a word sets the image, the word, the level-1 letter text
 * and the matching raw sound. Tapping the image stores the current image id and word in shared
 * preferences for the enlarged-image dialog, and the write button opens the drawing screen for the
 * shown index.
 */
package com.melnenix.kidshindilearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnenix.kidshindilearning.beans.GujWords;
import com.melnenix.kidshindilearning.paints.DrawingActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityDisplayWords extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	private AdView adView;
	private InterstitialAd interstitial;

	/**
	 * Only x1 (from ACTION_DOWN) and x3 (from ACTION_UP) decide a swipe's direction and length.
	 */
	private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
	/**
	 * Horizontal distance in pixels of the last finished swipe; it must exceed 150 to change the
	 * word.
	 */
	private float moveCount;

	private ArrayList<GujWords> words;
	private Button btnPrev, btnNext, btnwrite, btnPlaySound;
	private ImageView imgDisp;
	private TextView txtWord, txtMulakshar;

	/**
	 * Both alpha animations last one second and are shared by the word text and the image.
	 */
	Animation in, out;

	int levelNo = 1;

	private RelativeLayout rl;

	/**
	 * Starting at -1 lets the first nextQuestion call raise it to 0 and show the first word.
	 */
	int selectedIndex = -1;
	// Index of the word on screen; after a wrap step selectedIndex is -1 or words.size().
	int shownIndex = 0;

	/**
	 * Loaded only for level 1 and indexed by selectedIndex in step with words.
	 */
	private String[] mulakshar = null;

	private MediaPlayer wordSound;
	/**
	 * True only for level 9, where the write button is shown or hidden by the shown index.
	 */
	boolean isNumber = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_words_activity);

		words = new ArrayList<GujWords>();

		// Interstitial ad
		AdRequest adRequest = new AdRequest.Builder().build();
		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId(getString(R.string.admob_id_intersital));
		this.interstitial.loadAd(adRequest);

		// Bundle.getInt returns 0 when the key is missing, which falls to the default case of the
		// switch below.
		levelNo = getIntent().getExtras().getInt(HomeActivity.LEVEL);

		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(this);

		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);

		imgDisp = (ImageView) findViewById(R.id.imgDisp);
		imgDisp.setOnClickListener(this);

		txtWord = (TextView) findViewById(R.id.txtWord);

		btnwrite = (Button) findViewById(R.id.btnwrite);
		btnwrite.setOnClickListener(this);

		txtMulakshar = (TextView) findViewById(R.id.txtMulakshar);

		btnPlaySound = (Button) findViewById(R.id.btnPlaySound);
		btnPlaySound.setOnClickListener(this);

		// Image animations
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);

		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);

		Log.i("Info", "Level NO: " + levelNo);

		rl = (RelativeLayout) findViewById(R.id.main_layout);
		rl.setOnTouchListener(this);

		Resources res = getResources();
		String[] wordImagePairs = null;

		// The write button starts hidden; only levels 1 and 9 make it visible.
		btnwrite.setVisibility(View.GONE);

		// Levels outside 1 to 10 leave wordImagePairs null, which fails at the loop below.
		switch (this.levelNo) {
		case 1:
			mulakshar = res.getStringArray(R.array.mulaekshar_single);
			btnwrite.setVisibility(View.VISIBLE);
			wordImagePairs = res.getStringArray(R.array.mulaekshar);
			break;

		case 2:
			wordImagePairs = res.getStringArray(R.array.animal);
			break;

		case 3:
			wordImagePairs = res.getStringArray(R.array.fruit);
			break;

		case 4:
			wordImagePairs = res.getStringArray(R.array.flower);
			break;

		case 5:
			wordImagePairs = res.getStringArray(R.array.vegitable);
			break;

		case 6:
			wordImagePairs = res.getStringArray(R.array.birds);
			break;

		case 7:
			wordImagePairs = res.getStringArray(R.array.shape);
			break;

		case 8:
			wordImagePairs = res.getStringArray(R.array.color);
			break;

		case 9:
			wordImagePairs = res.getStringArray(R.array.number);
			isNumber = true;

			btnwrite.setVisibility(View.VISIBLE);
			break;
		case 10:
			wordImagePairs = res.getStringArray(R.array.vehicle);
			break;

		default:
			break;
		}

		GujWords tempGuj = new GujWords();
		// Each even i holds a word and i + 1 its image name, so a 6-entry array gives 3 words; an
		// odd-length array throws on the last i + 1.
		for (int i = 0; i < wordImagePairs.length; i++) {
			if (i % 2 == 0) {
				tempGuj.setGujWord(wordImagePairs[i]);
				tempGuj.setImgName(wordImagePairs[i + 1]);
				words.add(tempGuj);
				Log.i("Info", "words: " + words);
				// A fresh object after each add keeps every list entry distinct.
				tempGuj = new GujWords();
			}
		}

		selectedIndex = -1;
		Log.i("Info", "Level NO: " + wordImagePairs);

		// Shows index 0, and because 0 % 10 == 0 it also tries the interstitial; if that ad is not
		// loaded yet, a new one starts loading.
		nextQuestion();

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_id_banner));

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_ads);
		layout.addView(adView);

		// Initiate a generic request to load it with an ad.
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	/**
	 * Wrap example with 5 words: at index 4 a call raises it to 5, words.get(5) throws, the index
	 * becomes -1 and word 4 stays on screen; the next call shows index 0.
	 */
	private void nextQuestion() {
		selectedIndex++;

		// Comparing one below the new index, this check passes even when selectedIndex equals
		// words.size(); the IndexOutOfBoundsException from words.get is then caught and the index
		// wraps to -1.
		if (words.size() > selectedIndex - 1) {
			try {
				Log.i("ImagenAME: ", words.get(selectedIndex).getImgName());
				int drawableResourceId = this.getResources().getIdentifier(
						words.get(selectedIndex).getImgName(), "drawable",
						this.getPackageName());

				
				imgDisp.setImageResource(drawableResourceId);
				txtWord.setText(words.get(selectedIndex).getGujWord());
				// shownIndex is updated only after the list lookup succeeds, so image taps, sound
				// and the write screen use the visible word.
				shownIndex = selectedIndex;

				txtWord.startAnimation(out);
				// The second startAnimation replaces the first, so the visible effect is the
				// fade-in.
				txtWord.startAnimation(in);
				
				imgDisp.startAnimation(out);
				imgDisp.startAnimation(in);
			 

				if (levelNo == 1) {
					txtMulakshar.setText(mulakshar[selectedIndex]);
				} else {
					txtMulakshar.setText("");
				}
				// playSound reads shownIndex, so it has to come after that field is set.
				playSound();
			} catch (Exception e) {
				selectedIndex = -1;
			}
		} else {
			selectedIndex = -1;
		}

		// Only exact multiples of ten, including the first word, trigger the interstitial; after
		// a wrap the index is -1, and -1 % 10 is -1 in Java.
		if (selectedIndex % 10 == 0) {
			displayInterstitial();
		}

		if (isNumber) {
			// Only the first nine number entries (index 0 to 8) offer the
			// writing screen; from index 9 the button is hidden.
			if (shownIndex >= 9) {
				btnwrite.setVisibility(View.INVISIBLE);
			} else {
				btnwrite.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Wrap example with 5 words: at index 0 a call lowers it to -1, the else branch sets it to 5
	 * and the screen is unchanged; the next call shows index 4.
	 */
	private void prevQuestion() {

		selectedIndex--;
		// Stepping back from 0 wraps to words.size(), so the next Prev
		// press shows the last word.
		if (selectedIndex >= 0) {
			try {
				int drawableResourceId = this.getResources().getIdentifier(
						words.get(selectedIndex).getImgName(), "drawable",
						this.getPackageName());

				imgDisp.setImageResource(drawableResourceId);
				txtWord.setText(words.get(selectedIndex).getGujWord());
				shownIndex = selectedIndex;
				
				txtWord.startAnimation(out);
				txtWord.startAnimation(in);
				
				imgDisp.startAnimation(out);
				imgDisp.startAnimation(in);

				if (levelNo == 1) {
					txtMulakshar.setText(mulakshar[selectedIndex]);
				} else {
					txtMulakshar.setText("");
				}
				playSound();
			} catch (Exception e) {
				// Restores the index after a failed lookup so it points at the word still shown.
				selectedIndex++;
			}

		} else {
			selectedIndex = words.size();
		}
		if (isNumber) {
			if (shownIndex >= 9) {
				btnwrite.setVisibility(View.INVISIBLE);
			} else {
				btnwrite.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			nextQuestion();
			break;

		case R.id.btnPrev:
			prevQuestion();
			break;

		case R.id.imgDisp:
			// The dialog reads the preferences in its onCreate, which runs during show(), so
			// commit must happen before show.
			ImageDisplayDialog dialog = new ImageDisplayDialog(this);
			SharedPreferences shared = getSharedPreferences(
					HomeActivity.SETTING, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = shared.edit();
			edit.putInt("imageid", this.getResources().getIdentifier(
					words.get(shownIndex).getImgName(), "drawable",
					this.getPackageName()));
			edit.putString("word", words.get(shownIndex).getGujWord());
			edit.commit();
			dialog.show();
			break;

		case R.id.btnwrite:
			Intent intent = new Intent(this, DrawingActivity.class);
			intent.putExtra("index", shownIndex);
			if (levelNo == 9) {
				intent.putExtra("isnumber", true);
			} else {
				intent.putExtra("isnumber", false);
			}
			this.startActivity(intent);
			break;

		case R.id.btnPlaySound:
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int intMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float seventy = 0.7f;
			// Example: a maximum of 15 gives 10, because 10.5 is truncated.
			int intSeventyVolume = (int) (intMaxVolume * seventy);
			int curRingVol = audio.getStreamVolume(AudioManager.STREAM_RING);
			// The music stream is raised to 70 percent only when the ring volume is 5 or less;
			// otherwise the music volume is left as it is.
			if (curRingVol <= 5) {
				audio.setStreamVolume(AudioManager.STREAM_MUSIC,
						intSeventyVolume, 0);
			}
			playSound();
			break;

		default:
			break;
		}
	}

	/**
	 * A rightward swipe over 150 px goes to the previous word, a leftward one to the next word.
	 * Shorter or vertical swipes do nothing, and the return value is not used by onTouch.
	 */
	public boolean touchChangeWord(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();
			break;
		case MotionEvent.ACTION_UP:

			x3 = event.getX();
			y3 = event.getY();

			if (x1 < x3) {

				moveCount = x3 - x1;
				if (moveCount > 150) {
					Log.i("INFO", "Move Next");
					prevQuestion();
				}
			} else if (x1 > x3) {

				moveCount = x1 - x3;
				if (moveCount > 150) {
					Log.i("INFO", "Move nexy");
					nextQuestion();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Plays the raw resource named "rc_" plus the shown word's image name, such as "rc_apple" for
	 * "apple". A missing resource makes openRawResourceFd throw, and the outer catch silently
	 * drops it.
	 */
	public void playSound() {
		try {
			int resID = getBaseContext().getResources().getIdentifier(
					"rc_" + words.get(shownIndex).getImgName(), "raw",
					"com.melnenix.kidshindilearning");

			AssetFileDescriptor afd = getBaseContext().getResources()
					.openRawResourceFd(resID);

			// Reset MediaPlayer before using it
			if (wordSound == null) {
				wordSound = new MediaPlayer();
			}

			try {
				// reset returns the reused player to the idle state, which setDataSource requires.
				wordSound.reset();
				wordSound.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				wordSound.prepare();
				wordSound.start();
				afd.close();
			} catch (IllegalArgumentException e) {
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			} catch (IllegalStateException e) {
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			} catch (IOException e) {
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for the main layout consumes ACTION_DOWN, so the later MOVE and UP events
		// of the swipe reach touchChangeWord.
		switch (v.getId()) {
		case R.id.main_layout:
			touchChangeWord(v, event);
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (wordSound != null) {
			wordSound.release();
		}
		super.onDestroy();
	}

	/**
	 * When the ad is not loaded, it is discarded and a fresh one starts loading. It can then
	 * appear only on a later step whose index is a multiple of ten.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			this.interstitial = new InterstitialAd(this);
			this.interstitial.setAdUnitId(getString(R.string.admob_id_intersital));
			this.interstitial.loadAd(adRequest);
		}
	}
}
