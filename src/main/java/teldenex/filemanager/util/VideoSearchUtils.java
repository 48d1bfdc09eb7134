/*
 * Recursively gathers visible files under a starting folder whose extension, in any case, is one
 * of ten listed media types. Each match becomes a MediaInfo of type 2 in a shared list, holding
 * the name and absolute path. Audio formats such as mp3, wav and m4a are included alongside video,
 * so both share type 2.
 */
package teldenex.filemanager.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.bean.MediaInfo;

public class VideoSearchUtils {
	private List<MediaInfo> videoInfos = new ArrayList<MediaInfo>();
	private Context context;
	public VideoSearchUtils(Context context){
		this.context = context;
	}
	
	public List<MediaInfo> getMyFiles() {
		return videoInfos;
	}
	
	public void setMyFiles(List<MediaInfo> videoInfos) {
		this.videoInfos = videoInfos;
	}
	
	public List<MediaInfo> findAllVideoFile(File file) {
		String name_s;
		String video_path;
		String name;
		if(file.isFile() && !file.isHidden() && file.exists()) {
			
			name_s = file.getName();
			name = name_s;
			MediaInfo videoInfo = new MediaInfo();
			if(name_s.toLowerCase().endsWith(".mp4") || name_s.toLowerCase().endsWith(".mp3")
					|| name_s.toLowerCase().endsWith(".wma") || name_s.toLowerCase().endsWith(".rmvb") 
					|| name_s.toLowerCase().endsWith(".m4a")|| name_s.toLowerCase().endsWith(".wav")
					|| name_s.toLowerCase().endsWith(".3gp")|| name_s.toLowerCase().endsWith(".avi")
					|| name_s.toLowerCase().endsWith(".mkv")|| name_s.toLowerCase().endsWith(".flv")) {
				video_path = file.getAbsolutePath();
				videoInfo.setName(name);
				videoInfo.setData(video_path);
				videoInfo.setType(2);
				videoInfos.add(videoInfo);
			}
			
		} else {
			// Hidden files also reach this branch, but listFiles returns null for anything that is
			// not a directory, so only folders are descended into.
			File[] files = file.listFiles();
			if(files != null && files.length > 0) {
				for(File file_str : files) {
					findAllVideoFile(file_str);
				}
			}
		}
		
		return videoInfos;
	}
}
