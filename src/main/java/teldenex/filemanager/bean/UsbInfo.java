/*
 * Carries one USB volume path as a plain string, set and read without any checks.
 */
package teldenex.filemanager.bean;

/** A mounted USB drive, saved as its volume URI ("file:///mnt/..."). */
public class UsbInfo {
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
