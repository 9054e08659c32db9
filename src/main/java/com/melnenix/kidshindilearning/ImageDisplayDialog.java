/*
 * Shows an enlarged picture and its word in a dialog without a title bar. Both come from the
 * shared-preferences keys "imageid" and "word", which the caller writes just before show(). The
 * close button dismisses the dialog through back handling.
 */
package com.melnenix.kidshindilearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageDisplayDialog extends Dialog implements View.OnClickListener {

	public Activity activity;
	public Dialog dialog;

	Button btnclose;

	ImageView imgLarge;

	private SharedPreferences settings;

	TextView txtLevelHeading;

	private Typeface tp;

	boolean isLevelCompleted = false;
	int levelNo = 1;
	int lastLevelScore = 0;

	public ImageDisplayDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		// Typeface.createFromAsset throws if the font asset is not found.
		tp = Typeface.createFromAsset(activity.getBaseContext().getAssets(),
				"BGOT.TTF");
		settings = activity.getSharedPreferences(HomeActivity.SETTING, Context.MODE_PRIVATE);

		imgLarge = (ImageView) findViewById(R.id.img_large_disp);
		// Falls back to the apple drawable when no image id has been stored.
		int imageid = settings.getInt("imageid", R.drawable.apple);
		imgLarge.setImageResource(imageid);

		txtLevelHeading = (TextView) findViewById(R.id.txtLevelHeading);
		txtLevelHeading.setTypeface(tp);
		txtLevelHeading.setText(settings.getString("word", ""));

		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setOnClickListener(this);
 
	}

	@Override
	public void onClick(View v) {
		// On a Dialog, back handling cancels and dismisses it.
		onBackPressed();
	}

}
