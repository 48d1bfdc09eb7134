/*
 * Checks how the app follows drives being mounted and removed: the receiver's records in the
 * USBPath preferences, the dialog and broadcasts it raises, the drive tiles on the main screen and
 * which storage the image count comes from. drives() builds a fresh temporary tree before each
 * test, with storage/sdcard0 as external storage. Events go through media(), and results are read
 * back from preferences, the shadow application's records, toasts and views.
 */
package teldenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teldenex.filemanager.ListsTest.grid;
import static teldenex.filemanager.ListsTest.text;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import teldenex.filemanager.activity.MainActivity;
import teldenex.filemanager.activity.MyDialogActivity;
import teldenex.filemanager.broadcastreceiver.USBBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class UsbTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private File sd;
	private File usb1;
	private File usb2;

	@Before
	public void drives() throws Exception {
		sd = tmp.newFolder("storage", "sdcard0");
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		usb1 = tmp.newFolder("mnt", "usb1");
		usb2 = tmp.newFolder("mnt", "usb2");
	}

	@Test
	public void mountsAreRecordedAndEjectsDropped() {
		SharedPreferences sp = app.getSharedPreferences("USBPath", Context.MODE_PRIVATE);
		// No running tasks are set yet, so this first mount is expected to record slot 1, start
		// MyDialogActivity and send the yes broadcast.
		media(Intent.ACTION_MEDIA_MOUNTED, usb1);
		assertEquals(1, sp.getInt("number", 0));
		assertEquals(uri(usb1), sp.getString("path1", null));
		assertEquals(MyDialogActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(sent("teldenex.filemanager.action.yes"));

		// With MainActivity reported as the top running task, the next mount is expected to record
		// slot 2 without starting any activity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		media(Intent.ACTION_MEDIA_MOUNTED, usb2);
		assertEquals(2, sp.getInt("number", 0));
		assertEquals(uri(usb2), sp.getString("path2", null));
		assertNull(shadowOf(app).getNextStartedActivity());

		// A repeated drive, the card folder and the root that contains every folder are all
		// expected to leave the count at 2.
		media(Intent.ACTION_MEDIA_MOUNTED, usb2);
		media(Intent.ACTION_MEDIA_MOUNTED, sd);
		media(Intent.ACTION_MEDIA_MOUNTED, tmp.getRoot());
		assertEquals(2, sp.getInt("number", 0));

		shadowOf(app).clearBroadcastIntents();
		// Ejecting drive 1 empties path1 but keeps path2 and keeps number at 2, so the slots are
		// not renumbered.
		media(Intent.ACTION_MEDIA_EJECT, usb1);
		assertNull(sp.getString("path1", null));
		assertEquals(uri(usb2), sp.getString("path2", null));
		assertEquals(2, sp.getInt("number", 0));
		assertTrue(sent("teldenex.filemanager.action.no"));
		// Removing the only drive still recorded, this time by the REMOVED action, takes number to
		// 0.
		media(Intent.ACTION_MEDIA_REMOVED, usb2);
		assertEquals(0, sp.getInt("number", 0));
	}

	@Test
	public void theMainScreenFollowsDrivesComingAndGoing() throws Exception {
		App.file(usb1, "u.png");
		App.file(sd, "s1.png");
		App.file(sd, "s2.png");
		// The screen is already shown before the mount, so the tile, margin and count below check
		// live updates.
		MainActivity a = App.start();
		media(Intent.ACTION_MEDIA_MOUNTED, usb1);
		assertEquals(app.getString(R.string.U_y), ShadowToast.getTextOfLatestToast());
		ViewGroup tiles = (ViewGroup) a.findViewById(R.id.lay_usb);
		assertEquals(1, tiles.getChildCount());
		assertEquals("U盘1", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_usb)).getText());
		// With one tile showing, iv_d sits 303 pixels from the left; with no tiles it goes back to
		// 0.
		assertEquals(303, ((RelativeLayout.LayoutParams) a.findViewById(R.id.iv_d).getLayoutParams()).leftMargin);
		// The one image on the new drive is counted, not the card's two, so a mount switches the
		// image source to that drive.
		assertEquals("1张", images(a));

		media(Intent.ACTION_MEDIA_REMOVED, usb1);
		assertEquals(app.getString(R.string.U_n), ShadowToast.getTextOfLatestToast());
		assertEquals(0, tiles.getChildCount());
		assertEquals(0, ((RelativeLayout.LayoutParams) a.findViewById(R.id.iv_d).getLayoutParams()).leftMargin);
		assertEquals("2张", images(a));
	}

	@Test
	public void okOnATileChoosesThatStorage() throws Exception {
		App.file(usb2, "u.png");
		App.file(sd, "s1.png");
		App.file(sd, "s2.png");
		media(Intent.ACTION_MEDIA_MOUNTED, usb1);
		media(Intent.ACTION_MEDIA_MOUNTED, usb2);
		// Both drives mount before launch, so the screen builds its two tiles at start; only usb2
		// holds an image.
		MainActivity a = App.start();
		ViewGroup tiles = (ViewGroup) a.findViewById(R.id.lay_usb);
		// Down, right and center move focus to the second tile and choose it, which the two
		// backgrounds and the count of 1 confirm.
		App.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		App.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		App.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(R.drawable.up_focus, shadowOf(tiles.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.up_normal, shadowOf(tiles.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals("1张", images(a));

		a.findViewById(R.id.iv_d).performClick();
		assertEquals(R.drawable.bd_focus, shadowOf(a.findViewById(R.id.iv_d).getBackground()).getCreatedFromResId());
		assertEquals("2张", images(a));

		// With the card reported unmounted after launch, choosing it only shows the no_sdcard
		// toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		a.findViewById(R.id.iv_d).performClick();
		assertEquals(app.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoDriveAndNoCardTheEntriesSaySo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.iv_all).performClick();
		assertEquals(app.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUsbDialogOpensTheAppOrCloses() {
		// After bt_no takes focus, the hover image's animation is expected to end 310 pixels to
		// the right.
		MyDialogActivity d = Robolectric.buildActivity(MyDialogActivity.class).setup().windowFocusChanged(true).get();
		View hover = d.findViewById(R.id.iv_dialog_hover);
		d.findViewById(R.id.bt_no).requestFocus();
		assertEquals(310f, translationX(hover.getAnimation()), 0.5f);
		d.findViewById(R.id.bt_no).performClick();
		assertTrue(d.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		d = Robolectric.buildActivity(MyDialogActivity.class).setup().get();
		d.findViewById(R.id.bt_ok).performClick();
		assertTrue(d.isFinishing());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/**
	 * The call at time 0 sets the animation's start; the call at 1000 ms, past the end of any
	 * animation no longer than that, clamps progress to 1 and leaves the final matrix in t.
	 */
	private static float translationX(Animation animation) {
		Transformation t = new Transformation();
		// Zero sizes make offsets given relative to self or parent resolve to 0, so only absolute
		// pixel offsets are read.
		animation.initialize(0, 0, 0, 0);
		animation.getTransformation(0, t);
		animation.getTransformation(1000, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	/** Opens Images, reads its count and goes back to the main screen. */
	private static String images(MainActivity a) {
		// App.idle lets the Images screen finish loading before its count is read, and BACK
		// returns so the caller stays on the main screen.
		a.findViewById(R.id.iv_img).performClick();
		App.idle();
		String count = text(a, R.id.tv_img_number);
		App.press(a, KeyEvent.KEYCODE_BACK);
		return count;
	}

	/**
	 * Sends a media event as the system does: the manifest's filter must take it; Robolectric
	 * drops the filter's data scheme when it registers the receiver, so it is delivered by name.
	 */
	private void media(String action, File volume) {
		Intent event = new Intent(action, Uri.parse(uri(volume)));
		// The query must match the manifest's filter for this action and file URI, and the first
		// match must be USBBroadcastReceiver.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(event, 0);
		assertEquals(USBBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
		app.sendBroadcast(event.setClassName(app, receivers.get(0).activityInfo.name));
		App.idle();
	}

	private static String uri(File volume) {
		return "file://" + volume.getPath();
	}

	private boolean sent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}
}
