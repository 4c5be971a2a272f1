/*
 * Stand-in for the photo service's 2010 Android SDK (see Facebook.java): runs the requests
 * and the log-out on a background thread and reports to the listener.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {
	private Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle params, final String httpMethod,
			final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					listener.onComplete(facebook.request(graphPath, params, httpMethod));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			public void run() {
				// The stub's log-out cannot fail, so unlike the SDK the listener only ever gets
				// onComplete.
				listener.onComplete(facebook.logout(context));
			}
		}.start();
	}

	public static interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);
	}
}
