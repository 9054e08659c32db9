package com.melnenix.kidshindilearning;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: prints the levels HomeActivity lists and saves
 * a screenshot to target/home.png. The normal test run leaves it out; the README names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView levels = home.getListView();
		for (int i = 0; i < levels.getCount(); i++) {
			System.out.println("Level " + (i + 1) + ": " + levels.getItemAtPosition(i));
		}
		View screen = home.getWindow().getDecorView();
		// The decor view has a size only once setup has laid it out; a zero size would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels reach the bitmap only because the class runs in NATIVE graphics mode.
		screen.draw(new Canvas(shot));
		// The target folder must exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
