/*
 * Builds one setup row from a name label and a check box. The label has width 0 and weight 1, so
 * it takes all the width the check box leaves. Callers read the box through getHiddenCheck.
 */
package com.fenvinix.android.project.facebook_en_lite_file_util;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the setup list: the setting's name and its check box
 */
public class SettingItemView extends LinearLayout {
	private CheckBox hiddenCheck;

	public SettingItemView(Context context, String name) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView nameView = new TextView(context);
		nameView.setText(name);
		nameView.setTextSize(18);
		addView(nameView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		hiddenCheck = new CheckBox(context);
		addView(hiddenCheck);
	}

	/**
	 * Only ever checks the box; unchecking goes through getHiddenCheck.
	 */
	public void setHiddenCheck() {
		hiddenCheck.setChecked(true);
	}

	public CheckBox getHiddenCheck() {
		return hiddenCheck;
	}
}
