/*
 * Process-wide static slots that carry display sizes, file paths and bitmaps between screens;
 * FinalPage reads finalBmp to display and savedPath to share.
 */
package com.jd.globle.cockroachonface;

import android.graphics.Bitmap;

public class Constant {

	public static int displayWidth = 0, displayHeight = 0, holderWidth = 0,
			holderHeight = 0;

	public static String TempPath;
	public static String savedPath;

	public static Bitmap finalBmp = null; // To Display at Last Page
	public static Bitmap cropBmp = null;
	public static Bitmap selectedBmp = null;
	public static Bitmap startBmp = null;
	public static Bitmap mainBmp = null;
}
