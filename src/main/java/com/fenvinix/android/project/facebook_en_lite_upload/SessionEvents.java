/*
 * Keeps two static listener lists and relays each sign-in or log-out event to every listener, in
 * the order the listeners were added. The lists are shared by the whole process, so a listener
 * stays registered until it is removed. A listener added twice is called twice, and
 * removeAuthListener drops only its first copy.
 */
package com.fenvinix.android.project.facebook_en_lite_upload;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners of sign-in and log-out
 */
public class SessionEvents {
	private static List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener) {
		authListeners.remove(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		// The error string goes unchanged to every auth listener.
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutFinish();
		}
	}

	public static interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	public static interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
