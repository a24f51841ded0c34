package com.jd.globle.cockroachonface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a GIF from res/raw over and over, scaled to the view.
 */
public class GifMovieView extends View {

	private Movie mMovie;
	private long mMovieStart;

	public GifMovieView(Context context) {
		super(context);
		// Movie draws only on a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int resId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(resId));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a decoded movie there is nothing to draw.
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// A value of 0 means the movie has not started yet. The first draw sets the start time.
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		// A still GIF reports 0 ms. The 1000 ms fallback keeps the modulo below from dividing by
		// zero.
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		// Example: 2500 ms after the start with a 1000 ms movie, this shows the frame at 500 ms.
		mMovie.setTime((int) ((now - mMovieStart) % duration));
		canvas.scale((float) getWidth() / mMovie.width(),
				(float) getHeight() / mMovie.height());
		mMovie.draw(canvas, 0, 0);
		// This asks for the next frame at once, which keeps the GIF playing.
		invalidate();
	}
}
