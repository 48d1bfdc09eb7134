/*
 * Turns two custom actions into empty messages on the handler given at construction: 100 for the
 * yes action and 101 for the no action. Any other action is ignored.
 */
package teldenex.filemanager.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/** Hands the USB broadcasts of USBBroadcastReceiver on to MainActivity's handler. */
public class MyBroadcastReceiver extends BroadcastReceiver {
	protected static final int SHOW_USB_Y = 100;
	protected static final int SHOW_USB_N = 101;
	/**
	 * The handler's own thread acts on the messages; onReceive only posts them.
	 */
	private Handler handler;

	public MyBroadcastReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("teldenex.filemanager.action.yes".equals(intent.getAction())) {
			handler.sendEmptyMessage(SHOW_USB_Y);
		} else if ("teldenex.filemanager.action.no".equals(intent.getAction())) {
			handler.sendEmptyMessage(SHOW_USB_N);
		}
	}
}
