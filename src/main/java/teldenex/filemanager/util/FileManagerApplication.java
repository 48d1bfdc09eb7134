/*
 * Reads the display metrics once at application start into static fields that views read later
 * when they size themselves.
 */
package teldenex.filemanager.util;

import android.app.Application;
import android.util.DisplayMetrics;

/** Keeps the display size that every screen scales its 1920x1080 design to. */
public class FileManagerApplication extends Application {
	public static int screenWidth;
	public static int screenHeight;
	/** Turns a design text size into dip: the width ratio divided by the display density. */
	public static float frontSize;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// On a 1920-wide display at density 1 the factor is exactly 1, so a design text size of 28
		// stays 28 dip.
		frontSize = screenWidth / 1920f / dm.density;
	}
}
