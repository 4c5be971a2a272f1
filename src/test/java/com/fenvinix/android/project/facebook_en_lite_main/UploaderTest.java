/*
 * Robolectric tests of the upload path. Each test writes photos to DCIM, adds them from the
 * library to the photo screen, sets captions, cover and privacy through the menu, and then runs
 * Uploader from the intent the photo screen starts. A system property points the SDK's photo store
 * at a temporary folder for each test, so the checks read album.properties, the numbered JPEGs and
 * the caption files to see what was sent. Uploader runs until it finishes itself, and the photo
 * screen is built again whenever a test needs it after an upload.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import static com.fenvinix.android.project.facebook_en_lite_main.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Native graphics mode makes Bitmap compress and decode real pixels, which the size and colour
 * checks below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploaderTest {
	/**
	 * A new empty folder for each test, so the store numbers albums from 1 in every test.
	 */
	@Rule
	public TemporaryFolder store = new TemporaryFolder();
	private ActivityController<PhotoShower> controller;

	@Before
	public void setUp() throws Exception {
		// Set before the photo screen opens, so every request in this test writes into this test's
		// folder.
		System.setProperty("facebook.store", store.getRoot().getPath());
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		// Library position 0 is a.jpg, large enough that the upload must shrink it, and position 1
		// is b.jpg, small and green.
		jpeg(new File(dcim, "a.jpg"), 2400, 1800, Color.RED);
		jpeg(new File(dcim, "b.jpg"), 40, 30, Color.GREEN);
		controller = openPhotoShower();
		closeNotice(controller.get());
	}

	/** Upload, OK: runs the Uploader that the photo screen starts until it closes. */
	private ActivityController<Uploader> upload() {
		tapMenu(R.id.menu_upload);
		press(AlertDialog.BUTTON_POSITIVE);
		// OK finishes the photo screen and starts Uploader, which Robolectric records but does not
		// run, so it is built here from that intent.
		assertTrue(controller.get().isFinishing());
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		ActivityController<Uploader> uploader = Robolectric.buildActivity(Uploader.class, intent).setup();
		// Uploader works on background threads and finishes itself when done, so this waits for
		// isFinishing.
		settle(() -> uploader.get().isFinishing());
		return uploader;
	}

	/** The photo screen that the closing Uploader opens, after Android destroys the Uploader. */
	private void reopen(ActivityController<Uploader> uploader) {
		assertEquals(PhotoShower.class.getName(),
				shadowOf(uploader.get()).getNextStartedActivity().getComponent().getClassName());
		uploader.pause().stop().destroy();
		// A new photo screen is built because the old one finished when the upload began.
		controller = openPhotoShower();
		closeNotice(controller.get());
	}

	private Properties album(String aid) throws Exception {
		Properties album = new Properties();
		try (FileInputStream in = new FileInputStream(new File(store.getRoot(), aid + "/album.properties"))) {
			album.load(in);
		}
		return album;
	}

	private String caption(String aid, int pid) throws Exception {
		// Captions are read as UTF-8, the encoding the store writes them in.
		return new String(Files.readAllBytes(new File(store.getRoot(), aid + "/" + pid + ".txt").toPath()), "UTF-8");
	}

	@Test
	public void uploadSendsTheListInOrderWithCaptionsIntoANewAlbum() throws Exception {
		// The list holds a.jpg at 0 and b.jpg at 1.
		addFromLibrary(controller, 0);
		addFromLibrary(controller, 1);
		select(controller.get(), 0);
		tapMenu(R.id.menu_edit);
		((EditText) dialog().findViewById(R.id.edit_title)).setText("Beach");
		press(AlertDialog.BUTTON_POSITIVE);
		select(controller.get(), 1);
		// b.jpg becomes the cover, and the checks below show that the cover is sent first, as
		// 1.jpg.
		tapMenu(R.id.menu_setcover);
		press(AlertDialog.BUTTON_POSITIVE);

		ActivityController<Uploader> uploader = upload();
		ViewGroup content = uploader.get().findViewById(android.R.id.content);
		TextView count = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		// No-break spaces in the count are turned into plain spaces before comparing.
		assertEquals("2 of 2", count.getText().toString().replace('\u00a0', ' '));
		assertEquals("Photos uploaded successfully", ShadowToast.getTextOfLatestToast());

		Properties album = album("1");
		// The default album name is the fixed text followed by today's date as yyyy-MM-dd.
		assertEquals("Upload by cellphone" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), album.getProperty("name"));
		assertEquals("friends", album.getProperty("visible"));
		assertNull(album.getProperty("privacy"));
		Bitmap cover = BitmapFactory.decodeFile(new File(store.getRoot(), "1/1.jpg").getPath());
		// JPEG is lossy, so the green channel is checked against a threshold instead of 255.
		assertTrue(Color.green(cover.getPixel(5, 5)) > 200);
		assertEquals("b.jpg", caption("1", 1));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(store.getRoot(), "1/2.jpg").getPath(), size);
		// The 2400 by 1800 a.jpg comes back as 600 by 450, shrunk by 4 each way.
		assertEquals(600, size.outWidth);
		assertEquals(450, size.outHeight);
		assertEquals("Beach", caption("1", 2));
		// Only the two listed photos were sent.
		assertFalse(new File(store.getRoot(), "1/3.jpg").exists());
		reopen(uploader);
		assertEquals("0", PhotoShower.uploadCount.getText().toString());
	}

	@Test
	public void secondUploadSendsOnlyItsOwnPhotosWithTheStoredPrivacy() throws Exception {
		addFromLibrary(controller, 0);
		// The first upload makes album 1 from a.jpg.
		reopen(upload());

		addFromLibrary(controller, 1);
		select(controller.get(), 0);
		tapMenu(R.id.menu_setting);
		// With the box checked, the next album carries a privacy value and no visible value, as
		// the checks below show.
		privacyBox().setChecked(true);
		press(AlertDialog.BUTTON_POSITIVE);
		upload();

		// The second upload made a new album 2 instead of adding to album 1.
		assertEquals(2, store.getRoot().list().length);
		assertEquals("b.jpg", caption("2", 1));
		// Only b.jpg went to album 2, so a.jpg from the first upload was not sent again.
		assertFalse(new File(store.getRoot(), "2/2.jpg").exists());
		assertEquals("{\"key\":\"value\",\"value\":\"CUSTOM\"}", album("2").getProperty("privacy"));
		assertNull(album("2").getProperty("visible"));
	}

	@Test
	public void failedUploadsAreNotReportedAsSuccess() throws Exception {
		// A cancelled camera leaves an empty picture, which cannot be sent.
		new File(Environment.getExternalStorageDirectory(), "DCIM/c.jpg").createNewFile();
		addFromLibrary(controller, 1);
		addFromLibrary(controller, 2);
		ActivityController<Uploader> uploader = upload();
		assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
		// Album 1 holds only b.jpg, so the good photo was stored while the empty one failed, and
		// the toast still reports failure.
		assertEquals(1, new File(store.getRoot(), "1").list((dir, name) -> name.endsWith(".jpg")).length);
		reopen(uploader);

		// The service cannot create the album.
		System.setProperty("facebook.store", store.newFile().getPath());
		addFromLibrary(controller, 1);
		reopen(upload());
		assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadNeedsPhotosAndANetwork() {
		tapMenu(R.id.menu_upload);
		assertEquals("Please select photos first", message());
		addFromLibrary(controller, 1);
		ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the upload is refused with the No Connection message.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tapMenu(R.id.menu_upload);
		assertEquals("No Connection", message());
		// The photo screen stays open when the upload is refused.
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void logoutClearsTheStoredSessionAndCloses() {
		addFromLibrary(controller, 1);
		reopen(upload());
		Context app = RuntimeEnvironment.getApplication();
		// The upload left a stored session in these preferences, which logout must clear.
		assertFalse(app.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).getAll().isEmpty());

		RoboMenu menu = new RoboMenu(controller.get());
		// The options menu is built into a RoboMenu so that its item with id 1 can be checked.
		controller.get().onCreateOptionsMenu(menu);
		assertEquals("Logout", menu.findItem(1).getTitle().toString());
		assertEquals(R.drawable.exit_36, shadowOf(menu.findItem(1).getIcon()).getCreatedFromResId());
		shadowOf(controller.get()).clickMenuItem(1);
		assertEquals("You have logged out", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("logout", intent.getStringExtra("logout"));
		ActivityController<Uploader> uploader = Robolectric.buildActivity(Uploader.class, intent).setup();
		// On a logout intent the Uploader finishes at once instead of uploading.
		assertTrue(uploader.get().isFinishing());
		uploader.pause().stop().destroy();
		// The session is cleared after a background log-out, so this waits for the preferences to
		// empty.
		settle(() -> app.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void sampleSizeRoundsUpToAPowerOfTwoThenToAMultipleOfEight() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// 4000 by 3000 is 12,000,000 pixels; against 1,048,576 the square root of the ratio is
		// about 3.4, which the test expects to round up to 4.
		assertEquals(4, Uploader.computeSampleSize(options, -1, 1024 * 1024));
		// Against 10,000 pixels the root is about 34.6, which the test expects to become 40, the
		// next multiple of eight.
		assertEquals(40, Uploader.computeSampleSize(options, -1, 100 * 100));
		assertEquals(1, Uploader.computeSampleSize(options, -1, -1));
		// The expected 16 fits 3000 over 200, which is 15, rounded up to a multiple of eight.
		assertEquals(16, Uploader.computeSampleSize(options, 200, -1));
	}
}
