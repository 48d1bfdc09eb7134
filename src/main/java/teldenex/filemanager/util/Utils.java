/*
 * Static helpers that decode a raw resource into a low-memory bitmap and turn MediaStore image and
 * video rows into MediaInfo lists of type 1 and type 2. The query helpers return null when the
 * resolver gives no cursor, and an empty list when it has no rows.
 */
package teldenex.filemanager.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.bean.MediaInfo;

public class Utils {
	List<Bitmap> bitmaps = new ArrayList<Bitmap>(); 
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, halving memory at the cost of alpha;
		// the purgeable and shareable flags are deprecated hints that the pixel memory may be
		// reclaimed.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static List<MediaInfo> readSDcardImgBitMap(Context context) {
		Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Log.v("uri", imgUri.toString());
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(imgUri, null, null, null, null);
		if (cursor != null) {
			List<MediaInfo> list = new ArrayList<MediaInfo>();
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MediaInfo info = new MediaInfo();
				
				// 获取 指定列的索引 
				// 根据指定列索引 获取 列中数据
				cursor.getLong(
						cursor.getColumnIndex(BaseColumns._ID));
				// Columns are looked up by name on each row; the id read just above is discarded,
				// and only the display name and file path are kept.
				String name=cursor.getString(cursor.getColumnIndex
						(MediaStore.Images.ImageColumns.DISPLAY_NAME));
				String data=cursor.getString(cursor.getColumnIndex
						(MediaStore.Images.ImageColumns.DATA));
				info.setName(name);
				info.setData(data);	
				
				info.setType(1);

				list.add(info);
				cursor.moveToNext();

			}
			cursor.close();
			return list;
		}
		return null;
	}

	public static List<MediaInfo> readSDcardVideoBitMap(Context context) {
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(videoUri, null, null, null, null);
		if (cursor != null) {
			List<MediaInfo> list = new ArrayList<MediaInfo>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MediaInfo info = new MediaInfo();
				long thumbNailsId = cursor.getLong(cursor
						.getColumnIndex("_ID"));
				// A micro thumbnail is loaded for every row, so the cost grows with the number of
				// videos; it is stored in the entry next to the name and path.
				Bitmap bm = MediaStore.Video.Thumbnails.getThumbnail(cr, thumbNailsId,
						MediaStore.Video.Thumbnails.MICRO_KIND, null);
				String name=cursor.getString(cursor.getColumnIndex
						(MediaStore.Video.VideoColumns.DISPLAY_NAME));
				String data=cursor.getString(cursor.getColumnIndex
						(MediaStore.Video.VideoColumns.DATA));
				info.setName(name);
				info.setBitmap(bm);	
				info.setData(data);
				info.setType(2);
				list.add(info);
				cursor.moveToNext();

			}
			cursor.close();
			return list;
		}
		return null;
	}
	
}
