/*
 * Shows the shared upload list, PhotoShower.imagelist, as rows of a thumbnail and a title, and
 * turns a tap on a row into the selected photo shown in the big picture. Every call reads the
 * static list afresh, so code that adds or removes photos only has to make the list redraw. Both
 * pictures come from decode, which reads the file's size first and then decodes at a reduced
 * sample size.
 */
package com.fenvinix.android.project.facebook_en_lite_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinix.android.project.facebook_en_lite_main.PhotoShower;
import com.fenvinix.android.project.facebook_en_lite_main.Uploader;
import com.fenvinix.android.project.facebook_en_lite_util.UnitTransferUtil;

import java.io.File;

/**
 * The photo list: one row a photo of PhotoShower.imagelist, its thumbnail and its title
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return PhotoShower.imagelist.size();
	}

	public Object getItem(int position) {
		return PhotoShower.imagelist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The file is read now and kept for the click listener, so a tap shows the picture that
		// was in this row when it was drawn.
		final File file = PhotoShower.imagelist.get(position).getFile();
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView thumbnail = new ImageView(context);
		// The thumbnail is decoded to about 96 * 96 = 9216 pixels, then shown in a square 60
		// design pixels wide, which is 40 pixels on a 320-pixel-wide display.
		thumbnail.setImageBitmap(decode(file, 96 * 96));
		int size = UnitTransferUtil.ScaleWidth(context, 60);
		row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
		TextView title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setText(PhotoShower.imagelist.get(position).getTitle());
		row.addView(title);
		// ListActivity takes the list's item click listener for itself, so each row selects its photo.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoShower.photoPosition = position;
				// The tap records this row as the selected photo and decodes a larger copy for the
				// big picture, about 480 * 480 = 230400 pixels.
				PhotoShower.bigPic.setImageBitmap(decode(file, 480 * 480));
			}
		});
		return row;
	}

	/**
	 * @return the picture of the file, sampled down to about maxNumOfPixels pixels
	 */
	private static Bitmap decode(File file, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills in opts' outWidth and outHeight, which
		// computeSampleSize needs, and keeps no pixels.
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		opts.inSampleSize = Uploader.computeSampleSize(opts, -1, maxNumOfPixels);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}
}
