/*
 * Shows a confirmation dialog that scales its layout from a 1920x1080 reference design to the
 * current screen. Confirming opens MainActivity, and cancelling just closes the dialog. As focus
 * moves between the two buttons, a hover image slides under whichever one has focus. previousX
 * holds the hover's current offset so that each slide starts where the last one ended.
 */
package teldenex.filemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import teldenex.filemanager.R;
import teldenex.filemanager.util.FileManagerApplication;

/** 确认后打开文件管理器主界面的对话框 */
public class MyDialogActivity extends Activity {
	private Button bt_ok, bt_no;
	private ImageView hover;
	/**
	 * Horizontal pixel offset the hover was last animated to; 0 means it rests under bt_ok, its
	 * laid-out position.
	 */
	private float previousX;
	private ImageView iv_dialog_icon;
	private TextView tv_dialog_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);

		// 根据屏幕分辨率计算控件位置
		FrameLayout lay = (android.widget.FrameLayout) findViewById(R.id.lay_dialog_main);
		ViewGroup.LayoutParams lp = lay.getLayoutParams();
		// Each size is a reference-pixel value times the ratio of screen size to the reference
		// size, truncated by the int cast; on a 1280x720 screen this height is 720/1080*430 ≈ 286
		// px.
		lp.height = (int) ((FileManagerApplication.screenHeight / 1080f) * 430);
		lp.width = (int) ((FileManagerApplication.screenWidth / 1920f) * 789);
		lay.setLayoutParams(lp);

		LinearLayout title = (LinearLayout) findViewById(R.id.lay_dialog_titile);
		android.widget.FrameLayout.LayoutParams tp = (android.widget.FrameLayout.LayoutParams) title
				.getLayoutParams();
		tp.topMargin = (int) ((FileManagerApplication.screenHeight / 1080f) * 90);
		title.setLayoutParams(tp);
		
		LinearLayout bt = (LinearLayout) findViewById(R.id.lay_dialog_bt);
		android.widget.FrameLayout.LayoutParams bp = (android.widget.FrameLayout.LayoutParams) bt
				.getLayoutParams();
		bp.topMargin = (int) ((FileManagerApplication.screenHeight / 1080f) * 209);
		bt.setLayoutParams(bp);

		hover = (ImageView) findViewById(R.id.iv_dialog_hover);
		android.widget.FrameLayout.LayoutParams hp = (android.widget.FrameLayout.LayoutParams) hover
				.getLayoutParams();
		hp.width = (int) ((FileManagerApplication.screenWidth / 1920f) * 310);
		hp.height = (int) ((FileManagerApplication.screenHeight / 1080f) * 115);
		// The hover shares the button row's top margin and the buttons' 310x115 size, so it
		// overlays a button; leftMargin 87 places it under the first button.
		hp.topMargin = (int) ((FileManagerApplication.screenHeight / 1080f) * 209);
		hp.leftMargin = (int) ((FileManagerApplication.screenWidth / 1920f) * 87);
		hover.setLayoutParams(hp);

		bt_ok = (Button) findViewById(R.id.bt_ok);
		// Text size is the application's frontSize multiplier applied to a 30 dip base.
		bt_ok.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				FileManagerApplication.frontSize * 30);
		ViewGroup.LayoutParams bop = bt_ok.getLayoutParams();
		bop.height = (int) ((FileManagerApplication.screenHeight / 1080f) * 115);
		bop.width = (int) ((FileManagerApplication.screenWidth / 1920f) * 310);
		bt_ok.setLayoutParams(bop);

		bt_no = (Button) findViewById(R.id.bt_no);
		bt_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				FileManagerApplication.frontSize * 30);
		ViewGroup.LayoutParams bnp = bt_no.getLayoutParams();
		bnp.height = (int) ((FileManagerApplication.screenHeight / 1080f) * 115);
		bnp.width = (int) ((FileManagerApplication.screenWidth / 1920f) * 310);
		bt_no.setLayoutParams(bnp);

		iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
		ViewGroup.LayoutParams idip = iv_dialog_icon.getLayoutParams();
		idip.width = (int) ((FileManagerApplication.screenWidth / 1920f) * 85);
		idip.height = (int) ((FileManagerApplication.screenHeight / 1080f) * 81);
		iv_dialog_icon.setLayoutParams(idip);

		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				FileManagerApplication.frontSize * 30);
		bt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog finishes before the launch, so it closes in every case; the
				// Application context is then used to start MainActivity.
				finish();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从 Application 上下文启动需要新任务
				getApplicationContext().startActivity(intent);
			}
		});
		bt_ok.setOnFocusChangeListener(new mOnFocusChangeListener());
		bt_no.setOnFocusChangeListener(new mOnFocusChangeListener());
		bt_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private class mOnFocusChangeListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.bt_ok:
				// Skips the slide when the hover already rests at 0, such as when bt_ok first
				// receives focus, so no empty animation is played.
				if (previousX != 0 && hasFocus) {
					// The animation moves from the recorded offset back to 0; setFillAfter keeps
					// the drawn position after it ends, while the view's real layout position
					// never changes.
					TranslateAnimation ani = new TranslateAnimation(
							previousX, 0, 0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					hover.startAnimation(ani);
					previousX = 0;
				}

				break;
			case R.id.bt_no:

				if (hasFocus) {
					// Slides right by exactly one button width, which is 310 px on a 1920-wide
					// screen, so the hover lands under bt_no.
					TranslateAnimation ani = new TranslateAnimation(
							previousX,
							(int) ((FileManagerApplication.screenWidth / 1920f) * 310),
							0, 0);
					ani.setFillAfter(true);
					ani.setDuration(200);
					hover.startAnimation(ani);
					// Stores the same truncated value used as the animation's end point, so the
					// next slide starts from where this one stopped.
					previousX = (int) ((FileManagerApplication.screenWidth / 1920f) * 310);
				}
				break;
			}
		}

	}
}
