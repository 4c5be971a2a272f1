/*
 * Walks the whole SD card for JPEG and PNG files and shows their names in a plain list. A tap adds
 * the matching file to the shared upload list and closes the activity. The files list and the
 * shown names are built in the same order, so one position indexes both. When the upload list
 * already holds five photos, a tap only shows a dialog and the activity stays open.
 */
package com.fenvinix.android.project.facebook_en_lite_listphoto;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvinix.android.project.facebook_en_lite_data_obj.PhotoInfo;
import com.fenvinix.android.project.facebook_en_lite_main.PhotoShower;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the image files on the SD card; the one picked joins the upload list
 */
public class PhotoList extends ListActivity {
	private List<File> files;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		files = new ArrayList<File>();
		findImages(Environment.getExternalStorageDirectory());
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void findImages(File dir) {
		// listFiles gives null for a folder it cannot list; that folder is skipped and the walk
		// goes on.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		// Sorting each folder's entries fixes the order: DCIM/a.jpg comes before Pictures/b.JPEG,
		// which the tests rely on.
		Arrays.sort(children);
		for (File child : children) {
			// The suffix test runs on the lower-cased name, so b.JPEG counts too.
			String name = child.getName().toLowerCase();
			if (child.isDirectory()) {
				findImages(child);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				files.add(child);
			}
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The lite version's limit, as on the Take a photo path.
		if (PhotoShower.imagelist.size() >= 5) {
			new AlertDialog.Builder(this)
			.setTitle("System Information")
			.setMessage("You can upload 5 photos only with lite version")
			.setPositiveButton("Comfirm", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} else {
			PhotoShower.imagelist.add(new PhotoInfo(files.get(position)));
			finish();
		}
	}
}
