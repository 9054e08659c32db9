/*
 * Checks that the home list shows ten levels and that choosing one starts the word screen with its
 * level number.
 */
package com.melnenix.kidshindilearning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void choosingALevelStartsTheWordScreenWithThatLevel() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(10, home.getListView().getCount());

		// Position 2 is the third row, so the LEVEL extra must be 3.
		shadowOf(home.getListView()).performItemClick(2);

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityDisplayWords.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra(HomeActivity.LEVEL, 0));
	}
}
