/*
 * Full-screen viewer for one saved photo: it decodes the file at the intent's imgPath extra and
 * hands the bitmap to a TouchImageView for pinch-zoom and drag.
 */
package com.jd.globle.cockroachonface;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

public class ImageDisplayScreen extends Activity {
	TouchImageView imgDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_display_screen);
		imgDisplay = (TouchImageView) findViewById(R.id.imgDisplay);
		// FolderGridActivity passes the full file path under the key "imgPath".
		imgDisplay.setImageBitmap(BitmapFactory.decodeFile(getIntent()
				.getStringExtra("imgPath")));
	}
}
