/*
 * Keeps a list of mounted removable volumes in the "USBPath" preferences: a count under "number"
 * and URIs under "path1" to "pathN". It only reacts to media intents whose data URI contains "mnt"
 * or "storage". Mounting a URI that is not yet stored and is not the primary external storage adds
 * a slot, opens MyDialogActivity when no task of this package is running, and broadcasts the "yes"
 * action. Ejecting or removing a volume clears its slot, resets the count once every slot is
 * empty, and broadcasts the "no" action.
 */
package teldenex.filemanager.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.List;

import teldenex.filemanager.activity.MyDialogActivity;

public class USBBroadcastReceiver extends BroadcastReceiver {
	/**
	 * onReceive fills sp and intnumber before checkData reads them, so checkData must only run
	 * after that assignment.
	 */
	private SharedPreferences sp = null;
	private String str = "";
	private int intnumber;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getDataString().contains("mnt") || intent.getDataString().contains("storage") ){
		sp = context.getSharedPreferences("USBPath", Context.MODE_PRIVATE);
		String action = intent.getAction();
		Log.w("######laughing","action:|"+action);
		if(action.equals(Intent.ACTION_MEDIA_EJECT)  || action.equals(Intent.ACTION_MEDIA_REMOVED)) {
			
			int num = sp.getInt("number", 0);
			intnumber = num;
			for(int i=1;i <= num;i++)
			{
				String path = sp.getString("path"+i, null);
				if(path != null && path.equals(intent.getDataString())) {
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("path"+i);
					editor.commit();
					// checkData joins every slot up to the old count, reading missing keys as
					// empty, so an empty result means no slot still holds a URI.
					String stri = checkData();
					if(stri.equals("") || stri == null){
						SharedPreferences.Editor editor1 = sp.edit();
						editor1.putInt("number", 0);
						editor1.commit();
					}
				}
			}
			
			Intent intent3 = new Intent();
			intent3.setAction("teldenex.filemanager.action.no");
			context.sendBroadcast(intent3);
		} else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
		// With no stored slots, the else branch writes path1 directly instead of scanning.
		if (sp.getInt("number", 0) != 0){
			int num = sp.getInt("number", 0);
			for(int i = 1;i <= num;i++)
			{
				String str = sp.getString("path"+i, null);
				if(str != null && str.equals(intent.getDataString())) {
					// A URI that is already stored returns early, so no slot is added and the yes
					// broadcast is not sent.
					return;
				}else if(i == num) {
					// Only after the last slot has been compared is the URI known to be new.
					int n = num + 1;
				    File sdcard = Environment.getExternalStorageDirectory();  
		        	String st = sdcard.toString();  
		    		String p = intent.getDataString();  
		    		String s = p.substring(7);
		    		if ( !s.equals(st) ){
						// 若程序未在运行，则弹出对话框
						if( !isRunning(context)) {
							Intent i1 = new Intent(context, MyDialogActivity.class);
							// A receiver context has no activity task, so starting an activity
							// from it needs FLAG_ACTIVITY_NEW_TASK.
							i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i1);
						}
			    		SharedPreferences.Editor editor = sp.edit();
						editor.putInt("number",n);
						editor.putString("path"+n, intent.getDataString());
						editor.commit();
					}
				}
			}
		} else {
			File sdcard = Environment.getExternalStorageDirectory();  
        	String st = sdcard.toString();  
    		String p = intent.getDataString();  
    		String s = p.substring(7);
    		Log.i("AAAAAA", "~~~~~~st:"+st);
    		Log.i("AAAAAA", "~~~~~~s:"+s);
    		if ( !s.equals(st) ){
				// 若程序未在运行，则弹出对话框
				if( !isRunning(context)) {
					Intent i = new Intent(context, MyDialogActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
	    		SharedPreferences.Editor editor = sp.edit();
				editor.putInt("number", 1);
				editor.putString("path1", intent.getDataString());
				editor.commit();
			}
		}
			//发送广播（告诉activity，sd卡可以用 了）
			Intent intent2 = new Intent();
			intent2.setAction("teldenex.filemanager.action.yes");
			context.sendBroadcast(intent2);
		}
	  }
  }
	private String checkData() {
		str = "";
		for(int i = 1;i<=intnumber;i++){
			     String s = sp.getString("path"+i, "");
			     str += s;
			   
		 }
		
		return str ;
	}

	private static boolean isRunning(Context context) {

        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are examined; the package counts as running when it owns the
        // top or base activity of any of them.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME=context.getPackageName();
        for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                        isAppRunning = true;
                        break;
                }
        }
        return isAppRunning;
	}
	

}
