/*
 * Checks the photo screen's own behaviour under Robolectric: its parts on start, the lite notice
 * and its dialog, the menu tag toggling the pop-up, and each menu action on a selected photo.
 * Three pictures in distinct colours are planted in DCIM and sorted a, b, c. So addFromLibrary's
 * index picks a known file, and the big picture's colour shows which file was decoded. select taps
 * a thumbnail row, and the actions need such a selection.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import static com.fenvinix.android.project.facebook_en_lite_main.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShowerTest {
	private ActivityController<PhotoShower> controller;
	private PhotoShower shower;

	@Before
	public void setUp() throws Exception {
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		jpeg(new File(dcim, "a.jpg"), 40, 30, Color.RED);
		jpeg(new File(dcim, "b.jpg"), 40, 30, Color.GREEN);
		jpeg(new File(dcim, "c.jpg"), 40, 30, Color.BLUE);
		controller = openPhotoShower();
		shower = controller.get();
	}

	private View notice() {
		// The notice is expected as the second child of the content's root layout, so this lookup
		// follows any change to the screen's view tree.
		return ((ViewGroup) ((ViewGroup) shower.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void screenShowsItsPartsAndTheTagsToggleTheMenu() {
		assertNotNull(list(shower));
		assertEquals(R.drawable.start_notice, drawableId(PhotoShower.bigPic));
		assertEquals("0", PhotoShower.uploadCount.getText().toString());
		assertEquals(R.drawable.menu_tag_up, drawableId(menuTag(shower)));
		View notice = notice();
		assertTrue(notice.isShown());
		assertTrue(pop().isShowing());
		// The pop-up width is the design's 355 scaled by ScaleWidth's rule to a 320-pixel-wide
		// display: 355 * 320 / 480 = 236 after integer division.
		assertEquals(355 * 320 / 480, pop().getWidth());
		// The 40 by 40 icon is expected because the default test display is not 480 pixels high.
		assertEquals(R.drawable.icon_photos_40x40, drawableId(pop().getContentView().findViewById(R.id.menu_photos)));

		// With the notice up, the tag shows the lite dialog; Close removes the notice.
		tap(menuTag(shower));
		assertFalse(pop().isShowing());
		assertEquals(R.drawable.menu_tag_down, drawableId(menuTag(shower)));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(notice.isShown());

		tap(menuTag(shower));
		assertTrue(pop().isShowing());
		// The pop-up's own cancel tag closes it and puts the screen's tag back to its up image.
		tap(pop().getContentView().findViewById(R.id.menu_cancel_trigger));
		assertFalse(pop().isShowing());
		assertEquals(R.drawable.menu_tag_up, drawableId(menuTag(shower)));
	}

	@Test
	public void noticeShowsTheLiteDialogBeforeAMenuAction() {
		View notice = notice();
		// Tapping the notice itself brings up the lite dialog. A menu action while the notice is
		// up shows the limit message first, and only after confirming does it reach its own
		// selection check.
		tap(notice);
		assertTrue(shadowOf(dialog()).getTitle().toString().contains("Lite version"));
		tapMenu(R.id.menu_edit);
		assertTrue(message().contains("5 photos only"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(notice.isShown());
		assertEquals("Please select photos first", message());
	}

	@Test
	public void actionsOnAPhotoNeedASelection() {
		closeNotice(shower);
		// Each action that works on one photo refuses with the same message while nothing is
		// selected.
		for (int id : new int[] { R.id.menu_edit, R.id.menu_setcover, R.id.menu_delete, R.id.menu_setting }) {
			tapMenu(id);
			assertEquals("Please select photos first", message());
		}
	}

	@Test
	public void tappingAPhotoSelectsItAndShowsItBig() {
		closeNotice(shower);
		addFromLibrary(controller, 0);
		addFromLibrary(controller, 1);
		assertEquals("2", PhotoShower.uploadCount.getText().toString());
		assertEquals(2, list(shower).getAdapter().getCount());
		select(shower, 1);
		assertEquals(1, PhotoShower.photoPosition);
		// Pixel (5, 5) of the big picture must be green, b.jpg's colour, which shows that row 1's
		// file was decoded.
		int pixel = ((BitmapDrawable) PhotoShower.bigPic.getDrawable()).getBitmap().getPixel(5, 5);
		assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50);
	}

	@Test
	public void editStoresTheTitleAndCancelKeepsIt() {
		closeNotice(shower);
		addFromLibrary(controller, 0);
		select(shower, 0);
		tapMenu(R.id.menu_edit);
		EditText title = dialog().findViewById(R.id.edit_title);
		assertEquals("a.jpg", title.getText().toString());
		title.setText("Beach");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Beach", PhotoShower.imagelist.get(0).getTitle());

		tapMenu(R.id.menu_edit);
		((EditText) dialog().findViewById(R.id.edit_title)).setText("Lost");
		// Cancelling a second edit must leave the stored title as it was.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Beach", PhotoShower.imagelist.get(0).getTitle());
	}

	@Test
	public void setCoverMovesTheSelectedPhotoToTheFront() {
		closeNotice(shower);
		for (int i = 0; i < 3; i++) {
			addFromLibrary(controller, i);
		}
		select(shower, 2);
		tapMenu(R.id.menu_setcover);
		press(AlertDialog.BUTTON_POSITIVE);
		// c.jpg moves to the front, the others keep their order, and the selection follows it to
		// position 0.
		assertEquals("c.jpg a.jpg b.jpg", names());
		assertEquals(0, PhotoShower.photoPosition);
	}

	@Test
	public void deleteRemovesTheSelectedPhotoAndClearsTheSelection() {
		closeNotice(shower);
		addFromLibrary(controller, 0);
		addFromLibrary(controller, 1);
		select(shower, 0);
		tapMenu(R.id.menu_delete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("b.jpg", names());
		assertEquals("1", PhotoShower.uploadCount.getText().toString());
		assertEquals(1, list(shower).getAdapter().getCount());
		assertEquals(R.drawable.start_notice, drawableId(PhotoShower.bigPic));
		// Deleting clears the selection to -1 and puts the start image back in the big picture.
		assertEquals(-1, PhotoShower.photoPosition);
	}

	@Test
	public void settingStoresPrivacyAndReopensWithIt() {
		closeNotice(shower);
		addFromLibrary(controller, 0);
		select(shower, 0);
		tapMenu(R.id.menu_setting);
		// The box is the privacy choice. Checking it and confirming makes the album not public,
		// reopening shows the stored choice, cancelling keeps it, and unchecking with confirm
		// makes the album public again.
		assertFalse(privacyBox().isChecked());
		privacyBox().setChecked(true);
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(PhotoShower.isAlbumPublic);

		tapMenu(R.id.menu_setting);
		assertTrue(privacyBox().isChecked());
		privacyBox().setChecked(false);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(PhotoShower.isAlbumPublic);

		tapMenu(R.id.menu_setting);
		privacyBox().setChecked(false);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(PhotoShower.isAlbumPublic);
	}

	/**
	 * Joins the upload list's file names with single spaces, for example c.jpg a.jpg b.jpg.
	 */
	private static String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < PhotoShower.imagelist.size(); i++) {
			names.append(i == 0 ? "" : " ").append(PhotoShower.imagelist.get(i).getFile().getName());
		}
		return names.toString();
	}
}
