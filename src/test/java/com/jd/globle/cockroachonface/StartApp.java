package com.jd.globle.cockroachonface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.jd.globle.cockroachonface.TapToStartActivity.AdData;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;

/**
 * Starts the app as the launcher does, against the promo stand-in and its shipped catalog,
 * prints what the home screen shows and writes it to target/home.png. Its name keeps it out of
 * the plain test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		PromoServer promo = Screens.startPromo();
		MainActivity home = Screens.startHome();
		View left = home.findViewById(R.id.home_topapp_layout);
		View right = home.findViewById(R.id.home_top_right_app_layout);
		// The result is ignored: a badge that never shows is printed as hidden rather than failing
		// the run.
		Screens.idleUntil(10000, () -> right.getVisibility() == View.VISIBLE);
		// let the icons arrive
		Screens.idleUntil(1000, () -> false);
		promo.stop();

		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// This guards against a home screen that has no grid.
		for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
			System.out.println("Promoted app: "
					+ ((AdData) grid.getAdapter().getItem(i)).getApp_name());
		}
		System.out.println("Left badge: " + (left.getVisibility() == View.VISIBLE
				? home.app_name + " (" + home.app_pakage + ")" : "hidden"));
		System.out.println("Right badge: " + (right.getVisibility() == View.VISIBLE
				? home.top_right_app_name + " (" + home.top_right_app_pakage + ")"
				: "hidden"));

		View screen = home.getWindow().getDecorView();
		// The decor view must have been laid out, since createBitmap throws for a width or height
		// of 0.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target folder must already exist, relative to the working directory.
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to target/home.png");
	}
}
