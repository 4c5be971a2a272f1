/*
 * Covers the whole parent with a mostly opaque black layer, alpha 0xcc out of 0xff. It centres the
 * lite version's limit text on that layer, with 30 design pixels of margin on each side.
 */
package com.fenvinix.android.project.facebook_en_lite_layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.facebook_en_lite_util.UnitTransferUtil;

/**
 * The lite notice drawn over the photo screen
 */
public class NoticeLayout extends RelativeLayout {

	public NoticeLayout(Context context) {
		super(context);
		setBackgroundColor(0xcc000000);
		// The layout sets its own RelativeLayout parameters, so a parent that adds it without
		// giving any still has it fill the parent.
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		TextView textView = new TextView(context);
		textView.setTextSize(20);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setText("Lite version: you can upload 5 photos at a time.");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(UnitTransferUtil.ScaleWidth(context, 30), 0,
				UnitTransferUtil.ScaleWidth(context, 30), 0);
		addView(textView, params);
	}
}
