/*
 * Recursively collects visible files under a starting folder whose extension is png, jpg, jpeg,
 * bmp or gif, in any case. Each match becomes a MediaInfo of type 1 holding the name and absolute
 * path. The list grows across calls until setMyFiles replaces it.
 */
package teldenex.filemanager.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import teldenex.filemanager.bean.MediaInfo;

public class ImgSearchUtils {
	private List<MediaInfo> imgInfos = new ArrayList<MediaInfo>();
	private Context context;
	public ImgSearchUtils(Context context){
		this.context = context;
	}
	
	public List<MediaInfo> getMyFiles() {
		return imgInfos;
	}
	
	public void setMyFiles(List<MediaInfo> imgInfos) {
		this.imgInfos = imgInfos;
	}
	
	public List<MediaInfo> findAllImgFile(File file) {
		String name_s;
		String img_path;
		String name;
		// Directories and hidden files fall through to listFiles; a null or empty listing ends
		// that branch.
		if(file.isFile() && !file.isHidden() && file.exists()) {
			
			name_s = file.getName();
			name = name_s;
			MediaInfo imgInfo = new MediaInfo();
			if(name_s.toLowerCase().endsWith(".png") || name_s.toLowerCase().endsWith(".jpg")
					|| name_s.toLowerCase().endsWith(".jpeg") || name_s.toLowerCase().endsWith(".bmp") 
					|| name_s.toLowerCase().endsWith(".gif")) {
				img_path = file.getAbsolutePath();
				
				imgInfo.setName(name);
				imgInfo.setData(img_path);

				imgInfo.setType(1);
				imgInfos.add(imgInfo);
			}
			
		} else {
			File[] files = file.listFiles();
			if(files != null && files.length > 0) {
				for(File file_str : files) {
					findAllImgFile(file_str);
				}
			}
		}
		
		return imgInfos;
	}

	
}
