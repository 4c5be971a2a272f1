/*
 * Drives the photo screen as a user would, for Robolectric tests. It opens PhotoShower with
 * external storage mounted, taps views by sending touch events, and presses dialog buttons, idling
 * the main looper after each step so that queued work runs. The menu and dialog helpers always act
 * on the latest pop-up window and dialog that the shadows recorded, so they assume the right one
 * is showing. settle polls a condition while background threads run, and the test cases build
 * their flows from these steps.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvinix.android.project.facebook_en_lite_file_util.SettingItemView;
import com.fenvinix.android.project.facebook_en_lite_listphoto.PhotoList;
import com.facebook.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What a user does on the photo screen, for the tests
 */
public class Ui {

	/** With the SD card in, opens the photo screen and waits for its menu pop-up. */
	public static ActivityController<PhotoShower> openPhotoShower() {
		// Set before the activity is built, so the storage already reads as mounted while the
		// activity is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<PhotoShower> controller = Robolectric.buildActivity(PhotoShower.class).setup();
		// The pop-up can appear after setup returns, so this waits for it instead of checking
		// once.
		settle(() -> pop() != null && pop().isShowing());
		return controller;
	}

	/** Runs the main thread until the condition holds, while background threads work. */
	public static void settle(BooleanSupplier condition) {
		// At most 500 rounds of 10 ms, about five seconds, before the assert below fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			// Runs messages posted to the main thread, including any posted by background threads,
			// so the condition can change between checks.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// settle declares no checked exception, so an interrupt fails the test instead.
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	public static PopupWindow pop() {
		// Null until the application has shown a pop-up window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static void tap(View view) {
		// A down then an up at the view's origin go through its touch handling, so touch listeners
		// see the tap as well as click handlers.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// A clickable view posts its click on the up event, so idling runs that click before tap
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of the menu pop-up. */
	public static void tapMenu(int id) {
		tap(pop().getContentView().findViewById(id));
	}

	public static ImageView menuTag(PhotoShower shower) {
		// Index 3 of the list's parent is taken as the menu tag, so this depends on the child
		// order of that layout.
		return (ImageView) ((ViewGroup) list(shower).getParent()).getChildAt(3);
	}

	public static ListView list(PhotoShower shower) {
		return shower.findViewById(android.R.id.list);
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The "Set Privacy" box of the open setup dialog. */
	public static CheckBox privacyBox() {
		ListView setup = dialog().findViewById(android.R.id.list);
		// The row is built by the adapter with no view to reuse and must be a SettingItemView, or
		// the cast fails.
		return ((SettingItemView) setup.getAdapter().getView(0, null, setup)).getHiddenCheck();
	}

	public static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	public static void press(int button) {
		dialog().getButton(button).performClick();
		// Runs work that the button's handler posted before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the photo screen's menu tag, closes the lite notice it shows and opens the menu again. */
	public static void closeNotice(PhotoShower shower) {
		tap(menuTag(shower));
		// The first tap shows the notice instead of the menu, so the menu is only open after the
		// second tap.
		press(AlertDialog.BUTTON_POSITIVE);
		tap(menuTag(shower));
	}

	/** Taps the photo at the position in the photo list. */
	public static void select(PhotoShower shower, int position) {
		ListView list = list(shower);
		// The ListView has no layout pass here, so its rows are created first; the position must
		// be one of those rows.
		shadowOf(list).populateItems();
		list.getChildAt(position).performClick();
	}

	/** Menu Photos, "Upload from Library", picks the photo at the position; returns PhotoList. */
	public static PhotoList addFromLibrary(ActivityController<PhotoShower> shower, int position) {
		tapMenu(R.id.menu_photos);
		// Item 0 of the source dialog starts the library picker, whose intent is picked up next.
		shadowOf(dialog()).clickOnItem(0);
		Intent intent = shadowOf(shower.get()).getNextStartedActivity();
		// Robolectric records the started activity without running it, so PhotoList is built here
		// from that intent.
		PhotoList photoList = Robolectric.buildActivity(PhotoList.class, intent).setup().get();
		shadowOf(photoList.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
		back(shower);
		return photoList;
	}

	/** The user comes back to the photo screen from another one. */
	public static void back(ActivityController<PhotoShower> shower) {
		shower.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a JPEG of the size in one colour. */
	public static File jpeg(File file, int width, int height, int color) throws IOException {
		// The parent folder, such as DCIM, is created first, since the stream cannot open a file
		// in a missing folder.
		file.getParentFile().mkdirs();
		// ARGB_8888 takes four bytes a pixel, so a 2400 by 1800 image takes 17,280,000 bytes
		// before it is compressed.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	public static int drawableId(ImageView view) {
		// The resource id the drawable was created from, so a test can tell which icon a view
		// shows.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Ids of the six buttons of the menu pop-up.
	 */
	static final int[] MENU = { R.id.menu_photos, R.id.menu_edit, R.id.menu_upload,
			R.id.menu_setcover, R.id.menu_delete, R.id.menu_setting };
}
