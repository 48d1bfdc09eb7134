/*
 * Checks MainActivity's first screen on a 1920x1080 test display. It covers the stored display
 * size and text factor, the design sizes of the four entry tiles and the disk tile, and starting
 * focus with the hover frame on the image entry.
 */
package teldenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import teldenex.filemanager.activity.MainActivity;
import teldenex.filemanager.util.FileManagerApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnTheMainScreenScaledToTheDisplay() {
		MainActivity a = App.start();
		assertEquals(1920, FileManagerApplication.screenWidth);
		assertEquals(1080, FileManagerApplication.screenHeight);
		// 1920 / 1920 divided by density 1 gives exactly 1.
		assertEquals(1f, FileManagerApplication.frontSize, 0f);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_main).getVisibility());
		for (int id : new int[] { R.id.iv_img, R.id.iv_video, R.id.iv_apk, R.id.iv_all }) {
			View entry = a.findViewById(id);
			assertEquals(444, entry.getWidth());
			assertEquals(564, entry.getHeight());
		}
		View disk = a.findViewById(R.id.iv_d);
		assertEquals(303, disk.getWidth());
		assertEquals(130, disk.getHeight());
		assertTrue(a.findViewById(R.id.iv_img).hasFocus());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_hover).getVisibility());
	}

	@Test
	public void compactScreenIsFiveEighthsOfTheDesign() {
		MainActivity a = App.start();
		// After create1 each size is the design size times 1200/1920 or 675/1080, truncated: 444
		// becomes 277, 564 becomes 352, 303 becomes 189 and 130 becomes 81.
		a.create1();
		App.idle();
		View entry = a.findViewById(R.id.iv_video);
		assertEquals((int) (1200 / 1920f * 444), entry.getWidth());
		assertEquals((int) (675 / 1080f * 564), entry.getHeight());
		View disk = a.findViewById(R.id.iv_d);
		assertEquals((int) (1200 / 1920f * 303), disk.getWidth());
		assertEquals((int) (675 / 1080f * 130), disk.getHeight());
	}
}
