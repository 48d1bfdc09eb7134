/*
 * Walks a directory tree recursively and, for each visible file ending in ".apk", reads the
 * archive's package info through PackageManager. It records the icon, package name, version and
 * install state in a MediaInfo of type 3. Results pile up in one list shared across calls, so
 * scanning twice without setMyFiles adds duplicate entries.
 */
package teldenex.filemanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.bean.MediaInfo;

public class ApkSearchUtils {
	private static int INSTALLED = 0;
	private static int UNINSTALLED = 1;
	private static int INSTALLED_UPDATE = 2;
	private List<MediaInfo> apkInfos = new ArrayList<MediaInfo>();
	private Context context;
	public ApkSearchUtils(Context context){
		this.context = context;
	}
	
	public List<MediaInfo> getMyFiles() {
		return apkInfos;
	}
	
	public void setMyFiles(List<MediaInfo> apkInfos) {
		this.apkInfos = apkInfos;
	}
	
	public List<MediaInfo> FindAllAPKFile(File file) {
		String name_s;
		String apk_path;
		String packageName;
		int versionCode;
		int type;
		String name;
		String versionName;
		// Anything that is not a visible existing file goes to listFiles, so hidden directories
		// are still scanned, while hidden files and unreadable folders give null and are skipped.
		if(file.isFile() && !file.isHidden() && file.exists()) {
			
			name_s = file.getName();
			name = name_s;
			MediaInfo apkInfo = new MediaInfo();
			if(name_s.toLowerCase().endsWith(".apk")) {
				apk_path = file.getAbsolutePath();
				File f = new File(apk_path);
				
				PackageManager pm = context.getPackageManager();
				if(apk_path != null && f.exists()) {
					PackageInfo packageInfo;
					try {
						packageInfo = pm.getPackageArchiveInfo(apk_path, PackageManager.GET_ACTIVITIES);
						
						if(packageInfo != null) {
							ApplicationInfo appInfo = packageInfo.applicationInfo;
							// Pointing both source paths at the archive lets loadIcon read the
							// icon from the uninstalled file.
							appInfo.sourceDir = apk_path ;
							appInfo.publicSourceDir = apk_path; 
							Drawable apk_icon = appInfo.loadIcon(pm);
							apkInfo.setApk_icon(apk_icon);
							packageName = packageInfo.packageName;
							apkInfo.setPackageName(packageName);
							apkInfo.setFilePath(file.getAbsolutePath());
							versionName = packageInfo.versionName;
							apkInfo.setVersionName(versionName);
							versionCode = packageInfo.versionCode;
							apkInfo.setVersionCode(versionCode);
							
							type = doType(pm, packageName, versionCode);
							apkInfo.setInstalled(type);
							apkInfo.setName(name);
							apkInfo.setType(3);
							apkInfos.add(apkInfo);
					}

						
					} catch (Exception e) {
						// A parse failure is printed and that archive is left out of the list.
						e.printStackTrace();
					}
					
				}
			}
			
		} else {
			File[] files = file.listFiles();
			if(files != null && files.length > 0) {
				for(File file_str : files) {
					FindAllAPKFile(file_str);
				}
			}
		}
		
		return apkInfos;
	}
	
	/**
	 * Compares against every installed package: an equal version code gives INSTALLED (0), a newer
	 * archive gives INSTALLED_UPDATE (2), and no name match gives UNINSTALLED (1). An archive
	 * older than the installed copy matches neither test, so it also ends up as UNINSTALLED.
	 */
	private int doType(PackageManager pm, String packageName,
			int versionCode) {
		List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for(PackageInfo pi : packageInfos) {
			String pi_packageName = pi.packageName;
			int pi_versionCode = pi.versionCode;
			// A package matches when the archive's name is the installed name.
			if(!packageName.equals(pi_packageName)) {
				continue ;
			}
				
			if(versionCode == pi_versionCode) {
				return INSTALLED;
			}
			if(versionCode > pi_versionCode) {
				return INSTALLED_UPDATE;
			}
			
		}
		return UNINSTALLED;
	}

	
}
