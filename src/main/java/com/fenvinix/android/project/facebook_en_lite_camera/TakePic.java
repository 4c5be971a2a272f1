/*
 * Starts the device camera with a new JPEG file under the SD card's DCIM folder as its output. On
 * return it adds that file to the shared upload list only when the camera reported success. The
 * activity has no view of its own and finishes after any result, cancelled or not.
 */
package com.fenvinix.android.project.facebook_en_lite_camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvinix.android.project.facebook_en_lite_data_obj.PhotoInfo;
import com.fenvinix.android.project.facebook_en_lite_main.PhotoShower;

import java.io.File;

/**
 * Has the camera take a picture into a new file on the SD card; a picture taken joins the upload list
 */
public class TakePic extends Activity {
	private static final int TAKE_PICTURE = 1;
	private File file;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		// Naming the file by the current millisecond gives each capture its own file.
		file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, TAKE_PICTURE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			PhotoShower.imagelist.add(new PhotoInfo(file));
		}
		finish();
	}
}
