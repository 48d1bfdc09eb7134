/*
 * Splits a flat item list into pages of eight and builds, for each page, a full-screen view
 * holding a 4x2 GridView sized from the 1920x1080 design by the stored screen size. Each grid gets
 * the caller's focus, selection, touch and key listeners, plus its page number as a tag so those
 * shared listeners can tell pages apart. Clicking a cell either posts SHOW_FOLDER with the path to
 * the handler or starts a view intent, and posts PATH_ERROR when no activity takes that intent. A
 * cell shows the item's bitmap, else its APK icon, else a placeholder picked from the file's MIME
 * type.
 */
package teldenex.filemanager.wedgit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.R;
import teldenex.filemanager.bean.MediaInfo;
import teldenex.filemanager.util.FileManagerApplication;

/**
 * Pages for PageWheelLinearLayout: each page is one screen high and holds a grid of 2 rows of 4
 * items, whose first cell sits where MainActivity's frame rests (70,250 of a 1920x1080 design).
 */
public class AdapterForPageLinearLayout extends BaseAdapter {
	/**
	 * Handler message codes: PATH_ERROR when no app opens a file, and SHOW_FOLDER, which carries
	 * the path under the key "folderPath".
	 */
	protected static final int PATH_ERROR = 103;
	protected static final int SHOW_FOLDER = 104;
	private static final int PAGE_SIZE = 8;
	private Context context;
	/**
	 * Read live by getCount and getItem rather than copied, so a change to this list alters the
	 * page count at the next call.
	 */
	private List<MediaInfo> list;
	private View.OnFocusChangeListener focusListener;
	private AdapterView.OnItemSelectedListener selectedListener;
	private Handler handler;
	private View.OnTouchListener touchListener;
	private View.OnKeyListener keyListener;
	private LayoutInflater inflater;

	public AdapterForPageLinearLayout(Context context, List<MediaInfo> list,
			View.OnFocusChangeListener focusListener,
			AdapterView.OnItemSelectedListener selectedListener, Handler handler,
			View.OnTouchListener touchListener, View.OnKeyListener keyListener) {
		this.context = context;
		this.list = list;
		this.focusListener = focusListener;
		this.selectedListener = selectedListener;
		this.handler = handler;
		this.touchListener = touchListener;
		this.keyListener = keyListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Uses ceiling division, so an empty list gives no pages and exactly 8 items give one page.
	 */
	@Override
	public int getCount() {
		// 17 items give 3 pages.
		return (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public Object getItem(int page) {
		// Copies the slice into a new list, so the page adapter never holds a subList view that
		// would fail after a structural change to the backing list. For page 2 of 17 items this is
		// subList(16, min(17, 24)), which is one item.
		return new ArrayList<MediaInfo>(list.subList(page * PAGE_SIZE,
				Math.min(list.size(), (page + 1) * PAGE_SIZE)));
	}

	@Override
	public long getItemId(int page) {
		return page;
	}

	@Override
	public View getView(int page, View convertView, ViewGroup parent) {
		int w = FileManagerApplication.screenWidth;
		int h = FileManagerApplication.screenHeight;
		// Inflates a new view on every call and never reuses convertView, so each page gets a
		// fresh grid and a fresh adapter.
		View v = inflater.inflate(R.layout.page_wheel_item, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));

		GridView grid = (GridView) v.findViewById(R.id.app_item_gridview);
		FrameLayout.LayoutParams gp = (FrameLayout.LayoutParams) grid.getLayoutParams();
		// Scales one 451-pixel column first and then multiplies it, which keeps the grid an exact
		// multiple of the column width. On 1920x1080 the grid is 1804 by 632.
		gp.width = (int) (w / 1920f * 451) * 4;
		gp.height = (int) (h / 1080f * 316) * 2;
		gp.setMargins((int) (w / 1920f * 70), (int) (h / 1080f * 250), 0, 0);
		grid.setLayoutParams(gp);
		grid.setColumnWidth((int) (w / 1920f * 451));
		// MainActivity makes a page focusable when it becomes current or a neighbour.
		grid.setFocusable(false);
		// The shared listeners read this tag to learn which page fired, and the tests read it to
		// check which pages the wheel holds.
		grid.setTag(page);
		grid.setOnFocusChangeListener(focusListener);
		grid.setOnItemSelectedListener(selectedListener);
		grid.setOnTouchListener(touchListener);
		grid.setOnKeyListener(keyListener);
		// getItem returns Object, so the list it built is cast back here.
		final PageAdapter pageAdapter = new PageAdapter((List<MediaInfo>) getItem(page));
		grid.setAdapter(pageAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts within this page, 0 to 7, and not within the whole list.
				open(pageAdapter.getItem(position));
			}
		});
		return v;
	}

