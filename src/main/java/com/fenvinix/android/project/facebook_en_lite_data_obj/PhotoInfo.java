/*
 * Pairs a picture file with its title. The title starts as the file name, for example a.jpg, and
 * setTitle replaces it after an edit.
 */
package com.fenvinix.android.project.facebook_en_lite_data_obj;

import java.io.File;

/**
 * A photo of the upload list: its file and its title, the caption it is uploaded with
 */
public class PhotoInfo {
	private File file;
	private String title;

	public PhotoInfo(File file) {
		this.file = file;
		this.title = file.getName();
	}

	public File getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
