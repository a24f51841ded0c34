package com.jd.globle.cockroachonface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the camera's preview, sized to fit inside its parent at the preview's aspect. The
 * camera screen is held in portrait, so the landscape camera image is turned a quarter.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * How the preview is sized in its parent: FitToParent shows all of it.
	 */
	public static enum LayoutMode {
		FitToParent
	};

	private Activity mActivity;
	private Camera mCamera;
	private Camera.Size mPreviewSize;

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mCamera = Camera.open(cameraId);
		// The screen is held in portrait, so the landscape camera image is turned a quarter.
		// onMeasure and savePicture both assume this same turn.
		mCamera.setDisplayOrientation(90);
		// This is read once here. onMeasure sizes the view from it, so changing the preview size
		// later would leave the view measured for the old one.
		mPreviewSize = mCamera.getParameters().getPreviewSize();
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The display must be set before startPreview, or the preview has nowhere to draw.
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Turned a quarter, the preview is mPreviewSize.height wide.
		float scale = Math.min(
				(float) MeasureSpec.getSize(widthMeasureSpec) / mPreviewSize.height,
				(float) MeasureSpec.getSize(heightMeasureSpec) / mPreviewSize.width);
		// Example: a 640x480 preview in a 480x1000 parent gives scale min(480/480, 1000/640) = 1,
		// so the view is 480x640.
		setMeasuredDimension((int) (mPreviewSize.height * scale),
				(int) (mPreviewSize.width * scale));
	}

	/**
	 * mCamera is null afterwards, so a second stop does nothing. TakePicture must not run after
	 * stop.
	 */
	public void stop() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void TakePicture() {
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				savePicture(BitmapFactory.decodeByteArray(data, 0, data.length));
			}
		});
	}

	/**
	 * Draws the cockroach layer, as it shows on screen, over the photo scaled to the preview,
	 * saves it as <millis>.png in the photo folder and opens FinalPage in this screen's place.
	 */
	private void savePicture(Bitmap photo) {
		Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Matrix matrix = new Matrix();
		// A quarter turn about the origin puts the photo at x from -height to 0. Translating by
		// its height brings it back to 0, and the scale then fits it to the view. Example: a
		// 640x480 photo in a 480x640 view scales by 1 and 1.
		matrix.postRotate(90);
		matrix.postTranslate(photo.getHeight(), 0);
		matrix.postScale((float) getWidth() / photo.getHeight(),
				(float) getHeight() / photo.getWidth());
		canvas.drawBitmap(photo, matrix, null);

		int[] previewAt = new int[2], layerAt = new int[2];
		getLocationInWindow(previewAt);
		CameraPreviewSampleActivity.layoutPrincipale.getLocationInWindow(layerAt);
		// This moves the canvas by the layer's offset from the preview in the window, so the
		// cockroach layer lands where it shows on screen.
		canvas.translate(layerAt[0] - previewAt[0], layerAt[1] - previewAt[1]);
		CameraPreviewSampleActivity.layoutPrincipale.draw(canvas);

		File folder = photoFolder();
		folder.mkdirs();
		File file = new File(folder, System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a failed write, Constant is left unchanged and FinalPage does not open.
			return;
		}
		// FinalPage reads these static fields, so they must be set before it starts.
		Constant.finalBmp = result;
		Constant.savedPath = file.getAbsolutePath();
		mActivity.startActivity(new Intent(mActivity, FinalPage.class));
		// Finishing here means Back from FinalPage does not return to the camera.
		mActivity.finish();
	}

	/**
	 * The folder that FolderGridActivity lists: account_name/folder_name on external storage
	 * when it is mounted, else the app's private folder.
	 */
	private File photoFolder() {
		String account = mActivity.getString(R.string.account_name);
		String folder = mActivity.getString(R.string.folder_name);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return new File(Environment.getExternalStorageDirectory() + "/"
					+ account + "/" + folder);
		}
		return mActivity.getDir(account + "_" + folder, Context.MODE_PRIVATE);
	}
}