	/** Folders go to MainActivity's handler; a file opens in whatever app takes its type. */
	private void open(MediaInfo info) {
		// isFile is false both for a folder and for a path that no longer exists, so both cases
		// reach the handler as SHOW_FOLDER.
		File file = new File(path(info));
		if (!file.isFile()) {
			Message msg = handler.obtainMessage(SHOW_FOLDER);
			Bundle data = new Bundle();
			data.putString("folderPath", file.getPath());
			msg.setData(data);
			handler.sendMessage(msg);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType(file.getName()));
		// Android refuses to start an activity from a non-Activity context without this flag, and
		// this adapter accepts any Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app takes the type, the adapter reports it through the handler instead of
			// letting the exception escape.
			handler.sendEmptyMessage(PATH_ERROR);
		}
	}

	/** APK items carry their path as filePath, all others as data. */
	private static String path(MediaInfo info) {
		// If both are null, the new File call that follows throws a NullPointerException.
		return info.getData() != null ? info.getData() : info.getFilePath();
	}

	private static String mimeType(String name) {
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return mime != null ? mime : "*/*";
	}

	private static int placeholder(MediaInfo info) {
		// Checks for a directory first, then the MIME family: "x.jpg" gives img_icon, "a.mp3"
		// gives video_icon, and an unknown extension gives nofile.
		File file = new File(path(info));
		if (file.isDirectory()) {
			return R.drawable.folder;
		}
		String mime = mimeType(file.getName());
		if (mime.startsWith("image/")) {
			return R.drawable.img_icon;
		} else if (mime.startsWith("video/") || mime.startsWith("audio/")) {
			return R.drawable.video_icon;
		} else if (mime.equals("application/vnd.android.package-archive")) {
			return R.drawable.apk_icon;
		}
		return R.drawable.nofile;
	}

	/** The cells of one page. */
	private class PageAdapter extends BaseAdapter {
		/**
		 * One page's slice of at most eight items, as made by getItem.
		 */
		private List<MediaInfo> items;

		PageAdapter(List<MediaInfo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MediaInfo getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int w = FileManagerApplication.screenWidth;
			int h = FileManagerApplication.screenHeight;
			MediaInfo info = items.get(position);
			View v = inflater.inflate(R.layout.item, null);
			// Each cell is 451x316 design pixels, which matches the column width and half the grid
			// height set on the page.
			v.setLayoutParams(new AbsListView.LayoutParams((int) (w / 1920f * 451),
					(int) (h / 1080f * 316)));
			View iconBg = v.findViewById(R.id.grid_item_icon_bg);
			ViewGroup.LayoutParams ip = iconBg.getLayoutParams();
			ip.width = (int) (w / 1920f * 300);
			ip.height = (int) (h / 1080f * 220);
			iconBg.setLayoutParams(ip);
			ImageView icon = (ImageView) v.findViewById(R.id.grid_item_icon);
			if (info.getBitmap() != null) {
				icon.setImageBitmap(info.getBitmap());
			} else if (info.getApk_icon() != null) {
				icon.setImageDrawable(info.getApk_icon());
			} else {
				icon.setImageResource(placeholder(info));
			}
			TextView name = (TextView) v.findViewById(R.id.grid_item_name);
			name.setText(info.getName());
			// Scales the design size 28 by frontSize. A 1280-wide screen at density 1 has a factor
			// of 2/3, which gives about 18.7 dip.
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FileManagerApplication.frontSize * 28);
			return v;
		}
	}
}
