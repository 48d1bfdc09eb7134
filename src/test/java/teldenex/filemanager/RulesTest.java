/*
 * Tests the rules beneath the screens. These are grid key-navigation arithmetic, extension
 * matching in the file scanners, the install-state code for APKs, and turning MediaStore rows into
 * items. A test content provider registered under the media authority supplies the rows and
 * thumbnails.
 */
package teldenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.activity.MainActivity;
import teldenex.filemanager.bean.MediaInfo;
import teldenex.filemanager.util.ApkSearchUtils;
import teldenex.filemanager.util.ImgSearchUtils;
import teldenex.filemanager.util.Utils;
import teldenex.filemanager.util.VideoSearchUtils;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void downKeepsTheColumnButStopsAtTheLastItem() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		// With 16 items, moving down from cell 5 keeps the column and lands on cell 1. With 10
		// items the second page has cells 0 and 1, so moving down from cell 6 stops at 1, and with
		// 9 items moving down from cell 7 stops at 0. Moving up from top-row cell 2 goes to
		// bottom-row cell 6.
		assertEquals(1, a.getDownSelectPos(5, 1, 16));
		assertEquals(1, a.getDownSelectPos(6, 1, 10));
		assertEquals(0, a.getDownSelectPos(7, 1, 9));
		assertEquals(6, a.getUpSelectPos(2));
	}

	@Test
	public void scannersMatchExtensionsInAnyCaseAndSkipHiddenFiles() throws Exception {
		File root = tmp.getRoot();
		// Names mix letter case, fake double extensions and hidden names. f.jpg inside .dir is
		// expected, so the scanners skip names that start with a dot but still search hidden
		// folders.
		for (String name : new String[] { "a.PNG", "b.jpeg", "c.Bmp", "d.gif", "e.jpg.txt", ".h.png",
				"x/.h2.jpg", ".dir/f.jpg", "v.MKV", "m.wav", "n.m4a", "o.flv", "p.mp4.bak", ".q.mp3" }) {
			App.file(root, name);
		}
		// Both sides are sorted name lists, so the order of the scan does not matter.
		assertEquals(names("a.PNG", "b.jpeg", "c.Bmp", "d.gif", "f.jpg"),
				names(new ImgSearchUtils(context).findAllImgFile(root)));
		assertEquals(names("m.wav", "n.m4a", "o.flv", "v.MKV"),
				names(new VideoSearchUtils(context).findAllVideoFile(root)));
	}

	@Test
	public void apkTypeIsInstalledUpdateOrNotInstalled() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.tv";
		installed.versionCode = 3;
		shadowOf(context.getPackageManager()).installPackage(installed);
		// doType is private, so the test reaches it by reflection.
		Method doType = ApkSearchUtils.class.getDeclaredMethod("doType", PackageManager.class, String.class, int.class);
		doType.setAccessible(true);
		ApkSearchUtils utils = new ApkSearchUtils(context);
		PackageManager pm = context.getPackageManager();
		// The same version as installed gives 0, a higher APK version gives 2, and a lower version
		// or an uninstalled package gives 1.
		assertEquals(0, doType.invoke(utils, pm, "com.example.tv", 3));
		assertEquals(2, doType.invoke(utils, pm, "com.example.tv", 5));
		assertEquals(1, doType.invoke(utils, pm, "com.example.tv", 2));
		assertEquals(1, doType.invoke(utils, pm, "com.example.radio", 3));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mediaStoreRowsBecomeItems() throws Exception {
		MatrixCursor images = new MatrixCursor(new String[] { "_id", "_display_name", "_data" });
		images.addRow(new Object[] { 1, "a.png", "/sdcard/a.png" });
		MatrixCursor videos = new MatrixCursor(new String[] { "_id", "_display_name", "_data" });
		videos.addRow(new Object[] { 7, "v.mp4", "/sdcard/v.mp4" });
		videos.addRow(new Object[] { 8, "w.mp4", "/sdcard/w.mp4" });
		// Registering under the media authority makes the utils' queries reach this provider.
		Robolectric.setupContentProvider(MediaProvider.class, "media").rows(images, videos);

		List<MediaInfo> imgs = Utils.readSDcardImgBitMap(context);
		assertEquals(1, imgs.size());
		assertEquals("a.png", imgs.get(0).getName());
		assertEquals("/sdcard/a.png", imgs.get(0).getData());
		List<MediaInfo> vids = Utils.readSDcardVideoBitMap(context);
		assertEquals(names("v.mp4", "w.mp4"), names(vids));
		assertEquals("/sdcard/w.mp4", vids.get(1).getData());
		// The missing thumbnail for video 8 leaves its bitmap null instead of failing the whole
		// read.
		assertNotNull(vids.get(0).getBitmap());
		assertNull(vids.get(1).getBitmap());

		// The image query gets an empty cursor and the video query gets null, and the image read
		// then returns an empty list.
		Robolectric.setupContentProvider(MediaProvider.class, "media")
				.rows(new MatrixCursor(new String[] { "_id" }), null);
		assertEquals(0, Utils.readSDcardImgBitMap(context).size());
	}

	/** A media store with the rows a test gives, and a thumbnail for video 7 only. */
	public static class MediaProvider extends ContentProvider {
		private Cursor images;
		private Cursor videos;

		/**
		 * Returns this so a test can chain the call onto setupContentProvider.
		 */
		MediaProvider rows(Cursor images, Cursor videos) {
			this.images = images;
			this.videos = videos;
			return this;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Routes by path: image URIs get the image cursor and every other URI gets the video
			// cursor.
			return uri.getPath().contains("/images/") ? images : videos;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Every URI that does not end in /7 has no file, so the reader has to cope with a
			// missing thumbnail.
			if (!uri.getPath().endsWith("/7")) {
				throw new java.io.FileNotFoundException(uri.toString());
			}
			// Serves a project drawable as the thumbnail bytes. The path is relative to the test
			// working directory.
			return ParcelFileDescriptor.open(new File("res/drawable/video_icon.png"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static List<String> names(String... names) {
		return java.util.Arrays.asList(names);
	}

	private static List<String> names(List<MediaInfo> items) {
		List<String> names = new ArrayList<String>();
		for (MediaInfo i : items) {
			names.add(i.getName());
		}
		// Sorting makes the comparisons independent of scan order and cursor order.
		java.util.Collections.sort(names);
		return names;
	}
}
