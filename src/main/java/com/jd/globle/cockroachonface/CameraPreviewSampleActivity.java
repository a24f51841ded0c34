/*
 * Shows a live camera preview with animated GIFs layered over it and a button that takes a
 * picture. onCreate builds the overlay once: four 300x300 GifMovieView instances, each pinned to
 * one edge of a transparent RelativeLayout and started on its own loaded animation. The
 * CameraPreview is created in onResume and torn down in onPause, so mPreview is non-null only
 * between those calls, and the capture button depends on that. Slideinscreen moves a GIF along
 * endless random straight paths sized from the current display.
 */
package com.jd.globle.cockroachonface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Random;

@SuppressLint("NewApi") 
public class CameraPreviewSampleActivity extends Activity {

	/**
	 * Null before the first onResume and after each onPause.
	 */
	private CameraPreview mPreview;
	public static RelativeLayout mLayout, preview;
	PagerAdapter adapter;
	public static LinearLayout layout1, layout2, layout3, layout4, layout5;
	RelativeLayout layoutbacteria;
	public static RelativeLayout layoutPrincipale;
	public static RelativeLayout.LayoutParams param1, param2, param3, param4,
			param5;
	/**
	 * Shared by all instances and overwritten on every Slideinscreen call, so it only refers to
	 * the latest slide.
	 */
	public static Animation slide1;
	Animation animation, animation1, animation2, animation4;
	ViewPager viewPager;
	Button btcapture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.camera_activity);

			mLayout = (RelativeLayout) findViewById(R.id.main);
			preview = (RelativeLayout) findViewById(R.id.preview);

			btcapture = (Button) findViewById(R.id.btcapture);
			layoutbacteria = (RelativeLayout) findViewById(R.id.layoutbacteria);
			btcapture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// While paused mPreview is null and this throws; the catch only prints the
						// stack trace.
						mPreview.TakePicture();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			layoutPrincipale = new RelativeLayout(getApplicationContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutPrincipale.setBackgroundColor(Color.TRANSPARENT);
			layoutPrincipale.setLayoutParams(layoutParams);

			GifMovieView g2 = new GifMovieView(this.getApplicationContext());
			g2.setMovieResource(R.raw.cockroach_2);
			GifMovieView g3 = new GifMovieView(this.getApplicationContext());
			g3.setMovieResource(R.raw.cockroach_3);
			GifMovieView g4 = new GifMovieView(this.getApplicationContext());
			g4.setMovieResource(R.raw.cockroach_4);
			GifMovieView g5 = new GifMovieView(this.getApplicationContext());
			g5.setMovieResource(R.raw.cockroach_5);

			// This constructor sets width and height to MATCH_PARENT, and RelativeLayout keeps
			// only those sizes when addView converts the parameters to its own type.
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);

			localLayoutParams.format = PixelFormat.RGBA_8888;

			animation = AnimationUtils.loadAnimation(this,
					R.drawable.bottom_up);
			animation4 = AnimationUtils.loadAnimation(this, R.drawable.top_up);
			animation1 = AnimationUtils.loadAnimation(this,
					R.drawable.righttoleftanimation);
			animation2 = AnimationUtils.loadAnimation(this,
					R.drawable.lefttoright);

			// Only one edge rule is set per view, so the other axis stays at the top-left default:
			// g3 and g4 both start in the top-left corner and g5 in the bottom-left.
			param1 = new RelativeLayout.LayoutParams(300, 300);
			param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutPrincipale.addView(g2, param1);

			param2 = new RelativeLayout.LayoutParams(300, 300);
			param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutPrincipale.addView(g3, param2);

			param3 = new RelativeLayout.LayoutParams(300, 300);
			param3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutPrincipale.addView(g4, param3);

			param4 = new RelativeLayout.LayoutParams(300, 300);
			param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutPrincipale.addView(g5, param4);

			layoutbacteria.addView(layoutPrincipale, localLayoutParams);
			g2.startAnimation(animation);
			g3.startAnimation(animation4);
			g4.startAnimation(animation1);
			g5.startAnimation(animation2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the view between two random offsets over 10 seconds and holds the end position; when
	 * a slide ends the listener calls this method again, so the view keeps moving until its
	 * animation is cleared.
	 */
	public void Slideinscreen(final GifMovieView gifView) {
		int y1 = 0, y2 = 0, x1 = 0, x2 = 0;

		y1 = randomValueHight();
		y2 = randomValueHight();
		x1 = randomValueWidth();
		x2 = randomValueWidth();

		// TranslateAnimation takes fromX, toX, fromY, toY as pixel offsets from the view's
		// laid-out position, not screen coordinates, so a view pinned right or bottom is pushed
		// further that way.
		slide1 = new TranslateAnimation(x1, x2, y1, y2);
		slide1.setDuration(10000);
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);
		gifView.startAnimation(slide1);
		// restart with a new random path each time the slide finishes
		slide1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Slideinscreen(gifView);
			}
		});
	}

	/**
	 * nextInt(max - min + 1) gives 0..max inclusive, e.g. a height of 1920 yields 0 to 1920;
	 * randomValueWidth does the same with the width.
	 */
	public int randomValueHight() {
		int min = 0;
		int max = getScreenHight(getApplicationContext());
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	public int randomValueWidth() {
		int min = 0;
		int max = getScreenwidth(getApplicationContext());
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	private static int getScreenHight(final Context c) {
		Display display = ((WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm.heightPixels;
	}

	private static int getScreenwidth(final Context c) {
		Display display = ((WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm.widthPixels;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera id 0 with FitToParent; a fresh preview is made on every resume because
			// onPause discards the old one.
			mPreview = new CameraPreview(this, 0,
					CameraPreview.LayoutMode.FitToParent);
			mLayout.addView(mPreview);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// If onResume failed, mPreview is null here and the exception is caught, leaving the
			// layout unchanged.
			mPreview.stop();
			mLayout.removeView(mPreview);
			mPreview = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
