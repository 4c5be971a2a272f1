/*
 * Looks up the six menu buttons and the cancel tag in an already inflated pop-up view, gives each
 * its icon, and hands them out through getters so the screen can attach listeners. The view must
 * come from a layout that holds all seven ids, since each findViewById result is cast and used at
 * once.
 */
package com.fenvinix.android.project.facebook_en_lite_menuView;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.android.R;

/**
 * The views of the menu pop-up (layout menu_relativelayout), each with its icon
 */
public class MenuView {
	private ImageView cancelTrigger;
	private ImageButton photos;
	private ImageButton edit;
	private ImageButton upload;
	private ImageButton setCover;
	private ImageButton delete;
	private ImageButton setting;

	public MenuView(Context context, View view) {
		cancelTrigger = (ImageView) view.findViewById(R.id.menu_cancel_trigger);
		// The cancel tag starts with the same menu_tag_up image that MainLayout gives the screen's
		// menu tag.
		cancelTrigger.setImageResource(R.drawable.menu_tag_up);
		photos = (ImageButton) view.findViewById(R.id.menu_photos);
		edit = (ImageButton) view.findViewById(R.id.menu_edit);
		upload = (ImageButton) view.findViewById(R.id.menu_upload);
		setCover = (ImageButton) view.findViewById(R.id.menu_setcover);
		delete = (ImageButton) view.findViewById(R.id.menu_delete);
		setting = (ImageButton) view.findViewById(R.id.menu_setting);
		// The same display-height test as the menu listeners picks the icon size.
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Only a display exactly 480 pixels high gets the 64 by 64 icons; every other height,
		// larger or smaller, gets the 40 by 40 ones.
		boolean big = manager.getDefaultDisplay().getHeight() == 480;
		photos.setImageResource(big ? R.drawable.icon_photos_64x64 : R.drawable.icon_photos_40x40);
		edit.setImageResource(big ? R.drawable.icon_edit_64x64 : R.drawable.icon_edit_40x40);
		upload.setImageResource(big ? R.drawable.icon_upload_64x64 : R.drawable.icon_upload_40x40);
		setCover.setImageResource(big ? R.drawable.icon_setcover_64x64 : R.drawable.icon_setcover_40x40);
		delete.setImageResource(big ? R.drawable.icon_delete_64x64 : R.drawable.icon_delete_40x40);
		setting.setImageResource(big ? R.drawable.icon_setting_64x64 : R.drawable.icon_setting_40x40);
	}

	public ImageView getCancelTrigger() {
		return cancelTrigger;
	}

	public ImageButton getPhotos() {
		return photos;
	}

	public ImageButton getEdit() {
		return edit;
	}

	public ImageButton getUpload() {
		return upload;
	}

	public ImageButton getSetCover() {
		return setCover;
	}

	public ImageButton getDelete() {
		return delete;
	}

	public ImageButton getSetting() {
		return setting;
	}
}
