/*
 * Drives the app under Robolectric. start builds MainActivity from the package's launch intent
 * with external storage mounted and window focus given. idle then runs the main looper until no
 * app-owned thread is still running. press sends a key down and up through the view root and then
 * idles, and file creates empty files along with their parent folders.
 */
package teldenex.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import teldenex.filemanager.activity.MainActivity;

/** Test helper: starts the app as its launcher does and lets its own threads finish. */
public final class App {
	private App() {
	}

	public static MainActivity start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Giving window focus makes hasFocus checks and key-driven focus moves behave as they do
		// on a device.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().windowFocusChanged(true).get();
		idle();
		return activity;
	}

	/** Idles the main looper until no thread of the app's is left running. */
	public static void idle() {
		// 500 rounds of about 10 ms give background work roughly five seconds before the test
		// fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!appThreadRunning()) {
				// A final idle runs any messages the finished thread posted just before it ended.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app's threads did not finish");
	}

	private static boolean appThreadRunning() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// The test thread runs app code itself through the looper, so it must not count as a
			// worker.
			if (e.getKey() == Thread.currentThread()) {
				continue;
			}
			// The app's threads are unnamed; one just started has no frames yet.
			if (e.getValue().length == 0 && e.getKey().getName().startsWith("Thread-")) {
				return true;
			}
			for (StackTraceElement el : e.getValue()) {
				if (el.getClassName().startsWith("teldenex.filemanager.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Sends a key press through the window, as a remote does, so focus moves as on a device. */
	public static void press(MainActivity activity, int keyCode) {
		View root = activity.getWindow().getDecorView();
		root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	public static File file(File dir, String name) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		// Opening and closing a stream leaves an empty file, and empties one that already exists.
		new FileOutputStream(f).close();
		return f;
	}
}
