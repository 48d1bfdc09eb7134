/*
 * Launches the main activity through App.start and draws its decor view into an ARGB_8888 bitmap,
 * on a canvas backed by Robolectric's native graphics, then writes that bitmap as a PNG.
 */
package teldenex.filemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import teldenex.filemanager.activity.MainActivity;

/**
 * The host's part of starting the app (run only by the README's start command): launches the
 * launcher activity on a 1920x1080 screen and saves the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = App.start();
		View window = activity.getWindow().getDecorView();
		// Bitmap.createBitmap throws on a zero width or height, so the activity must already be
		// laid out when App.start returns.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
