/*
 * Converts layout sizes to pixels, either by screen density or in proportion to the display's
 * width.
 */
package com.fenvinix.android.project.facebook_en_lite_util;

import android.content.Context;

/**
 * Turns the numbers of the 480-pixel-wide design into pixels of this display
 */
public class UnitTransferUtil {
	/**
	 * The width that the design's numbers are given for
	 */
	private static final int DESIGN_WIDTH = 480;

	/**
	 * @return the dips in pixels at the display's density
	 */
	public static int DIPtoPX(Context context, int dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 7 dips at density 1.5 give 10.5
		// + 0.5 = 11.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * @return the width of the design scaled to the display's width
	 */
	public static int ScaleWidth(Context context, int width) {
		// Multiplying before dividing keeps precision: 60 on a 320-pixel-wide display gives 19200
		// / 480 = 40, and any remainder is dropped.
		return width * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}
}
