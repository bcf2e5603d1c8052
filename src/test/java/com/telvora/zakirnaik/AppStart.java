package com.telvora.zakirnaik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: launches it as Android would, shows Home's first page, prints its rows and saves
 * the screen to target/screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		final AppNavigationController activity = AppRunner.launch();
		AppRunner.waitFor(() -> Utility.videos2.size() > 0);
		AppRunner.waitFor(() -> true);
		System.out.println("Showing: " + activity.getCurrentVisibleFragment().getClass().getSimpleName());
		for (Video2 video : Utility.videos2) {
			System.out.println(video.getUploaded() + "  " + video.getVideoId() + "  " + video.getTitle());
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}
}
