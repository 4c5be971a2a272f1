/*
 * Drives the photo screen under Robolectric to check both ways of adding photos. The library list
 * should find the two planted images and skip the text file, and a camera picture joins the list
 * only on success. It also checks that a sixth photo is refused on both paths and that a missing
 * SD card gives a prompt. Ui's helpers do the tapping, and each test starts from a fresh screen
 * with the lite notice closed.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import static com.fenvinix.android.project.facebook_en_lite_main.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvinix.android.project.facebook_en_lite_camera.TakePic;
import com.fenvinix.android.project.facebook_en_lite_listphoto.PhotoList;
import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPhotosTest {
	private ActivityController<PhotoShower> controller;

	/**
	 * The device's media scanner, which Android asks for a camera's output file of an app that
	 * targets an old SDK; it answers with the file's own address.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Builds its answer from arg alone, the file's path turned into a file Uri under
		 * EXTRA_STREAM. The other methods return null or 0 and exist because ContentProvider
		 * declares them abstract.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// The provider is registered under the media store's authority before the screen opens, so
		// the camera path finds it there.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		File sdCard = Environment.getExternalStorageDirectory();
		// Two small pictures in different folders, one with an upper-case suffix, plus a non-image
		// file; the library should list exactly the two pictures.
		jpeg(new File(sdCard, "DCIM/a.jpg"), 40, 30, Color.RED);
		jpeg(new File(sdCard, "Pictures/b.JPEG"), 40, 30, Color.GREEN);
		new FileWriter(new File(sdCard, "notes.txt")).close();
		controller = openPhotoShower();
		closeNotice(controller.get());
	}

	/**
	 * Goes through the dialog's Take a photo item at index 1 and builds TakePic from the intent
	 * PhotoShower started. A null result means no activity was started, as happens at the limit.
	 */
	private TakePic openCamera() {
		tapMenu(R.id.menu_photos);
		shadowOf(dialog()).clickOnItem(1);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(TakePic.class, intent).setup().get();
	}

	@Test
	public void libraryListsTheSdCardsImagesAndAddsThePickedOne() {
		tapMenu(R.id.menu_photos);
		assertArrayEquals(new CharSequence[] { "Upload from Library", "Take a photo" }, shadowOf(dialog()).getItems());
		PhotoList photoList = addFromLibrary(controller, 0);
		assertEquals(2, photoList.getListAdapter().getCount());
		assertTrue(photoList.isFinishing());
		addFromLibrary(controller, 1);
		// The count label and the screen's list both reflect the two additions, in the order they
		// were picked.
		assertEquals("2", PhotoShower.uploadCount.getText().toString());
		assertEquals("a.jpg", PhotoShower.imagelist.get(0).getFile().getName());
		assertEquals("b.JPEG", PhotoShower.imagelist.get(1).getFile().getName());
		assertEquals(2, list(controller.get()).getAdapter().getCount());
	}

	@Test
	public void cameraPictureJoinsTheListUnlessCancelled() throws Exception {
		TakePic camera = openCamera();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The test writes a blue picture to the path that TakePic asked the camera to fill, then
		// delivers a successful result.
		File picture = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		jpeg(picture, 40, 30, Color.BLUE);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(camera.isFinishing());
		back(controller);
		assertEquals("1", PhotoShower.uploadCount.getText().toString());
		assertEquals(picture, PhotoShower.imagelist.get(0).getFile());

		camera = openCamera();
		// A cancelled result still finishes TakePic but adds nothing.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertTrue(camera.isFinishing());
		assertEquals(1, PhotoShower.imagelist.size());
	}

	@Test
	public void sixthPhotoIsRefusedByEitherPath() {
		// i % 2 picks 0, 1, 0, 1, 0, which fills the list to five with repeated files.
		for (int i = 0; i < 5; i++) {
			addFromLibrary(controller, i % 2);
		}
		PhotoList photoList = addFromLibrary(controller, 0);
		assertEquals("You can upload 5 photos only with lite version", message());
		// The refused pick leaves PhotoList open, and openCamera's null shows that no camera
		// activity started.
		assertFalse(photoList.isFinishing());
		assertNull(openCamera());
		assertEquals("You can upload 5 photos only with lite version", message());
		assertEquals(5, PhotoShower.imagelist.size());
	}

	@Test
	public void withNoSdCardPhotosAsksForIt() {
		// With storage unmounted, the Photos item shows a prompt instead of the choice dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		tapMenu(R.id.menu_photos);
		assertEquals("Please put your SD card into your device", message());
	}
}
