package com.fenvinix.android.project.facebook_en_lite_main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinix.android.project.facebook_en_lite_data_obj.PhotoInfo;
import com.fenvinix.android.project.facebook_en_lite_upload.BaseRequestListener;
import com.fenvinix.android.project.facebook_en_lite_upload.SessionEvents;
import com.fenvinix.android.project.facebook_en_lite_upload.SessionStore;
import com.fenvinix.android.project.facebook_en_lite_util.UnitTransferUtil;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.R;
import com.facebook.android.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploader allows background Json Operation
 */
public class Uploader extends Activity {
	/*
	 * Your Facebook Application ID must be set before running.
	 */
	public static final String APP_ID = "YOUR_APP_ID";
	private TextView loadingTextView;
	private RelativeLayout relativeLayout;
	private TextView textView;
	private ProgressBar progressBar;
	ArrayList<PhotoInfo> photoInfos;
	Bundle params;
	private String aid;
	private Handler mHandler;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	Boolean isAlbumPublic;
	int myProgress = 0 ;
	boolean uploadFailed = false;

	/**
	 * Each message adds one to myProgress. When it reaches photoInfos.size(), the success toast,
	 * or the failure toast if a photo was not uploaded, shows and PhotoShower opens. One message
	 * is sent per photo, whether or not its upload succeeded. An empty list sends none, so this
	 * branch is not reached.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			myProgress++;
			progressBar.setProgress(myProgress);
			textView.setText(Html.fromHtml("<font color=\"#ffd9ff\">"
						+ Integer.toString(myProgress) + "</font>"
						+ "<font>&nbsp;of&nbsp;</font>"
						+ "<font color=\"#FF0000\">" + photoInfos.size()+"</font>"));
			
			if (myProgress == photoInfos.size()) {
				Toast.makeText(Uploader.this, uploadFailed ? R.string.photoshower_upload_failed
						: R.string.photoshower_upload_success, Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(Uploader.this, PhotoShower.class);
				Uploader.this.startActivity(intent);
				Uploader.this.finish();
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This keeps the screen on so a long upload is not interrupted by the display sleeping.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle loginBundle = getIntent().getExtras();
		// The extras and their "logout" string must be present. The value "logout" signs out and
		// closes the screen. Any other value uploads the photos chosen in PhotoShower.
		if (loginBundle.getString("logout").equals("logout")) {
			photoInfos = new ArrayList<PhotoInfo>();
			isAlbumPublic = true;
			iniView();
			Logout();
		} else {
			// photoInfos refers to the same list object as PhotoShower.imagelist.
			photoInfos = (ArrayList<PhotoInfo>) PhotoShower.imagelist;
			isAlbumPublic = PhotoShower.isAlbumPublic;
			// iniView must run before start() or Logout(), because it creates progressBar,
			// textView and mFacebook, which both use.
			iniView();
			start();
		}
	}

	/**
	 * A closed Uploader must not act on later sign-ins. Its logout listener stays, because
	 * Logout() closes the screen before onLogoutFinish arrives.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionEvents.removeAuthListener(mSessionListener);
	}

	/**
	 * set the layout
	 */
	private void iniView() {
		relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundResource(R.drawable.uploading_bg);
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.setMargins(
				UnitTransferUtil.ScaleWidth(this, 70), UnitTransferUtil
						.DIPtoPX(this, 230), UnitTransferUtil.ScaleWidth(
						this, 70), 0);
		relativeLayout.addView(progressBar, progressBarLayoutParams);
		textView = new TextView(this);
		textView.setTextSize(20);
		textView.setText(Html.fromHtml("<font color=\"#ffd9ff\">0 </font>"
				+ "<font>&nbsp;of&nbsp;</font>" + "<font color=\"#FF0000\">"
				+ photoInfos.size()+"</font>"));
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.setMargins(
				UnitTransferUtil.ScaleWidth(this, 30), UnitTransferUtil
						.DIPtoPX(this, 200), UnitTransferUtil.ScaleWidth(this,
						210), 0);
		relativeLayout.addView(textView, textViewLayoutParams);

		loadingTextView = new TextView(this);
		loadingTextView.setText("Photos are Uploading...");
		loadingTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams loadingTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingTextViewLayoutParams.setMargins(
				UnitTransferUtil.ScaleWidth(this, 30), UnitTransferUtil
						.DIPtoPX(this, 260), UnitTransferUtil.ScaleWidth(this,
						30), 0);
		relativeLayout.addView(loadingTextView, loadingTextViewLayoutParams);

		// Create the Facebook Object.
		mFacebook = new Facebook();

		// Instantiate the asynrunner object for asynchronous api calls.
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);

		// The listener is registered so that a successful Login() goes on to
		// CreateAlbumAndStartUpload().
		mSessionListener = new SessionListener();

		// The handler to finish the LOGOUT callback.
		mHandler = new Handler();

