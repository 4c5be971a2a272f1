/*
 * Stand-in for the photo service's 2010 Android SDK, which no registry serves.
 * Sign-in only hands out a session. The photo store does the work for real: it keeps each
 * album as a folder under the folder that the system property facebook.store names
 * (facebook-store in the temp folder by default), its settings in album.properties and its
 * photos in upload order as 1.jpg, 2.jpg, ... with their captions in 1.txt, 2.txt, ...
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

public class Facebook {
	private String accessToken;

	public void authorize(Activity activity, String applicationId, String[] permissions,
			DialogListener listener) {
		// Unlike the SDK, which shows a sign-in dialog, this hands out a random token at once and
		// calls onComplete on the caller's thread.
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		// The SDK also checks the token's expiry; this stub keeps none.
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String logout(Context context) {
		accessToken = null;
		return "true";
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		// Only photos.createAlbum and photos.upload are answered, from local files, instead of a
		// web request; graphPath and httpMethod are ignored.
		String method = params.getString("method");
		if ("photos.createAlbum".equals(method)) {
			return createAlbum(params);
		}
		if ("photos.upload".equals(method)) {
			return upload(params);
		}
		return error("Unknown method: " + method);
	}

	private static File store() {
		return new File(System.getProperty("facebook.store",
				new File(System.getProperty("java.io.tmpdir"), "facebook-store").getPath()));
	}

	private static synchronized String createAlbum(Bundle params) throws IOException {
		int aid = 1;
		while (new File(store(), Integer.toString(aid)).exists()) {
			aid++;
		}
		File album = new File(store(), Integer.toString(aid));
		if (!album.mkdirs()) {
			return error("Cannot create album " + aid);
		}
		Properties settings = new Properties();
		for (String key : params.keySet()) {
			if (!key.equals("method")) {
				settings.setProperty(key, params.getString(key));
			}
		}
		try (OutputStream out = new FileOutputStream(new File(album, "album.properties"))) {
			settings.store(out, null);
		}
		return "{\"aid\":" + JSONObject.quote(Integer.toString(aid)) + "}";
	}

	private static synchronized String upload(Bundle params) throws IOException {
		String aid = params.getString("aid");
		File album = new File(store(), String.valueOf(aid));
		if (aid == null || !album.isDirectory()) {
			return error("Unknown album: " + aid);
		}
		int pid = 1;
		while (new File(album, pid + ".jpg").exists()) {
			pid++;
		}
		try (OutputStream out = new FileOutputStream(new File(album, pid + ".jpg"))) {
			out.write(params.getByteArray("picture"));
		}
		String caption = params.getString("caption");
		try (OutputStream out = new FileOutputStream(new File(album, pid + ".txt"))) {
			out.write((caption == null ? "" : caption).getBytes(StandardCharsets.UTF_8));
		}
		return "{\"pid\":" + JSONObject.quote(aid + "_" + pid) + "}";
	}

	private static String error(String message) {
		return "{\"error_code\":100,\"error_msg\":" + JSONObject.quote(message) + "}";
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
