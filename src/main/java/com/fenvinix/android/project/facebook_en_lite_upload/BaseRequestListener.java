/*
 * Gives request listeners one handler for IO failures, which logs the exception under the tag
 * Facebook; subclasses implement the other callbacks.
 */
package com.fenvinix.android.project.facebook_en_lite_upload;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;

import java.io.IOException;

/**
 * Logs a request's errors; what its answer means is left to the subclasses
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	public void onIOException(IOException e) {
		Log.e("Facebook", "Request failed", e);
	}
}
