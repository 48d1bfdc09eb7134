package teldenex.filemanager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.R;
import teldenex.filemanager.bean.MediaInfo;
import teldenex.filemanager.bean.UsbInfo;
import teldenex.filemanager.broadcastreceiver.MyBroadcastReceiver;
import teldenex.filemanager.util.ApkSearchUtils;
import teldenex.filemanager.util.FileManagerApplication;
import teldenex.filemanager.util.ImgSearchUtils;
import teldenex.filemanager.util.Utils;
import teldenex.filemanager.util.VideoSearchUtils;
import teldenex.filemanager.wedgit.AdapterForPageLinearLayout;
import teldenex.filemanager.wedgit.PageWheelLinearLayout;
import teldenex.filemanager.wedgit.UsbView;

public class MainActivity extends Activity {

	/**
	 * Message codes for handler. All of them share one switch in handleMessage, so every value
	 * must stay distinct: 0 to 6 and 20 here and below, plus 100 to 111.
	 */
	protected static final int SHOW_IMAGE = 0;
	private static final int SHOW_VIDEO = 1;
	protected static final int SHOW_APK = 2;
	/**
	 * Cell the highlight frame iv_kuang last moved to. Frame animations start from its x and y,
	 * and null marks the first selection on a freshly bound grid.
	 */
	View previousView;
	/**
	 * Page grid that last had focus. Its selected item is what the bottom menu deletes, and its
	 * selection supplies the column when focus crosses to another page.
	 */
	GridView previousGridView;
	protected static final int SHOW_USB_Y = 100;
	protected static final int SHOW_USB_N = 101;
	protected static final int DATA_OK_IMG = 105;
	protected static final int DATA_OK_VIDEO = 106;
	protected static final int DATA_OK_APK = 107;
	protected static final int DATA_OK_ALL = 108;
	protected static final int DATA_OK_ALL2 = 109;
	protected static final int SHOW_FOLDER = 104;
	protected static final int PATH_ERROR = 103;
	protected static final int GET_USBPATH = 102;
	private static final int EXIT = 110;
	protected static final int SHOW_PAGE = 111;
	/**
	 * Each page is two rows of this many cells, which matches the literal 8 items per page used in
	 * the paging arithmetic.
	 */
	public static final int GRIDVIEW_COLUMNS = 4;// GridView列数
	private static final String ROOT_PATH = "/";
	public static final int INIT_VIEW = 3;
	public static final int INIT_VIEW2 = 6;
	public static final int SHOW_ALL = 4;
	public static final int LOAD_FILES = 5;
	public static final int LOAD_BAK = 20;
	private List<MediaInfo> videos;
	private RelativeLayout lay_main;
	private ImageView iv_img;
	private ImageView iv_video;
	private ImageView iv_apk;
	private ImageView iv_all;
	private RelativeLayout lay_img;
	private RelativeLayout lay_video;
	private RelativeLayout lay_apk;
	private RelativeLayout lay_all;
	private PageWheelLinearLayout mScrollView;
	private ProgressBar pb;
	/**
	 * Working list built by loadUSB and returned as its result, so usbList and uList end up as the
	 * same list object.
	 */
	private List<UsbInfo> uList;
	/**
	 * Chooses the root for tile clicks: 0 scans usbFile, 1 scans sdcardFile.
	 */
	private int pathType = 1;// 0: U盘, 1: sd卡
	/**
	 * mAdapter reads this for its tile count, so null or empty gives no USB tiles.
	 */
	private List<UsbInfo> usbList = new ArrayList<UsbInfo>();
	private ArrayList<String> names = null;// 文件名
	private ArrayList<String> paths = null;// 文件路径
	private ImageView iv_no_data;
	private TextView tv_page;
	/**
	 * Page index that the focus and touch listeners last handled. It is compared with currentPage
	 * to pick the scroll direction, and SHOW_ALL seeds it with the slot of a folder being returned
	 * to.
	 */
	int previousPage = 0;
	int currentPage;
	private SharedPreferences sp = null;
	private LayoutInflater inflater = null;
	private ImageView iv_hover;
	private int screenWidth;
	private int screenHeight;
	/**
	 * X offset iv_hover was last animated to. Zero is the iv_img column, and the Back handlers use
	 * it to pin the hover over the tile that was left.
	 */
	private float previousX;
	private ImageView iv_kuang;
	private ImageView iv_hover_buk;

	/**
	 * Text-size multiplier. Sizes are set in dip as frontSize times a design size, such as 40 for
	 * titles.
	 */
	private float frontSize;
	private TextView tv_img_number;
	private TextView tv_video_number;
	private TextView tv_apk_number;
	private TextView tv_all_number;
	private RelativeLayout bottomRe;
	private ImageView uninstallImage;



