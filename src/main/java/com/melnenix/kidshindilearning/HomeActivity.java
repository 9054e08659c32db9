package com.melnenix.kidshindilearning;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the ten levels and opens the word screen for the one chosen.
 */
public class HomeActivity extends ListActivity {
	/** Name of the shared preferences file of the word screen and its dialog. */
	public static final String SETTING = "setting";
	/** Intent extra holding the level number, 1 to 10. */
	public static final String LEVEL = "level";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Row order in the levels array decides which level each row opens.
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.levels,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ActivityDisplayWords.class);
		// List positions start at 0 and levels at 1, so the third row (position 2) opens level 3.
		intent.putExtra(LEVEL, position + 1);
		startActivity(intent);
	}
}
