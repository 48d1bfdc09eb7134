/*
 * Holds what one grid cell shows and opens: a display name, a path and an optional image.
 * AdapterForPageLinearLayout reads name, data or filePath, bitmap and apk_icon to draw a cell and
 * to decide what a click opens.
 */
package teldenex.filemanager.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** One list item: an image (type 1), a video or music file (2), an APK (3) or a folder entry (4). */
public class MediaInfo {
	private String name;
	/**
	 * The page adapter uses this path whenever it is non-null and falls back to filePath only
	 * otherwise, so an item with both set opens data.
	 */
	private String data;
	private int type;
	/**
	 * A cell draws this first when it is set. It tries apk_icon only when this is null, and after
	 * that a placeholder chosen from the file's extension.
	 */
	private Bitmap bitmap;
	private Drawable apk_icon;
	private String packageName;
	private String filePath;
	private String versionName;
	private int versionCode;
	private int installed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Drawable getApk_icon() {
		return apk_icon;
	}

	public void setApk_icon(Drawable apk_icon) {
		this.apk_icon = apk_icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setInstalled(int installed) {
		this.installed = installed;
	}
}