		// Register session listener to get post login events.
		SessionEvents.addAuthListener(mSessionListener);
		SessionEvents.addLogoutListener(mSessionListener);
		setContentView(relativeLayout);
	}

	/**
	 * Translate the bitmap to bytes
	 * 
	 * @param bm
	 * The bitmap
	 * @return The bytes
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		return baos.toByteArray();
	}

	/**
	 * set the sample size to box the memory
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return the sample size
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		// Up to 8, the size rounds up to a power of two, e.g. 3 becomes 4 and 5 becomes 8. Above
		// 8, it rounds up to a multiple of 8, e.g. 9 becomes 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * compute the sample size
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return initialSize
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels. For
		// example, 4000x3000 with 1024*1024 gives sqrt(11.44) = 3.38, which becomes 4. A value of
		// -1 disables either limit.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the two limits conflict, the pixel limit wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * start the uploading, if not login, login first
	 */
	public void start() {
		// The counter is reset so that the final count equals the list size.
		myProgress = 0;
		progressBar.setProgress(0);
		if (mFacebook.isSessionValid()) {
			CreateAlbumAndStartUpload();
		} else {
			Login();
		}
	}

	/**
	 * Create the album and start uploading
	 */
	public void CreateAlbumAndStartUpload() {
		params = new Bundle();
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = sdf.format(date);
		params.putString("method", "photos.createAlbum");
		params.putString("name", "Upload by cellphone" + dateString);
		// A public album is shown to friends; otherwise a custom privacy value is sent.
		if (isAlbumPublic) {
			params.putString("visible", "friends");
		} else {
			params.putString("privacy", "{\"key\":\"value\",\"value\":\"CUSTOM\"}");
		}
		// The call is asynchronous. The photos are uploaded in CreateAlbumListener once the new
		// album's "aid" comes back.
		mAsyncRunner.request(null, params, "POST", new CreateAlbumListener());
	}

	/**
	 * Automatically Login
	 */
	public void Login() {
		mFacebook.authorize(this, APP_ID, PERMISSIONS, new LoginDialogListener());
	}

	/**
	 * Do Logout
	 */
	public void Logout() {
		SessionEvents.onLogoutBegin();
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
		asyncRunner.logout(this, new LogoutRequestListener());
		// The activity closes straight away. The stored session is cleared later, when
		// onLogoutFinish arrives through mHandler.
		finish();
	}
	
	/**
	 * Permissions requested at login
	 */
	private static final String[] PERMISSIONS = new String[] {
		"publish_stream", "read_stream", "offline_access", "create_event" };

	private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {

		public void onAuthSucceed() {
			Log.d("Facebook-Example", "onAuthSucceed");
			// The session is stored before the album is created.
			SessionStore.save(mFacebook, Uploader.this);
			CreateAlbumAndStartUpload();
		}

		public void onAuthFail(String error) {
			}

		public void onLogoutBegin() {

		}

		public void onLogoutFinish() {
			SessionStore.clear(Uploader.this);

		}
	}
	private SessionListener mSessionListener;

	/**
	 * Include all the methods to deal with uploading
	 */
	public class CreateAlbumListener extends BaseRequestListener {
		public void onComplete(final String response) {
			try {
				Log.d("Facebook-Example", "Response: " + response);
				JSONObject json = Util.parseJson(response);
				// If the response has no "aid" or is an error, no photo is uploaded and the upload
				// ends as failed.
				aid = json.getString("aid");
				for (PhotoInfo _photoInfo : photoInfos) {
					Bundle params = new Bundle();
					byte[] bt = null;
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// The first decode reads only the bounds. The sample size then limits the
						// bitmap to about 1024*1024 pixels, so 4000x3000 decodes at 1/4, which is
						// 1000x750.
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(_photoInfo.getFile().getAbsolutePath(), opts);
						opts.inSampleSize = Uploader.computeSampleSize(opts, -1,
								1024 * 1024);
						opts.inJustDecodeBounds = false;
						try {
							Bitmap bmp = BitmapFactory.decodeFile(_photoInfo
									.getFile().getAbsolutePath(), opts);
							bt = Bitmap2Bytes(bmp);
							if (bmp != null && !bmp.isRecycled()) {
								bmp.recycle();
							}
						} catch (OutOfMemoryError err) {
						}
						params.putString("method", "photos.upload");
						params.putString("aid", aid);
						params.putByteArray("picture", bt);
						params.putString("caption", _photoInfo.getTitle());
						// This request runs inside the listener's callback, so photos go up one
						// after another in list order.
						Util.parseJson(mFacebook.request(null, params, "POST"));
					} catch (Exception e) {
						e.printStackTrace();
						uploadFailed = true;
					}
					// Count the photo as done even if its upload failed
					new Thread(new Runnable() {
						public void run() {
							progressBar.setMax(photoInfos.size());
							myHandler.sendMessage(myHandler.obtainMessage());
						}
					}).start();
				}
			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
				albumFailed();
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
				albumFailed();
			}
		}

		public void onIOException(IOException e) {
			super.onIOException(e);
			albumFailed();
		}

		/**
		 * Without an album nothing is uploaded: the failure toast shows and PhotoShower opens.
		 */
		private void albumFailed() {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Uploader.this, R.string.photoshower_upload_failed,
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(Uploader.this, PhotoShower.class));
					finish();
				}
			});
		}
	}

	/**
	 * This class deal with the login
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
			Log.d("Facebook-Example", "onFacebookError");
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
			Log.d("Facebook-Example", "onError");
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
			Log.d("Facebook-Example", "onCancel");
		}
	}

	/**
	 * This class deal with the logout
	 */
	private class LogoutRequestListener extends BaseRequestListener {
		public void onComplete(String response) {
			mHandler.post(new Runnable() {
				public void run() {

					/*
					 * callback should be run in the original thread, not the
					 * background thread
					 */
					SessionEvents.onLogoutFinish();
				}
			});
		}
	}
}
