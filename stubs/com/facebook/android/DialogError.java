/*
 * Stand-in for the photo service's 2010 Android SDK (see Facebook.java): an error of the sign-in
 * dialog, which the stand-in's sign-in never shows.
 */
package com.facebook.android;

/**
 * Carries no message, error code or URL here, unlike the SDK's class.
 */
public class DialogError extends Throwable {
}
