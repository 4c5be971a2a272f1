/*
 * Builds the photo screen in code and hands its parts out through getters, for the activity to
 * wire up. A base layout with the page background holds one full-size layout. In it, the photo
 * count sits top left, the thumbnail list runs below it down the left side, the big picture fills
 * the space to the right, and the menu tag sits at the bottom centre. Horizontal sizes go through
 * ScaleWidth and vertical ones through DIPtoPX, so widths follow the display's width while
 * vertical gaps stay in dips.
 */
package com.fenvinix.android.project.facebook_en_lite_layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.facebook_en_lite_adapter.ImageAdapter;
import com.fenvinix.android.project.facebook_en_lite_main.PhotoShower;
import com.fenvinix.android.project.facebook_en_lite_util.UnitTransferUtil;
import com.facebook.android.R;

/**
 * The photo screen: the photo count, the photo list, the big picture and the menu tag
 */
public class MainLayout {
	private RelativeLayout baseLayout;
	private RelativeLayout layout;
	private TextView uploadCount;
	private ImageView bigPic;
	private ImageAdapter imageAdapter;
	private ImageView menuTrigger;

	public MainLayout(Context context) {
		baseLayout = new RelativeLayout(context);
		baseLayout.setBackgroundResource(R.drawable.mainpage_bg);
		layout = new RelativeLayout(context);
		baseLayout.addView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		uploadCount = new TextView(context);
		// The count needs an id so the list can be placed BELOW it; the id only has to be unique
		// among this layout's children.
		uploadCount.setId(1);
		uploadCount.setTextSize(20);
		uploadCount.setTextColor(Color.WHITE);
		// The text is the list size at build time, so any code that changes the list has to set
		// this text again.
		uploadCount.setText(Integer.toString(PhotoShower.imagelist.size()));
		RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countParams.setMargins(UnitTransferUtil.ScaleWidth(context, 20),
				UnitTransferUtil.DIPtoPX(context, 10), 0, 0);
		layout.addView(uploadCount, countParams);

		// ListActivity needs its list under android.R.id.list.
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		list.setCacheColorHint(Color.TRANSPARENT);
		imageAdapter = new ImageAdapter(context);
		list.setAdapter(imageAdapter);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				UnitTransferUtil.ScaleWidth(context, 160), RelativeLayout.LayoutParams.FILL_PARENT);
		listParams.addRule(RelativeLayout.BELOW, uploadCount.getId());
		listParams.setMargins(UnitTransferUtil.ScaleWidth(context, 10),
				UnitTransferUtil.DIPtoPX(context, 10), 0, UnitTransferUtil.DIPtoPX(context, 50));
		layout.addView(list, listParams);

		bigPic = new ImageView(context);
		bigPic.setImageResource(R.drawable.start_notice);
		bigPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The left margin of 180 design pixels clears the list's 10 + 160. The 50-dip bottom
		// margin, like the list's, leaves a strip at the bottom, where the menu tag is aligned.
		picParams.setMargins(UnitTransferUtil.ScaleWidth(context, 180),
				UnitTransferUtil.DIPtoPX(context, 40), UnitTransferUtil.ScaleWidth(context, 10),
				UnitTransferUtil.DIPtoPX(context, 50));
		layout.addView(bigPic, picParams);

		menuTrigger = new ImageView(context);
		menuTrigger.setImageResource(R.drawable.menu_tag_up);
		RelativeLayout.LayoutParams triggerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		triggerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		triggerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(menuTrigger, triggerParams);
	}

	public RelativeLayout getBaseLayout() {
		return baseLayout;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public TextView getUploadCount() {
		return uploadCount;
	}

	public ImageView getBigPic() {
		return bigPic;
	}

	public ImageAdapter getImageAdapter() {
		return imageAdapter;
	}

	public ImageView getMenuTrigger() {
		return menuTrigger;
	}
}
