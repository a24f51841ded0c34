/*
 * startPromo builds a PromoServer from stubs/promo/catalog.txt and calls pointAppHelper before
 * returning. The Promo rule ties that server to one test's lifetime, so each test starts home
 * against a freshly started server. The button lookup finds controls by their label text rather
 * than by id.
 */
package com.jd.globle.cockroachonface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import promo.PromoServer;

/**
 * What the tests and the start share: the promo stand-in, the launcher start and waiting for
 * the background fetches.
 */
class Screens {

	static PromoServer startPromo() throws Exception {
		// The catalog path is relative, so runs need the project root as working directory.
		PromoServer promo = new PromoServer(new File("stubs/promo/catalog.txt"));
		promo.pointAppHelper();
		return promo;
	}

	/** The promo stand-in, up for one test. */
	static class Promo extends ExternalResource {
		PromoServer server;

		@Override
		protected void before() throws Exception {
			server = startPromo();
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	static MainActivity startHome() {
		Intent launcher = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/**
	 * Runs the main looper until done holds, for millis at most.
	 */
	static boolean idleUntil(int millis, BooleanSupplier done) throws InterruptedException {
		// Polls in 20 ms steps: 10000 allows 500 checks. done is checked after each idle, so
		// results posted to the looper count, and a millis under 20 checks nothing and returns
		// false.
		for (int i = 0; i < millis / 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	static Button button(Activity activity, int textId) {
		return find(activity.getWindow().getDecorView(), activity.getString(textId));
	}

	/**
	 * Depth-first search for the first Button whose text equals the label exactly; gives null when
	 * none matches.
	 */
	private static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
