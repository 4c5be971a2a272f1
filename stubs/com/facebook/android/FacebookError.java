/*
 * Stand-in for the photo service's 2010 Android SDK (see Facebook.java): an error that the service answered.
 */
package com.facebook.android;

/**
 * Holds only the message; the SDK class also carries an error type and code.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