	private View.OnKeyListener mKeyListener;
	/**
	 * Makes Back on the main screen need two presses. The EXIT message sets it back to true 3 s
	 * after the first press.
	 */
	private boolean firstBack = true;
	private imgThread iThread;
	private videoThread videoThread;
	private apkThread apkThread;
	TextView mTv_cancel;
	TextView mTv_ok;
	private MyBroadcastReceiver receiver;
	private UsbView lay_usb;
	private List<MediaInfo> imgs;
	private List<MediaInfo> apkInfos;
	/**
	 * Open flags for the four screens. A tile click sets one to true, and Back or a USB event sets
	 * them to false. Worker threads and showFileDir check them before posting, so a result that
	 * arrives after the screen closed is never bound.
	 */
	private boolean imgOpen;
	private boolean videoOpen;
	private boolean apkOpen;
	private boolean allOpen;
	/**
	 * False between a grid's touch events, so the grid focus listener skips focus changes that a
	 * touch causes.
	 */
	private boolean notTouching = true;
	/**
	 * Root of external storage. checkSDcard sets it only when the medium is mounted, and otherwise
	 * it keeps its earlier value.
	 */
	private File sdcardFile;
	/**
	 * Root of the USB drive in use, taken from the text after the first colon of a stored
	 * "name:path" entry.
	 */
	private File usbFile;
	
	
	/**
	 * The layout has to be inflated before create looks up views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("######laughing", "onCreate");
		setContentView(R.layout.activity_main);
		create();

	}

	/**
	 * Reads the screen size and font scale first, because initView sizes every view from them. It
	 * then registers the receiver with the handler and loads the saved USB paths. With no USB
	 * drive the storage tile is highlighted and pathType is 1. With a drive, iv_d is pushed right
	 * past the USB tiles and the first saved path becomes usbFile.
	 */
	public void create() {
		screenWidth = FileManagerApplication.screenWidth;
		screenHeight = FileManagerApplication.screenHeight;
		frontSize = FileManagerApplication.frontSize;
		initView();
		receiver = new MyBroadcastReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("teldenex.filemanager.action.yes");
		filter.addAction("teldenex.filemanager.action.no");
		registerReceiver(receiver, filter);
		// loadUSB reads sp, which initView opens, so initView must run before it.
		usbList = loadUSB();

		if (usbList == null || usbList.size() == 0) {
			// 没有usb或者usb拔出
			if (checkSDcard()) {
				iv_d.setBackgroundResource(R.drawable.bd_focus);
				pathType = 1;
				iv_img.requestFocus();
			}
		} else {
			// 有usb
			RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
					.getLayoutParams();
			// Example at 1920x1080 with two USB paths: top 800, leftMargin 303 * 2 = 606, width
			// 303, height 130. The cast to int happens before multiplying by the count.
			ivdp.topMargin = (int) (screenHeight / 1080f * 800);
			ivdp.leftMargin = (int) (screenWidth / 1920f * 303)
					* usbList.size();
			ivdp.width = (int) (screenWidth / 1920f * 303);
			ivdp.height = (int) (screenHeight / 1080f * 130);
			iv_d.setLayoutParams(ivdp);
			pathType = 0;

			// Entries are stored as "name:path", so index 1 of the split is the path.
			String p = usbList.get(0).getPath();
			if (p != null) {
				String str[] = p.split(":");
				String strp = str[1];
				usbFile = new File(strp);
			}

			// A new mAdapter has focusPosition 0, so the first USB tile is drawn with the up_focus
			// background.
			lay_usb.refresh(new mAdapter(), screenWidth, screenHeight, handler,
					iv_hover_buk, iv_hover);
			iv_img.requestFocus();
		}
	}public void create1() {
		screenWidth = FileManagerApplication.screenWidth*5/8;
		screenHeight = FileManagerApplication.screenHeight*5/8;
		frontSize = FileManagerApplication.frontSize*5f/8;
		initView1();
		receiver = new MyBroadcastReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("teldenex.filemanager.action.yes");
		filter.addAction("teldenex.filemanager.action.no");
		registerReceiver(receiver, filter);
		usbList = loadUSB();

		if (usbList == null || usbList.size() == 0) {
			// 没有usb或者usb拔出
			if (checkSDcard()) {
				iv_d.setBackgroundResource(R.drawable.bd_focus);
				pathType = 1;
				iv_img.requestFocus();
			}
		} else {
			// 有usb
			RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
					.getLayoutParams();
			ivdp.topMargin = (int) (screenHeight / 1080f * 800);
			ivdp.leftMargin = (int) (screenWidth / 1920f * 303)
					* usbList.size();
			ivdp.width = (int) (screenWidth / 1920f * 303);
			ivdp.height = (int) (screenHeight / 1080f * 130);
			iv_d.setLayoutParams(ivdp);
			pathType = 0;
			
			String p = usbList.get(0).getPath();
			if (p != null) {
				String str[] = p.split(":");
				String strp = str[1];
				usbFile = new File(strp);
			}
			
			lay_usb.refresh(new mAdapter(), screenWidth, screenHeight, handler,
					iv_hover_buk, iv_hover);
			iv_img.requestFocus();
		}
	}
	/** 判断是否有sd卡 */
	private boolean checkSDcard() {
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			flag = true;
			sdcardFile = Environment.getExternalStorageDirectory();
		}
		return flag;
	}

	/**
	 * Reads the count under "number" and the entries "path1" to "pathN" from sp. Entries whose
	 * directory no longer exists are removed from the preferences, and null entries are skipped,
	 * so the list can be shorter than number or even empty. It returns null only when number is 0.
	 */
	private List<UsbInfo> loadUSB() {
		checkSDcard();
		int num = sp.getInt("number", 0);

		if (num != 0) {
			uList = new ArrayList<UsbInfo>();
			for (int i = 1; i <= num; i++) {
				String path = sp.getString("path" + i, null);
				// 保存的格式为"名称:路径"
				if (path != null) {
					// The text after the first colon is the filesystem path. The text before it is
					// the tile name.
					String strp = path.split(":")[1];
					File file = new File(strp);
					if (!file.exists()) {
						// 清空sp中这个文件的路径
						SharedPreferences.Editor edit = sp.edit();
						edit.remove("path" + i);
						edit.commit();
					} else {
						// 把usb的路径添加到uList上
						UsbInfo info = new UsbInfo();
						info.setPath(path);
						uList.add(info);
					}
				}
			}
			return uList;
		} else {
			return null;
		}
	}

	/**
	 * Handles Back for each screen and passes every other key to super. The main screen gets the
	 * double-press exit. Each sub-screen closes its open bottom menu first, and otherwise returns
	 * to the main screen with its tile focused. The all-files screen climbs one folder per press
	 * until it reaches the storage root.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Main screen: Back closes an open bottom menu, or otherwise shows the exit toast or
		// exits.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& lay_main.getVisibility() == View.VISIBLE) {
			if (bottomRe.getVisibility() == View.VISIBLE) {
				dismissBottomAnimation();
				return true;
			}
			if (firstBack) {
				firstBack = false;
				// The first Back on the main screen only shows the exit toast and clears firstBack.
				// While firstBack stays false, the next Back finishes the activity. EXIT is queued
				// on the handler with a 3 s delay.
				handler.sendEmptyMessageDelayed(EXIT, 3000);
				// A custom toast view is built so the message can use the scaled size (392x80 at
				// 1920x1080) and sit 900 design pixels down.
				LinearLayout layout = new LinearLayout(getApplicationContext());
				TextView text = new TextView(getApplicationContext());
				text.setText(getApplicationContext().getString(R.string.exit));
				text.setBackgroundResource(R.drawable.toast_bg);
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 25);
				text.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
						(int) (screenWidth / 1920f * 392),
						(int) (screenHeight / 1080f * 80));
				pa.topMargin = (int) (screenHeight / 1080f * 900);
				layout.addView(text, pa);
				Toast toast = new Toast(this.getApplicationContext());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
				toast.show();
				return true;
			} else {
				// finish() does not return. The event then passes through the checks below, and
				// with no sub-screen visible it reaches super.dispatchKeyEvent.
				finish();
			}
		}

		// Image screen: Back closes the bottom menu if it is open, otherwise it hides the pager,
		// progress bar and page label and clears imgOpen, so a scan still running will not bind.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& lay_img.getVisibility() == View.VISIBLE) {
			if (bottomRe.getVisibility() == View.VISIBLE) {
				dismissBottomAnimation();
			} else {

				tv_page.setVisibility(View.GONE);
				iv_no_data.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				imgOpen = false;
				mScrollView.setVisibility(View.GONE);
				lay_img.setVisibility(View.GONE);
				lay_main.setVisibility(View.VISIBLE);
				// resetPaging clears the page tracking, so the next grid opens at page 0 with no
				// previous cell.
				resetPaging();
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				iv_img.requestFocus();
				// From and to are both previousX, so this pins iv_hover over the tile the user
				// came from instead of moving it.
				TranslateAnimation ani = new TranslateAnimation(previousX,
						previousX, 0, 0);
				ani.setFillAfter(true);
				ani.setDuration(200);
				iv_hover.startAnimation(ani);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& lay_video.getVisibility() == View.VISIBLE) {
			if (bottomRe.getVisibility() == View.VISIBLE) {
				dismissBottomAnimation();
			} else {

				tv_page.setVisibility(View.GONE);
				iv_no_data.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				videoOpen = false;
				mScrollView.setVisibility(View.GONE);
				lay_video.setVisibility(View.GONE);
				resetPaging();
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				lay_main.setVisibility(View.VISIBLE);
				iv_video.requestFocus();
				TranslateAnimation ani = new TranslateAnimation(previousX,
						previousX, 0, 0);
				ani.setFillAfter(true);
				ani.setDuration(200);
				iv_hover.startAnimation(ani);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& lay_apk.getVisibility() == View.VISIBLE) {
			if (bottomRe.getVisibility() == View.VISIBLE) {
				dismissBottomAnimation();
			} else {

				tv_page.setVisibility(View.GONE);
				iv_no_data.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				apkOpen = false;
				mScrollView.setVisibility(View.GONE);
				lay_apk.setVisibility(View.GONE);
				resetPaging();
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				lay_main.setVisibility(View.VISIBLE);
				iv_apk.requestFocus();
				TranslateAnimation ani = new TranslateAnimation(previousX,
						previousX, 0, 0);
				ani.setFillAfter(true);
				ani.setDuration(200);
				iv_hover.startAnimation(ani);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& lay_all.getVisibility() == View.VISIBLE) {
			if (bottomRe.getVisibility() == View.VISIBLE) {
				dismissBottomAnimation();
			} else {
				if (iv_no_data.getVisibility() == View.VISIBLE) {
					iv_no_data.setVisibility(View.GONE);
				}
				if (foldFile != null && !foldFile.equals(sdcardFile)
						&& !foldFile.equals(usbFile)
						&& foldFile.getParentFile() != null) {
					// mFiles keeps the folder being left, so SHOW_ALL can open its parent on the
					// page that holds it and select it. Example: leaving /storage/a/b sets mFiles
					// to b, and foldFile becomes /storage/a.
					mFiles = foldFile;
					// If the folder vanished (for example, deleted or unmounted), there is no
					// parent to list, so the screen closes to the main view.
					if (foldFile != null && foldFile.exists()) {
						foldFile = foldFile.getParentFile();
					} else {
						allOpen = false;
						tv_page.setVisibility(View.GONE);
						mScrollView.setVisibility(View.GONE);
						lay_all.setVisibility(View.GONE);
						iv_kuang.clearAnimation();
						resetPaging();
						iv_kuang.setVisibility(View.GONE);
						lay_main.setVisibility(View.VISIBLE);
						iv_all.requestFocus();
						TranslateAnimation ani = new TranslateAnimation(
								previousX, previousX, 0, 0);
						ani.setFillAfter(true);
						ani.setDuration(200);
						iv_hover.startAnimation(ani);
					}
					// Lists the parent again. showFileDir resets paging and, because allOpen is
					// still true, posts SHOW_ALL.
					if (foldFile != null && foldFile.exists()) {
						Log.w("######laughing", "foldfile | "
								+ foldFile.toString());
						showFileDir(foldFile.toString());
					} else {
						allOpen = false;
						tv_page.setVisibility(View.GONE);
						mScrollView.setVisibility(View.GONE);
						lay_all.setVisibility(View.GONE);
						iv_kuang.clearAnimation();
						resetPaging();
						iv_kuang.setVisibility(View.GONE);
						lay_main.setVisibility(View.VISIBLE);
						iv_all.requestFocus();
						TranslateAnimation ani = new TranslateAnimation(
								previousX, previousX, 0, 0);
						ani.setFillAfter(true);
						ani.setDuration(200);
						iv_hover.startAnimation(ani);
					}
				} else {
					allOpen = false;
					tv_page.setVisibility(View.GONE);
					mScrollView.setFocusable(false);
					mScrollView.setVisibility(View.GONE);
					lay_all.setVisibility(View.GONE);
					iv_kuang.clearAnimation();
					resetPaging();
					iv_kuang.setVisibility(View.GONE);
					lay_main.setVisibility(View.VISIBLE);
					iv_all.requestFocus();
					TranslateAnimation ani = new TranslateAnimation(previousX,
							previousX, 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					iv_hover.startAnimation(ani);
				}
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		// Every Back handled above is consumed here.
		return true;
	}

	/**
	 * Created on the activity's main thread, so every case runs on the UI thread. Worker threads
	 * reach the views only by sending messages here or by runOnUiThread.
	 */
	private Handler handler = new Handler() {
		// Kept between SHOW_ALL messages: allPage is the page count of alls, and p is the 1-based
		// page that holds mFiles.
		private int allPage;
		private int p = 0;
		private ViewGroup views = null;

		int pos = 0;

		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case SHOW_IMAGE:

				// imgs is non-null here, because the scan threads post only non-null results and
				// the click handler posts only a non-empty cached list.
				if (imgs.size() != 0) {
					// list points at the shown items, so the listeners' page counts and
					// refreshList act on this screen.
					list = imgs;
					Log.v("########", "imgs | " + String.valueOf(imgs));
					AdapterForPageLinearLayout imgAdapter = new AdapterForPageLinearLayout(
							getApplicationContext(), imgs, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(imgAdapter);
					// 先回到默认视图
					mScrollView.reset();
					mScrollView.setVisibility(View.VISIBLE);
					// Polls every 10 ms off the main thread until the pager has its first page
					// child, then asks the handler to focus it with LOAD_FILES.
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (mScrollView.getChildAt(0) == null) {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(LOAD_FILES);
							// imgOpen is cleared by Back and by USB events. If that happened during
							// the wait, the count and frame are not shown.
							if (imgOpen) {
								handler.sendEmptyMessage(DATA_OK_IMG);
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mScrollView.setVisibility(View.GONE);
										iv_img.requestFocus();
									}
								});
							}
						}

					}).start();
				} else {
					// 没有图片
					tv_page.setVisibility(View.GONE);
					iv_no_data.setVisibility(View.VISIBLE);
					mScrollView.reset();
					// An empty list is bound so the pager shows no cells, and the count reads 0
					// with suffix R.string.z.
					imgs = new ArrayList<MediaInfo>();
					AdapterForPageLinearLayout voidImg = new AdapterForPageLinearLayout(
							getApplicationContext(), imgs, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(voidImg);
					pb.setVisibility(View.GONE);
					tv_img_number.setText(imgs.size() + getString(R.string.z));
				}
				break;
			// Shows the page label and frame, hides the progress bar and shows the count. mThread
			// then waits for the first page and posts INIT_VIEW, which hides the frame and label
			// again if the main screen is back in view by then.
			case DATA_OK_IMG:
				tv_page.setVisibility(View.VISIBLE);
				iv_kuang.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv_img_number.setText(imgs.size() + getString(R.string.z));
				new mThread().start();
				break;
			case DATA_OK_VIDEO:
				tv_page.setVisibility(View.VISIBLE);
				iv_kuang.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				// The video count is shown as a bare number, without the suffix that the image and
				// APK counts get.
				tv_video_number.setText("" + videos.size());
				new mThread().start();
				break;
			case DATA_OK_APK:
				tv_page.setVisibility(View.VISIBLE);
				iv_kuang.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv_apk_number.setText(apkInfos.size() + getString(R.string.g));
				new mThread().start();
				break;
			case DATA_OK_ALL:
				tv_page.setVisibility(View.VISIBLE);
				iv_kuang.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv_all_number.setText(alls.size() + getString(R.string.g));
				new mThread().start();
				break;
			// Same as DATA_OK_ALL but without mThread. This is the path taken when SHOW_ALL
			// returns to a folder.
			case DATA_OK_ALL2:
				tv_page.setVisibility(View.VISIBLE);
				iv_kuang.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv_all_number.setText(alls.size() + getString(R.string.g));
				break;
			case SHOW_VIDEO:
				if (videos.size() != 0) {
					list = videos;
					AdapterForPageLinearLayout videoAdapter = new AdapterForPageLinearLayout(
							getApplicationContext(), videos, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(videoAdapter);
					mScrollView.reset();
					mScrollView.setVisibility(View.VISIBLE);
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (mScrollView.getChildAt(0) == null) {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(LOAD_FILES);
							if (videoOpen) {
								handler.sendEmptyMessage(DATA_OK_VIDEO);
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mScrollView.setVisibility(View.GONE);
										iv_video.requestFocus();
									}
								});
							}
						}

					}).start();
				} else {
					tv_page.setVisibility(View.GONE);
					iv_no_data.setVisibility(View.VISIBLE);
					mScrollView.reset();
					videos = new ArrayList<MediaInfo>();
					AdapterForPageLinearLayout voidVideo = new AdapterForPageLinearLayout(
							getApplicationContext(), videos, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(voidVideo);
					pb.setVisibility(View.GONE);
					tv_video_number.setText("" + videos.size());
				}
				break;
			// Same flow as SHOW_VIDEO for APK results, with count suffix R.string.g.
			case SHOW_APK:
				if (apkInfos.size() != 0) {
					list = apkInfos;
					AdapterForPageLinearLayout apkAdapter = new AdapterForPageLinearLayout(
							getApplicationContext(), apkInfos, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(apkAdapter);
					mScrollView.reset();
					mScrollView.setVisibility(View.VISIBLE);
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (mScrollView.getChildAt(0) == null) {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(LOAD_FILES);
							if (apkOpen) {
								handler.sendEmptyMessage(DATA_OK_APK);
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mScrollView.setVisibility(View.GONE);
										iv_apk.requestFocus();
									}
								});
							}
						}

					}).start();
				} else {
					tv_page.setVisibility(View.GONE);
					iv_no_data.setVisibility(View.VISIBLE);
					mScrollView.reset();
					apkInfos = new ArrayList<MediaInfo>();
					AdapterForPageLinearLayout voidAPK = new AdapterForPageLinearLayout(
							getApplicationContext(), apkInfos, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					mScrollView.setAdapter(voidAPK);
					pb.setVisibility(View.GONE);
					tv_apk_number.setText(apkInfos.size()
							+ getString(R.string.g));
				}
				break;
			// USB removal: every sub-screen is closed and all open flags are cleared, so pending
			// scan results are dropped. loadUSB then prunes paths whose directory vanished.
			case SHOW_USB_N:
				Toast.makeText(getApplicationContext(),
						getString(R.string.U_n), Toast.LENGTH_SHORT).show();
				// 卸载时，如果你这个子界面是开着的，把它全部关掉
				tv_page.setVisibility(View.GONE);
				iv_no_data.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				imgOpen = false;
				videoOpen = false;
				apkOpen = false;
				allOpen = false;
				mScrollView.setVisibility(View.GONE);
				lay_img.setVisibility(View.GONE);
				lay_video.setVisibility(View.GONE);
				lay_apk.setVisibility(View.GONE);
				lay_all.setVisibility(View.GONE);
				lay_main.setVisibility(View.VISIBLE);

				resetPaging();
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				iv_img.requestFocus();

				TranslateAnimation ani1 = new TranslateAnimation(previousX,
						previousX, 0, 0);
				ani1.setFillAfter(true);
				ani1.setDuration(200);
				iv_hover.startAnimation(ani1);
				usbList = loadUSB();

				if (usbList == null || usbList.size() == 0) {
					// 所有usb被卸载了
					imgs = null;
					videos = null;
					apkInfos = null;
					alls = null;

					android.widget.RelativeLayout.LayoutParams ivdp2 = (android.widget.RelativeLayout.LayoutParams) iv_d
							.getLayoutParams();
					ivdp2.topMargin = (int) (screenHeight / 1080f * 800);
					// There are no USB tiles, so iv_d moves to the left edge of the row.
					ivdp2.leftMargin = 0;
					ivdp2.width = (int) (screenWidth / 1920f * 303);
					ivdp2.height = (int) (screenHeight / 1080f * 130);
					iv_d.setLayoutParams(ivdp2);

					iv_hover_buk.clearAnimation();
					// An empty list makes mAdapter report 0 tiles, so the refresh clears the row.
					usbList = new ArrayList<UsbInfo>();
					lay_usb.refresh(new mAdapter(), screenWidth, screenHeight,
							handler, iv_hover_buk, iv_hover);
					if (checkSDcard()) {
						pathType = 1;
						iv_d.setBackgroundResource(R.drawable.bd_focus);
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_sdcard),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 还有其他usb
					RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
							.getLayoutParams();
					ivdp.topMargin = (int) (screenHeight / 1080f * 800);
					ivdp.leftMargin = (int) (screenWidth / 1920f * 303)
							* usbList.size();
					ivdp.width = (int) (screenWidth / 1920f * 303);
					ivdp.height = (int) (screenHeight / 1080f * 130);
					iv_d.setLayoutParams(ivdp);
					lay_usb.refresh(new mAdapter(), screenWidth, screenHeight,
							handler, iv_hover_buk, iv_hover);
					// mThread2 waits for lay_usb's first child, then posts INIT_VIEW2 to move
					// focus into the USB row.
					new mThread2().start();
				}
				break;
			// USB insertion: the same teardown as removal, after which the reloaded paths become
			// the USB row and the first one becomes usbFile.
			case SHOW_USB_Y:
				Toast.makeText(getApplicationContext(), getString(R.string.U_y),
						Toast.LENGTH_SHORT).show();
				tv_page.setVisibility(View.GONE);
				iv_no_data.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				imgOpen = false;
				videoOpen = false;
				apkOpen = false;
				allOpen = false;
				mScrollView.setVisibility(View.GONE);
				lay_img.setVisibility(View.GONE);
				lay_video.setVisibility(View.GONE);
				lay_apk.setVisibility(View.GONE);
				lay_all.setVisibility(View.GONE);
				lay_main.setVisibility(View.VISIBLE);

				resetPaging();
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				iv_img.requestFocus();

				TranslateAnimation ani = new TranslateAnimation(previousX,
						previousX, 0, 0);
				ani.setFillAfter(true);
				ani.setDuration(200);
				iv_hover.startAnimation(ani);

				usbList = loadUSB();
				if (usbList != null && usbList.size() != 0) {
					android.widget.RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
							.getLayoutParams();
					ivdp.topMargin = (int) (screenHeight / 1080f * 800);
					ivdp.leftMargin = (int) (screenWidth / 1920f * 303)
							* usbList.size();
					ivdp.width = (int) (screenWidth / 1920f * 303);
					ivdp.height = (int) (screenHeight / 1080f * 130);
					iv_d.setLayoutParams(ivdp);

					pathType = 0;

					String p = usbList.get(0).getPath();
					if (p != null) {
						String str[] = p.split(":");
						String strp = str[1];
						usbFile = new File(strp);
					}

					lay_usb.refresh(new mAdapter(), screenWidth, screenHeight,
							handler, iv_hover_buk, iv_hover);
					// iv_hover is hidden because focus is about to go to the USB row through
					// mThread2 and INIT_VIEW2.
					iv_hover.clearAnimation();
					iv_hover.setVisibility(View.GONE);
					new mThread2().start();
				}
				break;
			// A USB tile was chosen. The text after the first colon of lay_usb.getPath() becomes
			// usbFile and pathType switches to 0. The cached lists are cleared so the next click
			// scans this drive.
			case GET_USBPATH:
				// 显示遥控上的白色框框
				iv_hover.setVisibility(View.VISIBLE);
				iv_img.requestFocus();
				iv_hover_buk.clearAnimation();
				iv_hover_buk.setVisibility(View.GONE);
				imgs = null;
				videos = null;
				apkInfos = null;
				// The storage tile loses its selected look while a USB drive is the source.
				iv_d.setBackgroundResource(R.drawable.bd_normal);
				String path = lay_usb.getPath();
				if (path != null) {
					String str[] = path.split(":");
					String strp = str[1];
					usbFile = new File(strp);
					pathType = 0;
				}
				mAdapter m = new mAdapter();
				// Highlights the chosen USB tile, because mAdapter draws up_focus only at
				// focusPosition.
				m.setFocusPosition(lay_usb.getUposition());
				m.notifyDataSetChanged();
				lay_usb.refresh(m, screenWidth, screenHeight, handler,
						iv_hover_buk, iv_hover);
				break;
			case PATH_ERROR:
				Toast.makeText(getApplicationContext(),
						getString(R.string.operation_error), Toast.LENGTH_SHORT)
						.show();
				break;
			// The message carries the folder in the Bundle key "folderPath". A missing or
			// unreadable folder only shows a toast. Otherwise foldFile records it so Back can
			// climb from it.
			case SHOW_FOLDER:
				Bundle data = msg.getData();
				if (data != null) {
					String path1 = data.getString("folderPath");
					File folder = new File(path1);
					if (!folder.exists() || !folder.canRead()) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.file_error),
								Toast.LENGTH_SHORT).show();
						// return leaves handleMessage at once, so nothing after the switch runs
						// for this message.
						return;
					} else {
						foldFile = folder;
						showFileDir(path1);
					}
				}
				break;
			case SHOW_PAGE:
				tv_page.setText("");
				break;
			case EXIT:
				// 3 s after the first Back, the next Back shows the exit toast again.
				firstBack = true;
				break;
			// Acts only if the main screen is showing again, and hides the grid overlays that a
			// DATA_OK case had just shown.
			case INIT_VIEW:
				if (lay_main.getVisibility() == View.VISIBLE) {
					iv_kuang.clearAnimation();
					iv_kuang.setVisibility(View.GONE);
					tv_page.setVisibility(View.GONE);
					iv_no_data.setVisibility(View.GONE);
				}
				break;
			// Binds a directory listing. When mFiles names a folder being returned to, the pager
			// starts at a window around its page and the folder's cell is selected. Otherwise it
			// starts at page 0.
			case SHOW_ALL:
				if (alls.size() != 0) {
					list = alls;
					tv_all_number.setText(alls.size()
							+ getString(R.string.g));
					allAdapter = new AdapterForPageLinearLayout(
							getApplicationContext(), alls, mChangeListener,
							mSelectedListener, handler, mOnTouchListener,
							mKeyListener);
					// noFirstFlag is false only for the first SHOW_ALL. After that the frame is
					// reset to its layout origin (70, 250 at 1920x1080) before binding.
					if (noFirstFlag) {
						iv_kuang.clearAnimation();
						iv_kuang.setX((int) (screenWidth / 1920f * 70));
						iv_kuang.setY((int) (screenHeight / 1080f * 250));
					}
					noFirstFlag = true;

					// Finds mFiles' 1-based index i in alls and converts it to page p and in-page
					// slot folderPosition. Example: i = 19 gives p = 3 (19 / 8 = 2 remainder 3)
					// and folderPosition = 19 - 16 = 3. i = 16 gives p = 2 and folderPosition = 8.
					// With 20 entries, allPage = 3.
					if (mFiles != null) {
						int i = 0;
						for (MediaInfo info : alls) {
							i++;
							if (info.getData().equals(mFiles.toString())) {

								p = i % 8 == 0 ? i / 8 : i / 8 + 1;
								allPage = alls.size() % 8 == 0 ? alls.size() / 8
										: alls.size() / 8 + 1;

								if (i > 8) {
									folderPosition = i - (p - 1) * 8;
								} else {
									folderPosition = i;
								}
							}
						}

						// Picks the start page and the target's slot, which becomes previousPage.
						// With at least two pages after p, the start is p - 3 and the slot is 2;
						// for example, p = 6 with allPage = 10 starts at 3. Near the end of a
						// listing of at least five pages, the slot is 3 or 4 and the start is p -
						// 4 or p - 5.
						if (p >= 3) {
							if (allPage - p >= 2) {
								// 中间的
								previousPage = 2;
								mScrollView.setAdapter(allAdapter, p - 1 - 2,
										screenHeight, 2);
							} else {
								if (allPage >= 5) {
									if (allPage - p == 1) {
										// 倒数第二页
										previousPage = 3;
										mScrollView.setAdapter(allAdapter, p
												- 1 - 3, screenHeight, 3);
									}
									if (allPage - p == 0) {
										// 倒数第一页
										previousPage = 4;
										mScrollView.setAdapter(allAdapter, p
												- 1 - 4, screenHeight, 4);
									}
								} else {
									// With fewer than five pages, the start is 0 and the slot is
									// always p - 1: p = 3 gives slot 2, and p = 4 of 4 gives slot
									// 3.
									if (allPage == 4 && p == 4) {
										previousPage = 3;
										mScrollView.setAdapter(allAdapter,
												0, screenHeight, 3);
									} else {
										previousPage = 2;
										mScrollView.setAdapter(allAdapter, 0,
												screenHeight, 2);
									}
								}
							}
						} else {
							// Pages 1 and 2 start at 0, with slot 0 or 1.
							if (p == 1) {
								previousPage = p - 1;
								mScrollView.setAdapter(allAdapter, p - 1,
										screenHeight, p - 1);
							}
							if (p == 2) {
								previousPage = 1;
								mScrollView.setAdapter(allAdapter, 0,
										screenHeight, 1);
							}
						}
						new Thread(new Runnable() {

							@Override
							public void run() {
								while (mScrollView.getChildAt(0) == null) {
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								// arg1 = 1 tells LOAD_BAK to focus the page at the pager's current
								// position instead of page 0.
								Message msg = new Message();
								msg.arg1 = 1;
								msg.arg2 = 0;
								msg.what = LOAD_BAK;
								handler.sendMessage(msg);
								if (allOpen) {
									handler.sendEmptyMessage(DATA_OK_ALL2);
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mScrollView.setVisibility(View.GONE);
											iv_all.requestFocus();
										}
									});
								}
							}
						}).start();
					} else {
						// No folder to return to, so the listing binds from page 0 and LOAD_FILES
						// focuses the first page.
						mScrollView.setAdapter(allAdapter);
						new Thread(new Runnable() {
							@Override
							public void run() {
								while (mScrollView.getChildAt(0) == null) {
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								
								handler.sendEmptyMessage(LOAD_FILES);
								if (allOpen) {
									handler.sendEmptyMessage(DATA_OK_ALL);
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mScrollView.setVisibility(View.GONE);
											iv_all.requestFocus();
										}
									});
								}
							}

						}).start();
					}
					// Cleared so that the next listing, such as a subfolder that was opened,
					// starts at page 0.
					mFiles = null;
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Makes the neighbouring pages focusable so that D-pad up and down can
							// cross into them, on the UI thread once the pages are bound.
							setPageFocusAble();
						}
					});

					mScrollView.setVisibility(View.VISIBLE);

				}
				break;
			// The USB row is made to let focus reach its tiles, then focused.
			case INIT_VIEW2:
				lay_usb.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				lay_usb.requestFocus();
				break;

			// Lets focus pass into the pager, moves it to position 0, and makes the first child of
			// the first page focusable before focusing that page.
			case LOAD_FILES:
				mScrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				mScrollView.requestFocus();
				mScrollView.setCurrentPos(0);
				views = (ViewGroup) mScrollView.getChildAt(0);
				if (views != null) {
					views.getChildAt(0).setFocusable(true);
					views.requestFocus();
				}
				break;
			// arg1 chooses the page to focus: 1 uses the pager's current position, 2 uses the
			// position passed in arg2 by refreshList, and anything else uses page 0.
			case LOAD_BAK:
				int pos = mScrollView.getCurrentPos();
				if (msg.arg1 == 1) {
					views = (ViewGroup) mScrollView.getChildAt(pos);
					if (views != null) {
						views.getChildAt(0).setFocusable(true);
						views.requestFocus();
					}
				} else if(msg.arg1 == 2){
					pos = msg.arg2;
					views = (ViewGroup) mScrollView.getChildAt(pos);
					if (views != null) {
						views.getChildAt(0).setFocusable(true);
						views.requestFocus();
					}
				}else {
					views = (ViewGroup) mScrollView.getChildAt(0);
					if (views != null) {
						views.getChildAt(0).setFocusable(true);
						views.requestFocus();
					}
				}
			// LOAD_BAK falls through to here, and this case only breaks.
			default:
				break;
			}
		};
	};
	
	/**
	 * Items of the screen currently shown. Every SHOW case and the empty-folder path set it or the
	 * list it came from, and page counts and refreshList read it.
	 */
	private List<MediaInfo> list;
	/**
	 * Attached to each page grid by the adapter. It extends the tile listener but replaces
	 * onFocusChange entirely, so the tile behaviour, including notTouching = true, never runs for
	 * grids. The page index is read from the grid's tag.
	 */
	View.OnFocusChangeListener mChangeListener = new mOnFocusChangeListener() {

		public void onFocusChange(View v, boolean hasFocus) {
			
			
			// notTouching is false while a touch is in progress, so focus changes caused by
			// touching a grid are ignored. The touch listener runs its own page logic and sets
			// notTouching back on ACTION_UP.
			if (!notTouching) {
				return;
			}
			if (hasFocus) {
				currentPage = (Integer) v.getTag();
				GridView currentGridView = (GridView) v;

				// The page count rounds up at 8 items per page: 17 items give 3 pages, and 16 give
				// 2.
				int page;
				if (list.size() % 8 == 0) {
					page = list.size() / 8;
				} else {
					page = list.size() / 8 + 1;
				}
				// The label is R.string.di, the 1-based page, "/", the total pages and
				// R.string.ye, for example page 2 of 3.
				tv_page.setText(getApplicationContext().getString(R.string.di)
						+ (currentPage + 1) + "/" + page
						+ getApplicationContext().getString(R.string.ye));

				// Moving down a page scrolls one full screen height and carries the column over
				// with getDownSelectPos. When the grid already has that selection, setSelection
				// would not trigger mSelectedListener, so the frame is animated here instead.
				if (currentPage > previousPage
						&& previousGridView != null) {
					mScrollView.smoothScrollBy(0, FileManagerApplication.screenHeight);
					int selectPos = getDownSelectPos(
							previousGridView.getSelectedItemPosition(),
							currentPage, list.size());
					if (currentGridView.getSelectedItemPosition() != selectPos) {
						currentGridView.setSelection(selectPos);
					} else {
						View selectView = currentGridView.getSelectedView();
						Log.w("######laughing", "selectView | " + selectView);
						if (selectView != null) {
							TranslateAnimation ani = new TranslateAnimation(
									previousView.getX(), selectView.getX(),
									previousView.getY(), selectView.getY());
							ani.setFillAfter(true);
							ani.setDuration(300);
							iv_kuang.startAnimation(ani);
							previousView = selectView;
						} else {
							// Without a selected view, a zero-length animation with fill-after
							// puts the frame back at its layout position.
							TranslateAnimation ani = new TranslateAnimation(0,
									0, 0, 0);
							ani.setFillAfter(true);
							ani.setDuration(300);
							iv_kuang.startAnimation(ani);
							previousView = selectView;
						}
					}
				} else if (currentPage < previousPage
						&& previousGridView != null) {
					mScrollView.smoothScrollBy(0, -FileManagerApplication.screenHeight);
					int selectPos = getUpSelectPos(previousGridView
							.getSelectedItemPosition());
					if (currentGridView.getSelectedItemPosition() != selectPos) {
						currentGridView.setSelection(selectPos);
					} else {
						View selectView = currentGridView.getSelectedView();
						Log.w("######laughing", "selectView 2|2 " + selectView);
						if (selectView != null) {
							TranslateAnimation ani = new TranslateAnimation(
									previousView.getX(), selectView.getX(),
									previousView.getY(), selectView.getY());
							ani.setFillAfter(true);
							ani.setDuration(300);
							iv_kuang.startAnimation(ani);
							previousView = selectView;
						} else {
							TranslateAnimation ani = new TranslateAnimation(0,
									0, 0, 0);
							ani.setFillAfter(true);
							ani.setDuration(300);
							iv_kuang.startAnimation(ani);
							previousView = selectView;
						}
						previousView = selectView;
					}
				} else {
					currentGridView.setSelection(folderPosition - 1);
				}
				previousPage = currentPage;
				previousGridView = currentGridView;
				// Each page change makes the pages on either side focusable again, so D-pad
				// navigation keeps working past the new page.
				setPageFocusAble();
			}
		}
	};
	/**
	 * Touch-down and touch-up coordinates, in the grid's own coordinates, used to measure the
	 * vertical swipe.
	 */
	int x1 = 0;
	int y1 = 0;
	int x2 = 0;
	int y2 = 0;
	/**
	 * Turns vertical swipes on a page grid into page changes. An upward swipe longer than a
	 * quarter of the display height goes to the next page, and a downward one goes to the previous
	 * page. It mirrors the focus listener's page logic without animating the frame.
	 */
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			//不触发onFocus,
			notTouching = false;
			int action = event.getAction();
			int h;
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// Example: on a 1080-pixel display a swipe has to cover more than 270 pixels.
			h = wm.getDefaultDisplay().getHeight();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				x1 = (int) event.getX();
				y1 = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				x2 = (int) event.getX();
				y2 = (int) event.getY();
				// The finger moved up, so y decreased, which means the next page.
				if (y1 - y2 > h / 4) {
					currentPage = (Integer) v.getTag();
					int page;
					if (list.size() % 8 == 0) {
						page = list.size() / 8;
					} else {
						page = list.size() / 8 + 1;
					}
					// It only moves when a next page exists. For example, index 1 of 3 pages
					// becomes 2, and 2 < 3 allows it.
					currentPage += 1;
					if (currentPage < page) {
						GridView currentGridView = (GridView) v;
						// This grid is stored first, so getDownSelectPos below takes its column
						// from the grid that was swiped.
						previousGridView = currentGridView;
						tv_page.setText(getApplicationContext().getString(
								R.string.di)
								+ (currentPage + 1)
								+ "/"
								+ page
								+ getApplicationContext().getString(
										R.string.ye));

						if (currentPage > previousPage
								&& previousGridView != null) {
							mScrollView.smoothScrollBy(0, FileManagerApplication.screenHeight);
							int selectPos = getDownSelectPos(
									previousGridView.getSelectedItemPosition(),
									currentPage, list.size());
							if (currentGridView.getSelectedItemPosition() != selectPos) {
								currentGridView.setSelection(selectPos);
							} else {
								View selectView = currentGridView
										.getSelectedView();

								previousView = selectView;

							}
						} else if (currentPage < previousPage
								&& previousGridView != null) {
							mScrollView.smoothScrollBy(0, -FileManagerApplication.screenHeight);
							int selectPos = getUpSelectPos(previousGridView
									.getSelectedItemPosition());
							if (currentGridView.getSelectedItemPosition() != selectPos) {
								currentGridView.setSelection(selectPos);
							} else {
								View selectView = currentGridView
										.getSelectedView();

								previousView = selectView;
							}
						} else {
							currentGridView.setSelection(folderPosition - 1);
						}
						previousPage = currentPage;
						previousGridView = currentGridView;
					}
				} else if (y2 - y1 > h / 4) {
					currentPage = (Integer) v.getTag();
					if (currentPage >= 1) {
						currentPage -= 1;
						GridView currentGridView = (GridView) v;

						int page;
						if (list.size() % 8 == 0) {
							page = list.size() / 8;
						} else {
							page = list.size() / 8 + 1;
						}
						tv_page.setText(getApplicationContext().getString(
								R.string.di)
								+ (currentPage + 1)
								+ "/"
								+ page
								+ getApplicationContext().getString(
										R.string.ye));

						if (currentPage > previousPage
								&& previousGridView != null) {
							mScrollView.smoothScrollBy(0, FileManagerApplication.screenHeight);
							int selectPos = getDownSelectPos(
									previousGridView.getSelectedItemPosition(),
									currentPage, list.size());
							if (currentGridView.getSelectedItemPosition() != selectPos) {
								currentGridView.setSelection(selectPos);
							} else {
								View selectView = currentGridView
										.getSelectedView();

								previousView = selectView;
							}
						} else if (currentPage < previousPage
								&& previousGridView != null) {
							mScrollView.smoothScrollBy(0, -FileManagerApplication.screenHeight);
							int selectPos = getUpSelectPos(previousGridView
									.getSelectedItemPosition());
							if (currentGridView.getSelectedItemPosition() != selectPos) {
								currentGridView.setSelection(selectPos);
							} else {
								View selectView = currentGridView
										.getSelectedView();

								previousView = selectView;
							}
						} else {
							currentGridView.setSelection(folderPosition - 1);
						}
						previousPage = currentPage;
						previousGridView = currentGridView;
					}
				}
				// notTouching is restored only on ACTION_UP. After ACTION_CANCEL it stays false
				// until a main tile's focus listener sets it true.
				notTouching = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.w("######laughing", "ACTION_CANCEL");
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}

			// Returns false so the grid still handles the touch itself.
			return false;
		}
	};
	private LinearLayout mLayout;
	private LinearLayout iv_d;
	/**
	 * Folder being left by Back in the all-files screen. SHOW_ALL locates it in the parent's
	 * listing and then clears it.
	 */
	private File mFiles;
	 private List<MediaInfo> alls;
	/**
	 * Folder shown in the all-files screen, set by SHOW_FOLDER and by Back. It is compared with
	 * the storage roots to know when Back should leave the screen.
	 */
	private File foldFile;
	/**
	 * False until the first SHOW_ALL has run.
	 */
	private boolean noFirstFlag = false;
	private AdapterForPageLinearLayout allAdapter;
	/**
	 * 1-based slot to select on the first focus of a folder listing. 1 means the first cell, and
	 * mSelectedListener sets it back to 1 after using any other value.
	 */
	private int folderPosition = 1;
	AdapterView<?> mParent;
	/**
	 * Index of the selected cell within its page grid, which refreshList and the delete button
	 * read.
	 */
	int selectedPosition;

	/**
	 * Moves the highlight frame to the newly selected cell and records the selection for the
	 * bottom menu.
	 */
	AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			selectedPosition = position;
			mParent = parent;
			if (view != null) {
				int [] location = new int[2];
				view.getLocationOnScreen(location);
				// First selection after binding. If folderPosition is not 1 (returning to a
				// folder), the frame jumps straight to the cell's screen position. Otherwise it
				// animates from the layout origin to the cell.
				if (previousView == null) {
					if (folderPosition != 1) {
						iv_kuang.clearAnimation();
						iv_kuang.setX(location[0]);
						// The screen y is wrapped into one screen height because pages are stacked
						// vertically. Example at height 1080: y = 1330 gives 250, and y = -830
						// gives -830 % 1080 = -830, plus 1080, which is 250.
						iv_kuang.setY(location[1] % screenHeight > 0 ?  location[1] % screenHeight : location[1] % screenHeight + screenHeight);
						folderPosition = 1;
					} else {
						iv_kuang.setX((int) (screenWidth / 1920f * 70));
						iv_kuang.setY((int) (screenHeight / 1080f * 250));

						TranslateAnimation ani = new TranslateAnimation(0, view.getX(),
								0, view.getY());
						ani.setFillAfter(true);
						ani.setDuration(300);
						iv_kuang.startAnimation(ani);
					}
				} else {
					// The frame's base position is pinned to the first cell's origin, and the
					// animation shifts it from the previous cell's x and y to this cell's,
					// relative to the grid.
					iv_kuang.setX((int) (screenWidth / 1920f * 70));
					iv_kuang.setY((int) (screenHeight / 1080f * 250));
					
					TranslateAnimation ani = new TranslateAnimation(
							previousView.getX(), view.getX(),
							previousView.getY(), view.getY());
					ani.setFillAfter(true);
					ani.setDuration(300);
					iv_kuang.startAnimation(ani);
				}
			}
			previousView = view;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	/**
	 * Opens a screen or switches the storage source. Each media tile reuses a non-empty cached
	 * list and otherwise starts a scan thread for the current root. The main view is swapped for
	 * the screen's layout while the progress bar shows.
	 */
	private class mOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_img:
				// imgOpen marks the image screen as open. Scan threads check it before posting, so a
				// scan that finishes after Back is dropped.
				imgOpen = true;
				previousView = null;
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				// USB source: no mount check is made, because usbFile comes from a path that
				// loadUSB or the USB row confirmed.
				if (pathType == 0) {
					// U盘
					pb.setVisibility(View.VISIBLE);
					// A cached non-empty list is shown without rescanning, and the iv_d and
					// GET_USBPATH handlers clear it to force a rescan.
					if (imgs != null && imgs.size() != 0) {
						if (imgOpen) {
							handler.sendEmptyMessage(SHOW_IMAGE);
						}
					} else {
						imgThreadUSB iThreadUSB = new imgThreadUSB();
						iThreadUSB.start();
					}
					lay_main.setVisibility(View.GONE);
					lay_img.setVisibility(View.VISIBLE);
				} else {
					// sd卡
					if (checkSDcard()) {
						pb.setVisibility(View.VISIBLE);
						if (imgs != null && imgs.size() != 0) {
							if (imgOpen) {
								handler.sendEmptyMessage(SHOW_IMAGE);
							}
						} else {
							iThread = new imgThread();
							iThread.start();
						}
						lay_main.setVisibility(View.GONE);
						lay_img.setVisibility(View.VISIBLE);
					} else {
						// 没有sd卡
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_sdcard),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.iv_video:
				videoOpen = true;
				previousView = null;
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				if (pathType == 0) {
					// U盘
					pb.setVisibility(View.VISIBLE);
					if (videos != null && videos.size() != 0) {
						if (videoOpen) {
							handler.sendEmptyMessage(SHOW_VIDEO);
						}
					} else {
						videoThreadUSB vThreadU = new videoThreadUSB();
						vThreadU.start();
					}
					lay_main.setVisibility(View.GONE);
					lay_video.setVisibility(View.VISIBLE);

				} else {
					// sd卡
					if (checkSDcard()) {
						pb.setVisibility(View.VISIBLE);
						if (videos != null && videos.size() != 0) {
							if (videoOpen) {
								handler.sendEmptyMessage(SHOW_VIDEO);
							}
						} else {
							videoThread = new videoThread();
							videoThread.start();
						}
						lay_main.setVisibility(View.GONE);
						lay_video.setVisibility(View.VISIBLE);
					} else {
						// 没有sd卡
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_sdcard),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.iv_apk:
				apkOpen = true;
				previousView = null;
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);
				if (pathType == 0) {
					// U盘
					pb.setVisibility(View.VISIBLE);

					if (apkInfos != null && apkInfos.size() != 0) {
						if (apkOpen) {
							handler.sendEmptyMessage(SHOW_APK);
						}
					} else {
						apkThreadUSB aThreadUSB = new apkThreadUSB();
						aThreadUSB.start();
					}
					lay_main.setVisibility(View.GONE);
					lay_apk.setVisibility(View.VISIBLE);
				} else {
					if (checkSDcard()) {
						pb.setVisibility(View.VISIBLE);
						if (apkInfos != null && apkInfos.size() != 0) {
							if (apkOpen) {
								handler.sendEmptyMessage(SHOW_APK);
							}
						} else {
							apkThread = new apkThread();
							apkThread.start();
						}
						lay_main.setVisibility(View.GONE);
						lay_apk.setVisibility(View.VISIBLE);
					} else {
						// 没有sd卡
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_sdcard),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.iv_all:
				// allOpen decides in showFileDir whether SHOW_ALL is sent.
				allOpen = true;
				previousView = null;
				iv_kuang.clearAnimation();
				iv_kuang.setVisibility(View.GONE);

				// USB source: usbFile is set together with pathType = 0 in create, SHOW_USB_Y and
				// GET_USBPATH whenever the stored path is non-null.
				if (pathType == 0) {
					// U盘
					pb.setVisibility(View.VISIBLE);
					showFileDir(usbFile.toString());
					lay_main.setVisibility(View.GONE);
					lay_all.setVisibility(View.VISIBLE);

				} else {
					// sd卡
					if (checkSDcard()) {
						pb.setVisibility(View.VISIBLE);
						// showFileDir lists the directory synchronously on the UI thread and posts
						// SHOW_ALL when it is not empty.
						showFileDir(sdcardFile.toString());

						lay_main.setVisibility(View.GONE);
						lay_all.setVisibility(View.VISIBLE);
					} else {
						// 没有sd卡
						Toast.makeText(getApplicationContext(),
								getString(R.string.no_sdcard),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Switches to external storage. The cached lists are cleared so the next click
			// rescans, and the USB tiles are redrawn with focusPosition 100, an index beyond the
			// tiles shown, so none gets up_focus.
			case R.id.iv_d:
				iv_hover.setVisibility(View.VISIBLE);
				iv_img.requestFocus();
				iv_hover_buk.clearAnimation();
				iv_hover_buk.setVisibility(View.GONE);

				if (!checkSDcard()) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.no_sdcard), Toast.LENGTH_SHORT)
							.show();
					// Without mounted storage the previous source and caches are kept.
					break;
				}
				
				imgs = null;
				videos = null;
				apkInfos = null;

				mAdapter m = new mAdapter();
				m.setFocusPosition(100);
				m.notifyDataSetChanged();
				lay_usb.refresh(m, screenWidth, screenHeight, handler,
						iv_hover_buk, iv_hover);
				v.setBackgroundResource(R.drawable.bd_focus);
				pathType = 1;
				break;
			default:
				break;
			}
		}

	}

	// 主界面各入口获得焦点时移动悬浮框
	private class mOnFocusChangeListener implements View.OnFocusChangeListener {
		/**
		 * Moves the hover frame under whichever main tile gains focus. The media tiles use
		 * iv_hover and the storage tile uses iv_hover_buk.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Any focus change on a main tile sets this back to true, so a touch that ended
			// without ACTION_UP cannot keep the grid focus listener muted.
			notTouching = true;
			switch (v.getId()) {
			case R.id.iv_img:
				// The iv_hover x positions are 0, 444, 888 and 1332 design pixels, one tile width
				// apart. Example on a 1280-wide screen: iv_video's position is (int)(1280 / 1920f
				// * 444) = 296.
				if (previousX != 0 && hasFocus) {
					iv_hover_buk.clearAnimation();
					iv_hover_buk.setVisibility(View.GONE);
					TranslateAnimation ani = new TranslateAnimation(previousX,
							0, 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					iv_hover.startAnimation(ani);
					previousX = 0;
				}
				if (hasFocus) {
					iv_hover_buk.clearAnimation();
					iv_hover_buk.setVisibility(View.GONE);
					iv_hover.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.iv_video:
				if (hasFocus) {
					iv_hover_buk.clearAnimation();
					iv_hover_buk.setVisibility(View.GONE);
					TranslateAnimation ani = new TranslateAnimation(previousX,
							(int) (screenWidth / 1920f * 444), 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					iv_hover.startAnimation(ani);
					previousX = (int) (screenWidth / 1920f * 444);
				}
				break;
			case R.id.iv_apk:
				if (hasFocus) {
					iv_hover_buk.clearAnimation();
					iv_hover_buk.setVisibility(View.GONE);
					TranslateAnimation ani = new TranslateAnimation(previousX,
							(int) (screenWidth / 1920f * 888), 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					iv_hover.startAnimation(ani);
					previousX = (int) (screenWidth / 1920f * 888);
				}
				break;
			case R.id.iv_all:
				if (hasFocus) {
					iv_hover_buk.clearAnimation();
					iv_hover_buk.setVisibility(View.GONE);
					TranslateAnimation ani = new TranslateAnimation(previousX,
							(int) (screenWidth / 1920f * 1332), 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					iv_hover.startAnimation(ani);
					previousX = (int) (screenWidth / 1920f * 1332);
				}
				break;
			// The storage tile swaps iv_hover for iv_hover_buk, held at iv_d's offset of 303
			// design pixels per USB tile, for example 606 with two drives.
			case R.id.iv_d:
				if (hasFocus) {
					iv_hover.clearAnimation();
					iv_hover.setVisibility(View.GONE);
					iv_hover_buk.setVisibility(View.VISIBLE);
					if (usbList != null && usbList.size() != 0) {
						TranslateAnimation ani = new TranslateAnimation(
								(int) (screenWidth / 1920f * 303)
										* usbList.size(),
								(int) (screenWidth / 1920f * 303)
										* usbList.size(), 0, 0);
						ani.setFillAfter(true);
						ani.setDuration(200);
						iv_hover_buk.startAnimation(ani);
					}
				} else {
					iv_hover_buk.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Waits in steps of 10 ms for the pager's first page child, then posts INIT_VIEW.
	 */
	private class mThread extends Thread {

		@Override
		public void run() {
			while (mScrollView.getChildAt(0) == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			handler.sendEmptyMessage(INIT_VIEW);
		}
	}
	/**
	 * Waits in steps of 10 ms for lay_usb's first child, then posts INIT_VIEW2 to focus the USB
	 * row.
	 */
	private class mThread2 extends Thread {
		
		@Override
		public void run() {
			while (lay_usb.getChildAt(0) == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			handler.sendEmptyMessage(INIT_VIEW2);
		}
	}

	/**
	 * Clears the state that the focus and selection listeners compare against, so the next grid is
	 * treated as a fresh first page with no previous cell.
	 */
	private void resetPaging() {
		previousView = null;
		previousPage = 0;
		previousGridView = null;
	}

	/**
	 * Moving one page down maps a bottom-row cell 4 to 7 onto the same column of the next page's
	 * top row, 0 to 3. When the next page is short, the result is clamped to its last item. page
	 * is the new page's 0-based index. Example: select 6, page 2, size 18 gives pos 2, and 16 + 2
	 * = 18 >= 18, so pos = 18 - 16 - 1 = 1. With size 20 it stays 2.
	 */
	public int getDownSelectPos(int select, int page, int size) {
		int pos = select - GRIDVIEW_COLUMNS;

		if (page * GRIDVIEW_COLUMNS * 2 + pos >= size) {
			pos = size - page * GRIDVIEW_COLUMNS * 2 - 1;
		}
		return pos;
	}

	/**
	 * Moving one page up maps a top-row cell 0..3 to the cell in the same column on the previous
	 * page's bottom row, 4..7. Only the last page can be partly filled, so the previous page is
	 * always full and needs no clamping. Example: 2 becomes 6.
	 */
	public int getUpSelectPos(int select) {
		return select + GRIDVIEW_COLUMNS;
	}

	/**
	 * 让当前页前后两页的GridView可获得焦点
	 */
	public void setPageFocusAble() {
		// Only pages after index 0 have a previous page. The next page may not exist, and any
		// exception from that lookup is swallowed.
		int currentPos = mScrollView.getCurrentPos();
		if (currentPos > 0) {
			ViewGroup vG = (ViewGroup) mScrollView.getChildAt(currentPos - 1);
			if (vG != null) {
				vG.getChildAt(0).setFocusable(true);
			}
		}
		try {
			ViewGroup vG = (ViewGroup) mScrollView.getChildAt(currentPos + 1);
			if (vG != null) {
				vG.getChildAt(0).setFocusable(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up and sizes every view from the design-to-screen ratio and wires the tile listeners.
	 * It also opens sp and builds mKeyListener, so it must run before loadUSB and before any grid
	 * adapter is created.
	 */
	private void initView() {
		FrameLayout bg = (FrameLayout) findViewById(R.id.bg);
		bg.setBackgroundDrawable(new BitmapDrawable(Utils.readBitMap(this,
				R.drawable.bg)));
		// Private preferences holding "number" and "path1" to "pathN", which loadUSB reads and
		// prunes.
		sp = getSharedPreferences("USBPath",
				Context.MODE_PRIVATE);
		inflater = LayoutInflater.from(this);
		pb = (ProgressBar) findViewById(R.id.pb);

		FrameLayout main_bg = (FrameLayout) findViewById(R.id.main_bg);
		FrameLayout.LayoutParams mbp = (android.widget.FrameLayout.LayoutParams) main_bg
				.getLayoutParams();
		mbp.setMargins((int) (screenWidth / 1920f * 80),
				(int) (screenHeight / 1080f * 96), 0, 0);
		main_bg.setLayoutParams(mbp);

		lay_main = (RelativeLayout) findViewById(R.id.lay_main);
		ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
		ViewGroup.LayoutParams logop = iv_logo.getLayoutParams();
		logop.width = (int) (screenWidth / 1920f * 70);
		logop.height = (int) (screenHeight / 1080f * 70);
		iv_logo.setLayoutParams(logop);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttp = (android.widget.LinearLayout.LayoutParams) tv_title
				.getLayoutParams();
		tv_title.setLayoutParams(ttp);
		LinearLayout lay_select = (LinearLayout) findViewById(R.id.lay_select);
		android.widget.RelativeLayout.LayoutParams lsp = (android.widget.RelativeLayout.LayoutParams) lay_select
				.getLayoutParams();
		lsp.setMargins(0, (int) (screenHeight / 1080f * 105), 0, 0);
		lay_select.setLayoutParams(lsp);

		iv_img = (ImageView) findViewById(R.id.iv_img);
		ViewGroup.LayoutParams iip = iv_img.getLayoutParams();
		iip.width = (int) (screenWidth / 1920f * 444);
		iip.height = (int) (screenHeight / 1080f * 564);
		iv_img.setLayoutParams(iip);
		iv_img.setOnClickListener(new mOnClickListener());
		iv_img.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_video = (ImageView) findViewById(R.id.iv_video);
		LinearLayout.LayoutParams ivp = (android.widget.LinearLayout.LayoutParams) iv_video
				.getLayoutParams();
		ivp.width = (int) (screenWidth / 1920f * 444);
		ivp.height = (int) (screenHeight / 1080f * 564);
		iv_video.setLayoutParams(ivp);
		iv_video.setOnClickListener(new mOnClickListener());
		iv_video.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_apk = (ImageView) findViewById(R.id.iv_apk);
		LinearLayout.LayoutParams iap = (android.widget.LinearLayout.LayoutParams) iv_apk
				.getLayoutParams();
		iap.width = (int) (screenWidth / 1920f * 444);
		iap.height = (int) (screenHeight / 1080f * 564);
		iv_apk.setLayoutParams(iap);
		iv_apk.setOnClickListener(new mOnClickListener());
		iv_apk.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_all = (ImageView) findViewById(R.id.iv_all);
		ViewGroup.LayoutParams ialp = iv_all.getLayoutParams();
		ialp.width = (int) (screenWidth / 1920f * 444);
		ialp.height = (int) (screenHeight / 1080f * 564);
		iv_all.setLayoutParams(ialp);
		iv_all.setOnClickListener(new mOnClickListener());
		iv_all.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_hover = (ImageView) findViewById(R.id.iv_hover);
		android.widget.RelativeLayout.LayoutParams ihp = (android.widget.RelativeLayout.LayoutParams) iv_hover
				.getLayoutParams();
		ihp.width = (int) (screenWidth / 1920f * 444);
		ihp.height = (int) (screenHeight / 1080f * 564);
		ihp.setMargins(0, (int) (screenHeight / 1080f * 180), 0, 0);
		iv_hover.setLayoutParams(ihp);
		iv_hover.setImageBitmap(Utils.readBitMap(this, R.drawable.hover));

		lay_img = (RelativeLayout) findViewById(R.id.lay_img);
		ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		ViewGroup.LayoutParams iv_left_img_p = iv_left_img.getLayoutParams();
		iv_left_img_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_img_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_img.setLayoutParams(iv_left_img_p);
		TextView tti = (TextView) findViewById(R.id.tv_title_img);
		tti.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttip = (android.widget.LinearLayout.LayoutParams) tti
				.getLayoutParams();
		ttip.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tti.setLayoutParams(ttip);
		ImageView iv_line_img = (ImageView) findViewById(R.id.iv_line_img);
		LinearLayout.LayoutParams iv_line_img_p = (android.widget.LinearLayout.LayoutParams) iv_line_img
				.getLayoutParams();
		iv_line_img_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_img_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_img.setLayoutParams(iv_line_img_p);
		tv_img_number = (TextView) findViewById(R.id.tv_img_number);
		LinearLayout.LayoutParams tinp = (android.widget.LinearLayout.LayoutParams) tv_img_number
				.getLayoutParams();
		tinp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_img_number.setLayoutParams(tinp);
		tv_img_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_video = (RelativeLayout) findViewById(R.id.lay_video);
		ImageView iv_left_video = (ImageView) findViewById(R.id.iv_left_video);
		ViewGroup.LayoutParams iv_left_video_p = iv_left_video
				.getLayoutParams();
		iv_left_video_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_video_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_video.setLayoutParams(iv_left_video_p);
		TextView ttv = (TextView) findViewById(R.id.tv_title_video);
		LinearLayout.LayoutParams ttvp = (android.widget.LinearLayout.LayoutParams) ttv
				.getLayoutParams();
		ttvp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		ttv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		ttv.setLayoutParams(ttvp);
		ImageView iv_line_video = (ImageView) findViewById(R.id.iv_line_video);
		LinearLayout.LayoutParams iv_line_video_p = (android.widget.LinearLayout.LayoutParams) iv_line_video
				.getLayoutParams();
		iv_line_video_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_video_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_video.setLayoutParams(iv_line_video_p);
		tv_video_number = (TextView) findViewById(R.id.tv_video_number);
		LinearLayout.LayoutParams tvnp = (android.widget.LinearLayout.LayoutParams) tv_video_number
				.getLayoutParams();
		tvnp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_video_number.setLayoutParams(tvnp);
		tv_video_number
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_apk = (RelativeLayout) findViewById(R.id.lay_apk);
		ImageView iv_left_apk = (ImageView) findViewById(R.id.iv_left_apk);
		ViewGroup.LayoutParams iv_left_apk_p = iv_left_apk.getLayoutParams();
		iv_left_apk_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_apk_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_apk.setLayoutParams(iv_left_apk_p);
		TextView tta = (TextView) findViewById(R.id.tv_title_apk);
		tta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttap = (android.widget.LinearLayout.LayoutParams) tta
				.getLayoutParams();
		ttap.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		ImageView iv_line_apk = (ImageView) findViewById(R.id.iv_line_apk);
		LinearLayout.LayoutParams iv_line_apk_p = (android.widget.LinearLayout.LayoutParams) iv_line_apk
				.getLayoutParams();
		iv_line_apk_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_apk_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_apk.setLayoutParams(iv_line_apk_p);
		tv_apk_number = (TextView) findViewById(R.id.tv_apk_number);
		LinearLayout.LayoutParams tanp = (android.widget.LinearLayout.LayoutParams) tv_apk_number
				.getLayoutParams();
		tanp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_apk_number.setLayoutParams(tanp);
		tv_apk_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_all = (RelativeLayout) findViewById(R.id.lay_all);
		ImageView ilall = (ImageView) findViewById(R.id.iv_logo_all);
		ViewGroup.LayoutParams ilallp = ilall.getLayoutParams();
		ilallp.width = (int) (screenWidth / 1920f * 50);
		ilallp.height = (int) (screenHeight / 1080f * 50);
		ilall.setLayoutParams(ilallp);
		TextView ttall = (TextView) findViewById(R.id.tv_title_all);
		ttall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttallp = (android.widget.LinearLayout.LayoutParams) ttall
				.getLayoutParams();
		ttallp.setMargins((int) (screenWidth / 1920f * 20), 0, 0,
				(int) (screenHeight / 1080f * 12));
		ttall.setLayoutParams(ttallp);
		ImageView iv_line_all = (ImageView) findViewById(R.id.iv_line_all);
		LinearLayout.LayoutParams iv_line_all_p = (android.widget.LinearLayout.LayoutParams) iv_line_all
				.getLayoutParams();
		iv_line_all_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_all_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_all.setLayoutParams(iv_line_all_p);
		tv_all_number = (TextView) findViewById(R.id.tv_all_number);
		LinearLayout.LayoutParams talnp = (android.widget.LinearLayout.LayoutParams) tv_all_number
				.getLayoutParams();
		talnp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_all_number.setLayoutParams(talnp);
		tv_all_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		mScrollView = (PageWheelLinearLayout) findViewById(R.id.pageWheel_lay);

		// The frame is 451x316 design pixels at (70, 250). SHOW_ALL and mSelectedListener reset it
		// to this same origin.
		iv_kuang = (ImageView) findViewById(R.id.iv_kuang);
		FrameLayout.LayoutParams ikp = (FrameLayout.LayoutParams) iv_kuang
				.getLayoutParams();
		ikp.height = (int) (screenHeight / 1080f * 316);
		ikp.width = (int) (screenWidth / 1920f * 451);
		ikp.setMargins((int) (screenWidth / 1920f * 70),
				(int) (screenHeight / 1080f * 250), 0, 0);
		iv_kuang.setLayoutParams(ikp);

		LinearLayout lay_select_folder = (LinearLayout) findViewById(R.id.lay_select_folder);
		RelativeLayout.LayoutParams lsfp = (android.widget.RelativeLayout.LayoutParams) lay_select_folder
				.getLayoutParams();
		lsfp.setMargins(0, (int) (screenHeight / 1080f * 800), 0, 0);
		lay_select_folder.setLayoutParams(lsfp);

		lay_usb = (UsbView) findViewById(R.id.lay_usb);
		iv_d = (LinearLayout) findViewById(R.id.iv_d);
		iv_d.setOnFocusChangeListener(new mOnFocusChangeListener());
		iv_d.setOnClickListener(new mOnClickListener());

		android.widget.RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
				.getLayoutParams();
		ivdp.topMargin = (int) (screenHeight / 1080f * 800);
		ivdp.width = (int) (screenWidth / 1920f * 303);
		ivdp.height = (int) (screenHeight / 1080f * 130);
		iv_d.setLayoutParams(ivdp);

		TextView tv_bd = (TextView) findViewById(R.id.tv_bd);
		tv_bd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 30);
		LinearLayout.LayoutParams tbp = (android.widget.LinearLayout.LayoutParams) tv_bd
				.getLayoutParams();
		tbp.leftMargin = (int) (screenWidth / 1920f * 140);
		tbp.topMargin = (int) (screenHeight / 1080f * 35);
		tv_bd.setLayoutParams(tbp);

		iv_hover_buk = (ImageView) findViewById(R.id.iv_hover_buk);
		android.widget.RelativeLayout.LayoutParams ihbp = (android.widget.RelativeLayout.LayoutParams) iv_hover_buk
				.getLayoutParams();
		ihbp.setMargins(0, (int) (screenHeight / 1080f * 800), 0, 0);
		ihbp.width = (int) (screenWidth / 1920f * 303);
		ihbp.height = (int) (screenHeight / 1080f * 130);
		iv_hover_buk.setLayoutParams(ihbp);

		iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
		ViewGroup.LayoutParams indp = iv_no_data.getLayoutParams();
		indp.width = (int) (screenWidth / 1920f * 473);
		indp.height = (int) (screenHeight / 1080f * 378);
		iv_no_data.setLayoutParams(indp);
		tv_page = (TextView) findViewById(R.id.tv_page);
		tv_page.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 30);
		FrameLayout.LayoutParams tpp = (android.widget.FrameLayout.LayoutParams) tv_page
				.getLayoutParams();
		tpp.leftMargin = (int) (screenWidth / 1920f * 1450);
		tv_page.setLayoutParams(tpp);

		bottomRe = (RelativeLayout) findViewById(R.id.app_bottom_relative);
		FrameLayout.LayoutParams bottomRePa = (android.widget.FrameLayout.LayoutParams) bottomRe
				.getLayoutParams();
		// This height uses the unscaled FileManagerApplication.screenHeight, not the screenHeight
		// field.
		bottomRePa.height = (int) (FileManagerApplication.screenHeight / 1080f * 117);
		bottomRe.setLayoutParams(bottomRePa);

		uninstallImage = (ImageView) findViewById(R.id.delete_file);
		

		// Passed to every grid adapter. Menu key-down on a grid opens the bottom menu and consumes
		// the key, and other keys pass on.
		mKeyListener = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_MENU) {
					Log.w("######laughing", "监听到了菜单\ufffd??? | " );
					showBottomAnimation(true);
					flag = true;
				}
				return flag;
			}
		};

	}

	/**
	 * Slides in the bottom menu and focuses its delete button. The numberFlag argument is not
	 * read.
	 */
	private void showBottomAnimation(boolean numberFlag) {
		bottomRe.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_in);
		bottomRe.startAnimation(animation);
		uninstallImage.requestFocus();

		// Delete targets item selectedPosition of the grid that last had focus. For .apk entries
		// the file path is used when it is set, and getData otherwise. All other entries use
		// getData.
		uninstallImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// .toLowerCase() 不区分大小写
				MediaInfo info = (MediaInfo) previousGridView.getAdapter().getItem(selectedPosition);
				if (info.getName().toLowerCase().endsWith(".apk")) {
					if (info.getFilePath() == null) {
						File file = new File(info.getData());
						showdelete(file);
					} else {
						File file = new File(info.getFilePath());
						showdelete(file);
					}
				} else {
					File file = new File(info.getData());
					showdelete(file);
				}
			}
		});
	}

	/**
	 * Asks for confirmation. On confirm, the order is delete, then refreshList, which still reads
	 * the item at selectedPosition, then hide the menu.
	 */
	public void showdelete(final File file) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteFile(file);
						refreshList();
						dismissBottomAnimation();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Returns focus to the current page before sliding the menu out. The menu goes GONE only when
	 * the out animation ends, so dispatchKeyEvent still treats it as open during the animation.
	 */
	private void dismissBottomAnimation() {
		View v = mScrollView.getChildAt(mScrollView.getCurrentPos());
		if (v != null) {
			v.requestFocus();
		}
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomRe.clearAnimation();
				bottomRe.setVisibility(View.GONE);
			}
		});
		bottomRe.startAnimation(animation);
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete cannot remove a
	 * non-empty directory. A missing path only shows a toast.
	 */
	public void deleteFile(File file) {

		if (file.exists()) {
			// 判断文件是否存在

			if (file.isFile()) {
				// 判断是否是文件
				file.delete();
			} else if (file.isDirectory()) {
				// listFiles returns null for an unreadable directory, which then gets only the
				// final delete attempt.
				File[] files = file.listFiles();
				// 遍历目录下所有的文件
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
			}
			// 删除文件或文件夹
			file.delete();

		} else {
			Toast.makeText(getApplicationContext(), "文件不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Screen width in pixels from the default display's metrics.
	 */
	private int getWinWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Screen height in pixels from the default display's metrics.
	 */
	private int getWinHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	//  执行 删除后的 刷新 功能
	public void refreshList() {
		// Takes the deleted item from the same grid slot the delete button used, then removes it
		// from list and rebinds every page from the shortened list.
		MediaInfo info = (MediaInfo)previousGridView.getAdapter().getItem(selectedPosition);
		list.remove(info);
		AdapterForPageLinearLayout adapter = new AdapterForPageLinearLayout(
				getApplicationContext(), list, mChangeListener,
				mSelectedListener, handler, mOnTouchListener, mKeyListener);
		mScrollView.setAdapter(adapter);

		int size = list.size();

		// The count text is chosen by file extension. tv_all_number is set to the same size in
		// every branch, so it always shows the current list's size.
		String lowerCase = info.getName()
				.toLowerCase();
		// 更改删除后文件的数量
		if (lowerCase.endsWith(".apk")) {
			
			
			tv_apk_number.setText(size + getString(R.string.g));
			tv_all_number.setText(size + getString(R.string.g));
		} else if (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg")
				|| lowerCase.endsWith(".bmp") || lowerCase.endsWith(".gif")
				|| lowerCase.endsWith(".png")) {
			tv_img_number.setText(size + getString(R.string.z));
			tv_all_number.setText(size + getString(R.string.g));
		} else if (lowerCase.endsWith(".mp4") || lowerCase.endsWith(".mp3")
				|| lowerCase.endsWith(".wma") || lowerCase.endsWith(".rmvb")
				|| lowerCase.endsWith(".m4a") || lowerCase.endsWith(".wav")
				|| lowerCase.endsWith(".3gp") || lowerCase.endsWith(".avi")
				|| lowerCase.endsWith(".mkv") || lowerCase.endsWith(".flv")) {
			tv_video_number.setText(size + "");
			tv_all_number.setText(size + getString(R.string.g));
		} else {
			tv_all_number.setText(size + getString(R.string.g));
		}

		// A frame moved off x 0 is animated back to its layout origin and the selection index
		// reset to 0. Otherwise the frame is hidden.
		if (iv_kuang.getX() != 0) {

        	TranslateAnimation ani = new TranslateAnimation(0, 0, 0, 0);
			ani.setFillAfter(true);
			ani.setDuration(300);
			iv_kuang.startAnimation(ani);
			selectedPosition = 0;
		} else {
			iv_kuang.setVisibility(View.GONE);
		}
		int count = adapter.getCount();
		// An emptied list shows the no-data image and hides the page label and frame.
		if (count == 0) {
			iv_no_data.setVisibility(View.VISIBLE);
			tv_page.setVisibility(View.GONE);
			iv_kuang.clearAnimation();
			iv_kuang.setVisibility(View.GONE);
		}

		// Posts LOAD_BAK with arg1 = 2 and the pager's current position, so focus returns to the
		// same page after rebinding.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.arg1 = 2;
				msg.arg2 = mScrollView.getCurrentPos();
				msg.what = LOAD_BAK;
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Sets up views like initView at the 5/8 scale used by create1. The hover top margin is 185
	 * instead of 180, and the bottom menu, delete button and mKeyListener are not set up here.
	 */
	private void initView1() {
		FrameLayout bg = (FrameLayout) findViewById(R.id.bg);
		bg.setBackgroundDrawable(new BitmapDrawable(Utils.readBitMap(this,
				R.drawable.bg)));
		sp = getSharedPreferences("USBPath",
				Context.MODE_PRIVATE);
		inflater = LayoutInflater.from(this);
		pb = (ProgressBar) findViewById(R.id.pb);

		FrameLayout main_bg = (FrameLayout) findViewById(R.id.main_bg);
		FrameLayout.LayoutParams mbp = (android.widget.FrameLayout.LayoutParams) main_bg
				.getLayoutParams();
		mbp.setMargins((int) (screenWidth / 1920f * 80),
				(int) (screenHeight / 1080f * 96), 0, 0);
		main_bg.setLayoutParams(mbp);

		lay_main = (RelativeLayout) findViewById(R.id.lay_main);
		ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
		ViewGroup.LayoutParams logop = iv_logo.getLayoutParams();
		logop.width = (int) (screenWidth / 1920f * 70);
		logop.height = (int) (screenHeight / 1080f * 70);
		iv_logo.setLayoutParams(logop);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttp = (android.widget.LinearLayout.LayoutParams) tv_title
				.getLayoutParams();
		tv_title.setLayoutParams(ttp);
		LinearLayout lay_select = (LinearLayout) findViewById(R.id.lay_select);
		android.widget.RelativeLayout.LayoutParams lsp = (android.widget.RelativeLayout.LayoutParams) lay_select
				.getLayoutParams();
		lsp.setMargins(0, (int) (screenHeight / 1080f * 105), 0, 0);
		lay_select.setLayoutParams(lsp);

		iv_img = (ImageView) findViewById(R.id.iv_img);
		ViewGroup.LayoutParams iip = iv_img.getLayoutParams();
		iip.width = (int) (screenWidth / 1920f * 444);
		iip.height = (int) (screenHeight / 1080f * 564);
		iv_img.setLayoutParams(iip);
		iv_img.setOnClickListener(new mOnClickListener());
		iv_img.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_video = (ImageView) findViewById(R.id.iv_video);
		LinearLayout.LayoutParams ivp = (android.widget.LinearLayout.LayoutParams) iv_video
				.getLayoutParams();
		ivp.width = (int) (screenWidth / 1920f * 444);
		ivp.height = (int) (screenHeight / 1080f * 564);
		iv_video.setLayoutParams(ivp);
		iv_video.setOnClickListener(new mOnClickListener());
		iv_video.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_apk = (ImageView) findViewById(R.id.iv_apk);
		LinearLayout.LayoutParams iap = (android.widget.LinearLayout.LayoutParams) iv_apk
				.getLayoutParams();
		iap.width = (int) (screenWidth / 1920f * 444);
		iap.height = (int) (screenHeight / 1080f * 564);
		iv_apk.setLayoutParams(iap);
		iv_apk.setOnClickListener(new mOnClickListener());
		iv_apk.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_all = (ImageView) findViewById(R.id.iv_all);
		ViewGroup.LayoutParams ialp = iv_all.getLayoutParams();
		ialp.width = (int) (screenWidth / 1920f * 444);
		ialp.height = (int) (screenHeight / 1080f * 564);
		iv_all.setLayoutParams(ialp);
		iv_all.setOnClickListener(new mOnClickListener());
		iv_all.setOnFocusChangeListener(new mOnFocusChangeListener());

		iv_hover = (ImageView) findViewById(R.id.iv_hover);
		android.widget.RelativeLayout.LayoutParams ihp = (android.widget.RelativeLayout.LayoutParams) iv_hover
				.getLayoutParams();
		ihp.width = (int) (screenWidth / 1920f * 444);
		ihp.height = (int) (screenHeight / 1080f * 564);
		ihp.setMargins(0, (int) (screenHeight / 1080f * 185), 0, 0);
		iv_hover.setLayoutParams(ihp);
		iv_hover.setImageBitmap(Utils.readBitMap(this, R.drawable.hover));

		lay_img = (RelativeLayout) findViewById(R.id.lay_img);
		ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		ViewGroup.LayoutParams iv_left_img_p = iv_left_img.getLayoutParams();
		iv_left_img_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_img_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_img.setLayoutParams(iv_left_img_p);
		TextView tti = (TextView) findViewById(R.id.tv_title_img);
		tti.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttip = (android.widget.LinearLayout.LayoutParams) tti
				.getLayoutParams();
		ttip.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tti.setLayoutParams(ttip);
		ImageView iv_line_img = (ImageView) findViewById(R.id.iv_line_img);
		LinearLayout.LayoutParams iv_line_img_p = (android.widget.LinearLayout.LayoutParams) iv_line_img
				.getLayoutParams();
		iv_line_img_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_img_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_img.setLayoutParams(iv_line_img_p);
		tv_img_number = (TextView) findViewById(R.id.tv_img_number);
		LinearLayout.LayoutParams tinp = (android.widget.LinearLayout.LayoutParams) tv_img_number
				.getLayoutParams();
		tinp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_img_number.setLayoutParams(tinp);
		tv_img_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_video = (RelativeLayout) findViewById(R.id.lay_video);
		ImageView iv_left_video = (ImageView) findViewById(R.id.iv_left_video);
		ViewGroup.LayoutParams iv_left_video_p = iv_left_video
				.getLayoutParams();
		iv_left_video_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_video_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_video.setLayoutParams(iv_left_video_p);
		TextView ttv = (TextView) findViewById(R.id.tv_title_video);
		LinearLayout.LayoutParams ttvp = (android.widget.LinearLayout.LayoutParams) ttv
				.getLayoutParams();
		ttvp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		ttv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		ttv.setLayoutParams(ttvp);
		ImageView iv_line_video = (ImageView) findViewById(R.id.iv_line_video);
		LinearLayout.LayoutParams iv_line_video_p = (android.widget.LinearLayout.LayoutParams) iv_line_video
				.getLayoutParams();
		iv_line_video_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_video_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_video.setLayoutParams(iv_line_video_p);
		tv_video_number = (TextView) findViewById(R.id.tv_video_number);
		LinearLayout.LayoutParams tvnp = (android.widget.LinearLayout.LayoutParams) tv_video_number
				.getLayoutParams();
		tvnp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_video_number.setLayoutParams(tvnp);
		tv_video_number
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_apk = (RelativeLayout) findViewById(R.id.lay_apk);
		ImageView iv_left_apk = (ImageView) findViewById(R.id.iv_left_apk);
		ViewGroup.LayoutParams iv_left_apk_p = iv_left_apk.getLayoutParams();
		iv_left_apk_p.width = (int) (screenWidth / 1920f * 50);
		iv_left_apk_p.height = (int) (screenHeight / 1080f * 50);
		iv_left_apk.setLayoutParams(iv_left_apk_p);
		TextView tta = (TextView) findViewById(R.id.tv_title_apk);
		tta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttap = (android.widget.LinearLayout.LayoutParams) tta
				.getLayoutParams();
		ttap.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		ImageView iv_line_apk = (ImageView) findViewById(R.id.iv_line_apk);
		LinearLayout.LayoutParams iv_line_apk_p = (android.widget.LinearLayout.LayoutParams) iv_line_apk
				.getLayoutParams();
		iv_line_apk_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_apk_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_apk.setLayoutParams(iv_line_apk_p);
		tv_apk_number = (TextView) findViewById(R.id.tv_apk_number);
		LinearLayout.LayoutParams tanp = (android.widget.LinearLayout.LayoutParams) tv_apk_number
				.getLayoutParams();
		tanp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_apk_number.setLayoutParams(tanp);
		tv_apk_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		lay_all = (RelativeLayout) findViewById(R.id.lay_all);
		ImageView ilall = (ImageView) findViewById(R.id.iv_logo_all);
		ViewGroup.LayoutParams ilallp = ilall.getLayoutParams();
		ilallp.width = (int) (screenWidth / 1920f * 50);
		ilallp.height = (int) (screenHeight / 1080f * 50);
		ilall.setLayoutParams(ilallp);
		TextView ttall = (TextView) findViewById(R.id.tv_title_all);
		ttall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 40);
		LinearLayout.LayoutParams ttallp = (android.widget.LinearLayout.LayoutParams) ttall
				.getLayoutParams();
		ttallp.setMargins((int) (screenWidth / 1920f * 20), 0, 0,
				(int) (screenHeight / 1080f * 12));
		ttall.setLayoutParams(ttallp);
		ImageView iv_line_all = (ImageView) findViewById(R.id.iv_line_all);
		LinearLayout.LayoutParams iv_line_all_p = (android.widget.LinearLayout.LayoutParams) iv_line_all
				.getLayoutParams();
		iv_line_all_p.height = (int) (screenHeight / 1080f * 80);
		iv_line_all_p.setMargins((int) (screenWidth / 1920f * 20), 0,
				(int) (screenWidth / 1920f * 20),
				(int) (screenHeight / 1080f * 15));
		iv_line_all.setLayoutParams(iv_line_all_p);
		tv_all_number = (TextView) findViewById(R.id.tv_all_number);
		LinearLayout.LayoutParams talnp = (android.widget.LinearLayout.LayoutParams) tv_all_number
				.getLayoutParams();
		talnp.setMargins(0, 0, 0, (int) (screenHeight / 1080f * 12));
		tv_all_number.setLayoutParams(talnp);
		tv_all_number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 35);

		mScrollView = (PageWheelLinearLayout) findViewById(R.id.pageWheel_lay);

		iv_kuang = (ImageView) findViewById(R.id.iv_kuang);
		FrameLayout.LayoutParams ikp = (FrameLayout.LayoutParams) iv_kuang
				.getLayoutParams();
		ikp.height = (int) (screenHeight / 1080f * 316);
		ikp.width = (int) (screenWidth / 1920f * 451);
		ikp.setMargins((int) (screenWidth / 1920f * 70),
				(int) (screenHeight / 1080f * 250), 0, 0);
		iv_kuang.setLayoutParams(ikp);

		LinearLayout lay_select_folder = (LinearLayout) findViewById(R.id.lay_select_folder);
		RelativeLayout.LayoutParams lsfp = (android.widget.RelativeLayout.LayoutParams) lay_select_folder
				.getLayoutParams();
		lsfp.setMargins(0, (int) (screenHeight / 1080f * 800), 0, 0);
		lay_select_folder.setLayoutParams(lsfp);

		lay_usb = (UsbView) findViewById(R.id.lay_usb);
		iv_d = (LinearLayout) findViewById(R.id.iv_d);
		iv_d.setOnFocusChangeListener(new mOnFocusChangeListener());
		iv_d.setOnClickListener(new mOnClickListener());

		android.widget.RelativeLayout.LayoutParams ivdp = (android.widget.RelativeLayout.LayoutParams) iv_d
				.getLayoutParams();
		ivdp.topMargin = (int) (screenHeight / 1080f * 800);
		ivdp.width = (int) (screenWidth / 1920f * 303);
		ivdp.height = (int) (screenHeight / 1080f * 130);
		iv_d.setLayoutParams(ivdp);

		TextView tv_bd = (TextView) findViewById(R.id.tv_bd);
		tv_bd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 30);
		LinearLayout.LayoutParams tbp = (android.widget.LinearLayout.LayoutParams) tv_bd
				.getLayoutParams();
		tbp.leftMargin = (int) (screenWidth / 1920f * 140);
		tbp.topMargin = (int) (screenHeight / 1080f * 35);
		tv_bd.setLayoutParams(tbp);

		iv_hover_buk = (ImageView) findViewById(R.id.iv_hover_buk);
		android.widget.RelativeLayout.LayoutParams ihbp = (android.widget.RelativeLayout.LayoutParams) iv_hover_buk
				.getLayoutParams();
		ihbp.setMargins(0, (int) (screenHeight / 1080f * 800), 0, 0);
		ihbp.width = (int) (screenWidth / 1920f * 303);
		ihbp.height = (int) (screenHeight / 1080f * 130);
		iv_hover_buk.setLayoutParams(ihbp);

		iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
		ViewGroup.LayoutParams indp = iv_no_data.getLayoutParams();
		indp.width = (int) (screenWidth / 1920f * 473);
		indp.height = (int) (screenHeight / 1080f * 378);
		iv_no_data.setLayoutParams(indp);
		tv_page = (TextView) findViewById(R.id.tv_page);
		tv_page.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 30);
		FrameLayout.LayoutParams tpp = (android.widget.FrameLayout.LayoutParams) tv_page
				.getLayoutParams();
		tpp.leftMargin = (int) (screenWidth / 1920f * 1450);
		tv_page.setLayoutParams(tpp);

	}
	
	private void showFileDir(String path) {
		resetPaging();
		iv_kuang.clearAnimation();
		iv_kuang.setVisibility(View.GONE);
		/** 存放文件名的集合 */
		names = new ArrayList<String>();
		/** 存放文件路径的集合 */
		paths = new ArrayList<String>();

		/** 文件夹+文件 */
		alls = new ArrayList<MediaInfo>();
		/** 对路径为path的文件进行操作 */
		File file = new File(path);

		/** 获取该文件夹下所有的文件 */
		File[] files = file.listFiles();
		// 认为是系统目录就不用添加返回上一级的功能了
		if (!ROOT_PATH.equals(path)) {
			names.add("@1");
			paths.add(ROOT_PATH);

			names.add("@2");
			paths.add(file.getParent());
		}

		if (files != null && files.length > 0) {// 防止空指针异常
			for (File f : files) {// 对File数组中的内容进行一一获取
				if (!f.isHidden() && f.exists()) {// 如果文件不是隐藏文件，前提是必须存在的
					names.add(f.getName());
					paths.add(f.getPath());
					MediaInfo info = new MediaInfo();
					info.setName(f.getName());
					info.setData(f.getPath());
					info.setType(4);
					alls.add(info);
				}
			}
		}
		// alls is never null here. An empty folder shows the no-data image with an empty adapter,
		// without going through SHOW_ALL.
		if (alls == null || alls.size() == 0) {
			tv_page.setVisibility(View.GONE);
			iv_no_data.setVisibility(View.VISIBLE);
			alls = new ArrayList<MediaInfo>();
			AdapterForPageLinearLayout allAdapter = new AdapterForPageLinearLayout(
					getApplicationContext(), alls, mChangeListener,
					mSelectedListener, handler, mOnTouchListener, mKeyListener);
			mScrollView.setAdapter(allAdapter);
			pb.setVisibility(View.GONE);
			tv_all_number.setText(alls.size()
					+ getString(R.string.g));
		} else {
			// If the screen closed before listing finished, nothing is bound.
			if (allOpen) {
				handler.sendEmptyMessage(SHOW_ALL);
			}
		}
	}
	/**
	 * Supplies one tile per saved USB path to lay_usb. Only the tile at focusPosition uses the
	 * up_focus background.
	 */
	private class mAdapter extends BaseAdapter {

		private int focusPosition;

		public void setFocusPosition(int focusPosition) {
			this.focusPosition = focusPosition;
		}

		@Override
		public int getCount() {
			return usbList != null && usbList.size() != 0 ? usbList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return usbList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on each call, and convertView is not reused.
			View v = inflater.inflate(R.layout.usb_item, null);
			// 就设置背影在这里变就好
			if (focusPosition == position) {
				v.setBackgroundResource(R.drawable.up_focus);
			} else {
				v.setBackgroundResource(R.drawable.up_normal);
			}

			TextView tv_usb = (TextView) v.findViewById(R.id.tv_usb);
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tv_usb
					.getLayoutParams();
			lp.setMargins((int) (screenWidth / 1920f * 40), 0, 0, 0);
			// Tiles are labelled R.string.UP plus a 1-based number, so position 0 shows 1.
			tv_usb.setText(getString(R.string.UP) + (position + 1) + "");
			tv_usb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, frontSize * 30);
			return v;
		}
	}

	/**
	 * Scans sdcardFile for images on a worker thread and writes imgs directly. SHOW_IMAGE is
	 * posted only for a non-null result while the image screen is still open.
	 */
	private class imgThread extends Thread {

		@Override
		public void run() {
			ImgSearchUtils utils = new ImgSearchUtils(getApplicationContext());
			imgs = utils.findAllImgFile(sdcardFile);
			Log.v("########", "imgs |" + String.valueOf(imgs));

			if (imgs != null) {
				if (imgOpen) {
					handler.sendEmptyMessage(SHOW_IMAGE);
				}
			}
		}
	}

	/**
	 * Same image scan rooted at usbFile.
	 */
	private class imgThreadUSB extends Thread {

		@Override
		public void run() {
			ImgSearchUtils utils = new ImgSearchUtils(getApplicationContext());
			imgs = utils.findAllImgFile(usbFile);
			if (imgs != null) {
				if (imgOpen) {
					handler.sendEmptyMessage(SHOW_IMAGE);
				}
			}
		}
	}

	/**
	 * Scans sdcardFile for videos and posts SHOW_VIDEO under the same null and open-flag checks.
	 */
	private class videoThread extends Thread {

		@Override
		public void run() {
			VideoSearchUtils utils = new VideoSearchUtils(
					getApplicationContext());
			videos = utils.findAllVideoFile(sdcardFile);

			if (videos != null) {
				if (videoOpen) {
					handler.sendEmptyMessage(SHOW_VIDEO);
				}
			}
		}
	}

	/**
	 * Same video scan rooted at usbFile.
	 */
	private class videoThreadUSB extends Thread {

		@Override
		public void run() {
			VideoSearchUtils utils = new VideoSearchUtils(
					getApplicationContext());
			videos = utils.findAllVideoFile(usbFile);
			if (videos != null) {
				if (videoOpen) {
					handler.sendEmptyMessage(SHOW_VIDEO);
				}
			}
		}
	}

	/**
	 * Scans sdcardFile for APK files and posts SHOW_APK under the same checks.
	 */
	private class apkThread extends Thread {

		@Override
		public void run() {
			ApkSearchUtils utils = new ApkSearchUtils(getApplicationContext());
			apkInfos = utils.FindAllAPKFile(sdcardFile);
			if (apkInfos != null) {
				if (apkOpen) {
					handler.sendEmptyMessage(SHOW_APK);
				}
			}
		}
	}

	/**
	 * Same APK scan rooted at usbFile.
	 */
	private class apkThreadUSB extends Thread {

		@Override
		public void run() {
			ApkSearchUtils utils = new ApkSearchUtils(getApplicationContext());
			apkInfos = utils.FindAllAPKFile(usbFile);
			if (apkInfos != null) {
				if (apkOpen) {
					handler.sendEmptyMessage(SHOW_APK);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that create or create1 registered.
		unregisterReceiver(receiver);
	}
}
