/*
 * Robolectric checks of the capture path: the start button opens the camera screen, and capture
 * composes and saves the picture and opens FinalPage. FinalPage then shares, opens the folder or
 * goes home. Storage is set mounted or removed per test so both branches of
 * CameraPreview.photoFolder run. Constant.finalBmp and Constant.savedPath carry the result between
 * screens.
 */
package com.jd.globle.cockroachonface;

import static com.jd.globle.cockroachonface.Screens.button;
import static com.jd.globle.cockroachonface.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Rule
	public Screens.Promo promo = new Screens.Promo();

	/** Start on home, then the capture button; returns the intent that opens FinalPage. */
	private Intent startAndCapture() {
		MainActivity home = startHome();
		button(home, R.string.start).performClick();
		CameraPreviewSampleActivity camera = Robolectric.buildActivity(
				CameraPreviewSampleActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Idling the main looper lets the camera screen finish layout, so the preview and its
		// parent have sizes to compare.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup main = (ViewGroup) camera.findViewById(R.id.main);
		View preview = main.getChildAt(0);
		assertTrue(preview instanceof CameraPreview);
		// the 640x480 preview, turned a quarter, fitted inside its parent
		assertEquals(main.getWidth(), preview.getWidth());
		// Turned a quarter, the preview is 480 wide and 640 tall. Fitted to a parent width w, its
		// height is w*640/480, e.g. 480 gives 640, within one pixel for the int cast in onMeasure.
		assertEquals(main.getWidth() * 640 / 480, preview.getHeight(), 1);
		ViewGroup layer = CameraPreviewSampleActivity.layoutPrincipale;
		assertSame(camera.findViewById(R.id.layoutbacteria), layer.getParent());
		// These four views make up the layer that savePicture draws over the photo, offset by the
		// layer's position relative to the preview.
		assertEquals(4, layer.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(layer.getChildAt(i) instanceof GifMovieView);
			assertNotNull(layer.getChildAt(i).getAnimation());
		}

		camera.findViewById(R.id.btcapture).performClick();
		assertTrue(camera.isFinishing());
		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(FinalPage.class.getName(), next.getComponent().getClassName());
		// savePicture sizes the bitmap from the preview view, not from the camera picture.
		assertEquals(preview.getWidth(), Constant.finalBmp.getWidth());
		assertEquals(preview.getHeight(), Constant.finalBmp.getHeight());
		return next;
	}

	@Test
	public void captureSavesThePhotoAndOpensTheFinalPage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(),
				"JDGloble/CockroachOnFace");
		startAndCapture();
		File[] saved = folder.listFiles();
		// Exactly one file named digits.png must appear, the millisecond name savePicture gives
		// it.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.png"));
		assertEquals(saved[0].getAbsolutePath(), Constant.savedPath);
	}

	@Test
	public void withoutExternalStorageThePhotoLandsInTheFolderScreen() {
		// With storage removed, photoFolder falls back to the app's private folder, and
		// FolderGridActivity started without an intent must still list the one photo there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		startAndCapture();
		FolderGridActivity folder = Robolectric.buildActivity(FolderGridActivity.class)
				.setup().get();
		GridView grid = (GridView) folder.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(new File(Constant.savedPath).isFile());
	}

	@Test
	public void finalPageShowsSharesAndLeaves() {
		// Sets the shared statics directly so FinalPage runs without a capture; the path need not
		// exist for the share check.
		Constant.finalBmp = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		Constant.savedPath = "/sdcard/JDGloble/CockroachOnFace/1500000000000.png";
		FinalPage page = Robolectric.setupActivity(FinalPage.class);
		assertSame(Constant.finalBmp, ((BitmapDrawable) ((TouchImageView) page
				.findViewById(R.id.mainImg)).getDrawable()).getBitmap());

		button(page, R.string.share).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(Constant.savedPath)),
				share.getParcelableExtra(Intent.EXTRA_STREAM));

		button(page, R.string.folder).performClick();
		assertEquals(FolderGridActivity.class.getName(), shadowOf(page)
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		// Folder finished the first page, so a fresh page is started to check home.
		page = Robolectric.setupActivity(FinalPage.class);
		button(page, R.string.home).performClick();
		assertTrue(page.isFinishing());
	}
}
