/*
 * Keeps its own Matrix, which pinch gestures scale about the fingers' focus point and one-finger
 * drags translate, and pushes that matrix to the view after every touch event.
 */
package com.jd.globle.cockroachonface;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView zoomed with two fingers and moved with one.
 */
public class TouchImageView extends ImageView {

	private Matrix matrix = new Matrix();
	/**
	 * Position of the previous touch event; each one-finger move shifts the image by the distance
	 * from here, e.g. from 10,10 to 40,30 moves it 30 right and 20 down.
	 */
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(),
								detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch takes over the fitted image where it stands.
		if (getScaleType() != ScaleType.MATRIX) {
			// Copying the current image matrix before switching keeps the picture where the fitted
			// scale type placed it instead of jumping to an unscaled origin.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
		}
		last.set(event.getX(), event.getY());
		setImageMatrix(matrix);
		return true;
	}
}
