/*
 * Checks deleting through the menu bar and its confirm dialog, and checks where the back key
 * returns to, including the double-press exit, all driven by key presses on MainActivity. Each
 * test creates its files in Robolectric's external storage before start, so the first scan already
 * sees them.
 */
package teldenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teldenex.filemanager.ListsTest.grid;
import static teldenex.filemanager.ListsTest.indexOf;
import static teldenex.filemanager.ListsTest.text;
import static teldenex.filemanager.ListsTest.wheel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import teldenex.filemanager.activity.MainActivity;
import teldenex.filemanager.bean.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class DeleteAndExitTest {
	private final File sd = Environment.getExternalStorageDirectory();

	@Test
	public void deletingTheSelectedImageDropsItFromTheList() throws Exception {
		for (int i = 0; i < 3; i++) {
			App.file(sd, "p" + i + ".png");
		}
		MainActivity a = App.start();
		// OK opens the image list, and the two RIGHT presses move the selection to the third
		// image.
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		MediaInfo third = (MediaInfo) grid(a, 0).getSelectedItem();
		// MENU shows the bottom bar, and OK on that bar raises the delete confirmation.
		App.press(a, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, a.findViewById(R.id.app_bottom_relative).getVisibility());
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		App.idle();
		// Advances the clock one second so that delayed messages run, then idles for the work they
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		App.idle();

		assertFalse(new File(third.getData()).exists());
		// The count falls from three to two, and the single page shrinks to two cells.
		assertEquals("2张", text(a, R.id.tv_img_number));
		assertEquals(1, wheel(a).getChildCount());
		assertEquals(2, grid(a, 0).getCount());
		for (int i = 0; i < 2; i++) {
			assertFalse(((MediaInfo) grid(a, 0).getItemAtPosition(i)).getName().equals(third.getName()));
		}
		assertEquals(View.GONE, a.findViewById(R.id.app_bottom_relative).getVisibility());
	}

	@Test
	public void aFolderGoesWithItsContentCancelAndBackKeepIt() throws Exception {
		File sub = new File(sd, "sub");
		App.file(sd, "sub/deeper/x.txt");
		App.file(sd, "a.txt");
		MainActivity a = App.start();
		ListsTest.openAllFiles(a);
		// The order of sub and a.txt in the listing is not fixed, so RIGHT is pressed only when
		// sub is second.
		if (indexOf(a, "sub") == 1) {
			App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		App.press(a, KeyEvent.KEYCODE_MENU);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// Cancel keeps the folder. The BACK that follows closes only the bottom bar and leaves the
		// all-files list showing.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		App.press(a, KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.findViewById(R.id.app_bottom_relative).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_all).getVisibility());
		assertTrue(sub.exists());

		App.press(a, KeyEvent.KEYCODE_MENU);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		App.idle();
		// Confirming removes the folder together with its nested content, which leaves one entry.
		assertFalse(sub.exists());
		assertEquals("1个", text(a, R.id.tv_all_number));
	}

	@Test
	public void deletingAPathThatIsGoneSaysSo() throws Exception {
		File p = App.file(sd, "p.png");
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		App.press(a, KeyEvent.KEYCODE_MENU);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// The file is removed after the dialog opens, so confirming finds the path already gone.
		p.delete();
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		App.idle();
		assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());
		assertEquals("0张", text(a, R.id.tv_img_number));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_no_data).getVisibility());
	}

	@Test
	public void backOnAListReturnsToItsEntryAndTwiceOnTheMainScreenExits() throws Exception {
		MainActivity a = App.start();
		// RIGHT moves from the image entry to the video entry. BACK from the video list returns
		// focus to that entry.
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay_main).getVisibility());
		assertTrue(a.findViewById(R.id.iv_video).hasFocus());

		// The first BACK on the main screen only shows a toast. A second BACK soon after finishes
		// the activity.
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backWhileAListLoadsLeavesItClosed() throws Exception {
		App.file(sd, "p.png");
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		App.press(a, KeyEvent.KEYCODE_BACK);
		// The click is not followed by idle, so the BACK that follows arrives while the list is
		// still loading. The wheel must stay hidden after the load ends.
		a.findViewById(R.id.iv_img).performClick();
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, wheel(a).getVisibility());
		assertTrue(a.findViewById(R.id.iv_img).hasFocus());
	}

	@Test
	public void backAfterThreeSecondsShowsTheToastAgain() {
		MainActivity a = App.start();
		App.press(a, KeyEvent.KEYCODE_BACK);
		// Once three seconds have passed, the next BACK counts as a first press again and shows
		// another toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		App.press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
	}

	/**
	 * Clicks a button on the latest AlertDialog. It throws if no dialog has been shown.
	 */
	static void dialogButton(int which) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(which).performClick();
	}
}
