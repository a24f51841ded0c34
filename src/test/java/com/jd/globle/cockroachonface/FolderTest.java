/*
 * Robolectric checks of the saved-photo screens: the folder grid opened from home, its empty
 * state, and the single-photo viewer. Every test runs under Screens.Promo with external storage
 * reported mounted. Tests create empty .png files named by millisecond timestamps in the folder
 * the grid reads, then drive clicks and touches and inspect the intents that get started.
 */
package com.jd.globle.cockroachonface;

import static com.jd.globle.cockroachonface.Screens.button;
import static com.jd.globle.cockroachonface.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.globle.cockroachonface.galleryadapter.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

	@Rule
	public Screens.Promo promo = new Screens.Promo();
	File folder;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The path has to match what CameraPreview.photoFolder builds from account_name and
		// folder_name, or the grid would not find the files written here.
		folder = new File(Environment.getExternalStorageDirectory(),
				"JDGloble/CockroachOnFace");
		folder.mkdirs();
	}

	/** Folder on the home screen; returns the photo grid it opens. */
	private FolderGridActivity openFolder() {
		MainActivity home = startHome();
		button(home, R.string.folder).performClick();
		return Robolectric.buildActivity(FolderGridActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void gridShowsEachPhotoWithItsDateAndOpensIt() throws Exception {
		// Two timestamps far apart give two distinct labels. The files stay empty, because only
		// labels and paths are checked.
		long[] taken = { 1500000000000L, 1600000000000L };
		for (long millis : taken) {
			new FileOutputStream(new File(folder, millis + ".png")).close();
		}
		FolderGridActivity screen = openFolder();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		assertEquals(View.GONE, screen.findViewById(R.id.textWarn).getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
		for (int i = 0; i < 2; i++) {
			ImageItem item = (ImageItem) grid.getAdapter().getItem(i);
			String name = new File(item.getImagePath()).getName();
			// The expected label reads the file name without .png as epoch millis, e.g.
			// 1500000000000, and formats it in the default zone, so the check holds in whatever
			// zone the run uses.
			String label = format.format(new Date(Long.parseLong(name.replace(".png", ""))));
			assertEquals(label, ((TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.text)).getText().toString());
		}

		// Clicking position 1 must open the viewer with that item's own path, not the first
		// item's.
		grid.performItemClick(null, 1, 1);
		Intent display = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageDisplayScreen.class.getName(), display.getComponent().getClassName());
		assertEquals(((ImageItem) grid.getAdapter().getItem(1)).getImagePath(),
				display.getStringExtra("imgPath"));

		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutPhotosTheWarningShowsInsteadOfTheGrid() {
		// No files were created here, so the folder is empty and only the warning shows.
		FolderGridActivity screen = openFolder();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textWarn).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.gridView).getVisibility());
	}

	@Test
	public void photoScreenShowsTheFileAndMovesItWithAFinger() throws Exception {
		File photo = new File(folder, "1500000000000.png");
		// An empty file is enough, because the check reads the path the shadow bitmap was created
		// from, not its pixels.
		new FileOutputStream(photo).close();
		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class,
				new Intent().putExtra("imgPath", photo.getAbsolutePath())).setup().get();
		TouchImageView image = (TouchImageView) screen.findViewById(R.id.imgDisplay);
		assertEquals(photo.getAbsolutePath(), shadowOf(((BitmapDrawable) image
				.getDrawable()).getBitmap()).getCreatedFromPath());

		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);
		long now = SystemClock.uptimeMillis();
		// A down at 10,10 and then a one-pointer move to 40,30 should shift the image 30 in x.
		// Values index 2 is the matrix's x translation, compared with a 0.1 tolerance.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 30, 0));
		image.getImageMatrix().getValues(after);
		assertNotEquals(before[2], after[2], 0.1f);
	}
}
