/*
 * Exercises the four lists from end to end: scan results and count labels, the 8-per-page grids on
 * the page wheel, opening files and folders, and moving between pages by keys and swipes. The
 * static helpers at the end find the wheel, its page grids and its labels, and DeleteAndExitTest
 * uses them too. A grid's tag is its page number, and assertPage shows that the first wheel child
 * need not be page 0, so child index and page index can differ.
 */
package teldenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import teldenex.filemanager.activity.MainActivity;
import teldenex.filemanager.bean.MediaInfo;
import teldenex.filemanager.wedgit.PageWheelLinearLayout;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private final File sd = Environment.getExternalStorageDirectory();

	@Test
	public void imagesShowInPagesOfEight() throws Exception {
		for (int i = 0; i < 10; i++) {
			App.file(sd, "pics/p" + i + ".png");
		}
		MainActivity a = App.start();
		// OK on the first entry, which has focus at start, opens the image list.
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_img).getVisibility());
		assertEquals("10张", text(a, R.id.tv_img_number));
		// Ten images make two pages, one of eight and one of two.
		assertEquals("第1/2页", text(a, R.id.tv_page));
		View frame = a.findViewById(R.id.iv_kuang);
		assertEquals(View.VISIBLE, frame.getVisibility());
		// The frame sits on the first cell, at the design origin on 1920x1080.
		assertEquals(70f, frame.getX(), 0);
		assertEquals(250f, frame.getY(), 0);
		assertEquals(8, grid(a, 0).getChildCount());
		assertEquals(2, grid(a, 1).getChildCount());
		View cell = grid(a, 0).getChildAt(0);
		assertTrue(((TextView) cell.findViewById(R.id.grid_item_name)).getText().toString().endsWith(".png"));
	}

	@Test
	public void noImagesShowsTheNoDataImage() {
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_no_data).getVisibility());
		assertEquals("0张", text(a, R.id.tv_img_number));
	}

	@Test
	public void videosAndMusicAreCountedWithoutUnit() throws Exception {
		App.file(sd, "a.mp4");
		// An upper-case extension still counts as media, and the .txt file does not.
		App.file(sd, "music/b.MP3");
		App.file(sd, "c.txt");
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_video).getVisibility());
		assertEquals("2", text(a, R.id.tv_video_number));
		assertEquals(2, grid(a, 0).getChildCount());
	}

	@Test
	public void apksShowTheirOwnIcon() throws Exception {
		// Uses the build's packaged resource archive as the APK file, so the test needs that
		// archive to exist at this path.
		Files.copy(new File("target/aapt/resources.ap_").toPath(), new File(sd, "app.apk").toPath());
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("1个", text(a, R.id.tv_apk_number));
		View cell = grid(a, 0).getChildAt(0);
		assertEquals("app.apk", ((TextView) cell.findViewById(R.id.grid_item_name)).getText().toString());
		MediaInfo info = (MediaInfo) grid(a, 0).getAdapter().getItem(0);
		assertNotNull(info.getApk_icon());
		// The cell shows the APK's own icon because apk_icon is set and bitmap is not.
		assertEquals(info.getApk_icon(), ((ImageView) cell.findViewById(R.id.grid_item_icon)).getDrawable());
	}

	@Test
	public void allFilesOpensFoldersAndBackReturnsToTheFolderLeft() throws Exception {
		for (int i = 0; i < 9; i++) {
			App.file(sd, "f" + i + ".txt");
		}
		App.file(sd, "sub/in.txt");
		MainActivity a = App.start();
		openAllFiles(a);
		assertEquals("10个", text(a, R.id.tv_all_number));
		// k is the folder's index across the whole list: k / 8 is its page and k % 8 its cell.
		// Index 9, for example, is cell 1 of page 1.
		int k = indexOf(a, "sub");
		grid(a, k / 8).performItemClick(null, k % 8, 0);
		App.idle();
		assertEquals("1个", text(a, R.id.tv_all_number));

		// BACK reloads the parent listing on the page that held the folder, with the folder
		// selected.
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals("10个", text(a, R.id.tv_all_number));
		assertEquals("第" + (k / 8 + 1) + "/2页", text(a, R.id.tv_page));
		GridView page = grid(a, wheel(a).getCurrentPos());
		assertTrue(page.hasFocus());
		assertEquals("sub", ((MediaInfo) page.getSelectedItem()).getName());

		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_main).getVisibility());
		assertTrue(a.findViewById(R.id.iv_all).hasFocus());
	}

	@Test
	public void aFolderThatIsGoneShowsAnErrorAndKeepsTheListing() throws Exception {
		// sub holds only the folder named gone, so opening sub lists one entry.
		File gone = App.file(sd, "sub/gone/x.txt");
		App.file(sd, "a.txt");
		MainActivity a = App.start();
		openAllFiles(a);
		grid(a, 0).performItemClick(null, indexOf(a, "sub"), 0);
		App.idle();
		// x.txt is removed first so that the then empty folder can be deleted.
		gone.delete();
		gone.getParentFile().delete();
		// Cell 0 inside sub is now a missing path. open sends it to the handler as a folder, and
		// the error leaves the listing as it was.
		grid(a, 0).performItemClick(null, 0, 0);
		App.idle();
		assertEquals(a.getString(R.string.file_error), ShadowToast.getTextOfLatestToast());
		assertEquals("1个", text(a, R.id.tv_all_number));
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_all).getVisibility());
		assertEquals("2个", text(a, R.id.tv_all_number));
	}

	@Test
	public void okOnAFileViewsItOrSaysNoAppTakesIt() throws Exception {
		File img = App.file(sd, "p.png");
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(img), view.getData());
		assertEquals("image/png", view.getType());

		// With activity checking on, the shadow throws for an intent that no activity resolves,
		// and open turns that into PATH_ERROR.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(a.getString(R.string.operation_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagingCarriesTheColumnOverByKeysAndSwipes() throws Exception {
		for (int i = 0; i < 10; i++) {
			App.file(sd, "p" + i + ".jpg");
		}
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// RIGHT selects cell 1, and DOWN moves to cell 5 in the same column.
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(5, grid(a, 0).getSelectedItemPosition());
		// DOWN from the bottom row moves to the next page, keeping the column, so it lands on cell
		// 1.
		App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(grid(a, 1).hasFocus());
		assertEquals(1, grid(a, 1).getSelectedItemPosition());
		assertEquals("第2/2页", text(a, R.id.tv_page));
		assertEquals(1, wheel(a).getCurrentPos());
		// UP from the top row returns to the bottom row of page 0, to cell 5.
		App.press(a, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(grid(a, 0).hasFocus());
		assertEquals(5, grid(a, 0).getSelectedItemPosition());
		assertEquals("第1/2页", text(a, R.id.tv_page));

		// Dragging 500 pixels upward pages forward, just as DOWN does from the bottom row.
		swipe(grid(a, 0), 800, 300);
		assertEquals("第2/2页", text(a, R.id.tv_page));
		assertEquals(1, wheel(a).getCurrentPos());
	}

	@Test
	public void pagingPastTheWheelsFivePagesLoadsEachPageOnce() throws Exception {
		// 56 images make seven full pages. Two DOWN presses move one page, and every step checks
		// the focused page and that the loaded pages are consecutive.
		for (int i = 0; i < 56; i++) {
			App.file(sd, "p" + i + ".jpg");
		}
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		for (int page = 0; page < 7; page++) {
			assertPage(a, page, 7);
			App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
			App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		}
		for (int page = 6; page >= 0; page--) {
			assertPage(a, page, 7);
			App.press(a, KeyEvent.KEYCODE_DPAD_UP);
			App.press(a, KeyEvent.KEYCODE_DPAD_UP);
		}
		assertPage(a, 0, 7);
	}

	@Test
	public void backToAFolderFourPagesDownPagesOnFromThere() throws Exception {
		// 56 folders make seven pages. The folder that is opened is on page 3, so BACK must
		// rebuild the wheel around page 3 and still page on to the end.
		for (int i = 0; i < 56; i++) {
			new File(sd, "d" + i).mkdirs();
		}
		MainActivity a = App.start();
		openAllFiles(a);
		// Right after the list opens the wheel starts at page 0, so child 3 is page 3.
		grid(a, 3).performItemClick(null, 0, 0);
		App.idle();
		App.press(a, KeyEvent.KEYCODE_BACK);
		for (int page = 3; page < 7; page++) {
			assertPage(a, page, 7);
			App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
			App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		}
	}

	/** The focused page is the given one and the wheel holds consecutive pages. */
	static void assertPage(MainActivity a, int page, int pages) {
		assertEquals("第" + (page + 1) + "/" + pages + "页", text(a, R.id.tv_page));
		assertTrue(grid(a, wheel(a).getCurrentPos()).hasFocus());
		assertEquals(page, grid(a, wheel(a).getCurrentPos()).getTag());
		for (int i = 0; i < wheel(a).getChildCount(); i++) {
			// Comparing against the first child's tag rather than against 0 lets the wheel start
			// at any page.
			assertEquals((Integer) grid(a, 0).getTag() + i, grid(a, i).getTag());
		}
	}

	/**
	 * Three RIGHT presses from the image entry reach the fourth entry, the all-files list.
	 */
	static void openAllFiles(MainActivity a) {
		for (int i = 0; i < 3; i++) {
			App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	static void swipe(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		// Only a down event and an up event are sent, 100 ms apart at x 100, with no moves in
		// between.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
		App.idle();
	}

	static int indexOf(MainActivity a, String name) {
		for (int p = 0; p < wheel(a).getChildCount(); p++) {
			GridView g = grid(a, p);
			for (int i = 0; i < g.getCount(); i++) {
				if (((MediaInfo) g.getItemAtPosition(i)).getName().equals(name)) {
					// Assumes the first wheel child is page 0, which holds right after a list
					// opens.
					return p * 8 + i;
				}
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static PageWheelLinearLayout wheel(MainActivity a) {
		return (PageWheelLinearLayout) a.findViewById(R.id.pageWheel_lay);
	}

	static GridView grid(MainActivity a, int page) {
		// Each wheel child is an inflated page whose first child is its GridView.
		return (GridView) ((ViewGroup) wheel(a).getChildAt(page)).getChildAt(0);
	}
}
