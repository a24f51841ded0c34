/*
 * Robolectric checks of the home screen against the catalog served through Screens.Promo. They
 * cover that home opens with its ad and three buttons, and that the fetched grid and both badges
 * link only to the catalog's other apps. The grid asks in a dialog before opening the store, rate
 * opens this app's own page, and a stopped server leaves the grid and badges hidden. Back hands
 * the same list to the exit screen.
 */
package com.jd.globle.cockroachonface;

import static com.jd.globle.cockroachonface.Screens.button;
import static com.jd.globle.cockroachonface.Screens.idleUntil;
import static com.jd.globle.cockroachonface.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jd.globle.cockroachonface.TapToStartActivity.AdData;
import com.jd.globle.cockroachonface.exit.ExitListActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** The catalog's apps other than this one. */
	static final List<String> OTHERS = Arrays.asList("com.example.redsquare",
			"com.example.blueball");

	@Rule
	public Screens.Promo promo = new Screens.Promo();
	MainActivity home;

	/** Starts home and waits for the grid and both badges. */
	private void homeFetched() throws Exception {
		home = startHome();
		// Only the right badge is polled; the tests take its visibility as the sign that the fetch
		// has finished.
		assertTrue(idleUntil(10000, () -> home.findViewById(R.id.home_top_right_app_layout)
				.getVisibility() == View.VISIBLE));
	}

	private String openedLink() {
		// getNextStartedActivity removes the oldest unread started intent, so each call sees the
		// next one and gives null once none is left.
		return shadowOf(home).getNextStartedActivity().getDataString();
	}

	@Test
	public void homeScreenOpens() {
		home = startHome();
		assertNotNull(MainActivity.font_type);
		assertNotNull(MainActivity.roboto_font_type);
		assertTrue(home.findViewById(R.id.banner_ad) instanceof AdView);
		assertNotNull(button(home, R.string.start));
		assertNotNull(button(home, R.string.folder));
		assertNotNull(button(home, R.string.rate));
	}

	@Test
	public void gridShowsTwoOtherAppsAndAsksBeforeTheStore() throws Exception {
		homeFetched();
		View lay = home.findViewById(R.id.staticlink_lay);
		assertEquals(View.VISIBLE, lay.getVisibility());
		GridView grid = (GridView) lay.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			shown.add(((AdData) grid.getAdapter().getItem(i)).getPackage_name());
		}
		// Compared as sets, so the check holds in any grid order.
		assertEquals(new HashSet<String>(OTHERS), shown);

		AdData first = (AdData) grid.getAdapter().getItem(0);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(first.getApp_name(),
				((TextView) row.findViewById(R.id.appname)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.appicon);
		// Icons arrive in the background, so the main looper is idled until the drawable is set,
		// for up to 10 seconds.
		assertTrue(idleUntil(10000, () -> icon.getDrawable() != null));

		grid.performItemClick(row, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(first.getApp_name(), ((TextView) dialog
				.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=" + first.getPackage_name(), openedLink());
		assertFalse(dialog.isShowing());

		// A second tap opens a fresh dialog. Answering no must close it and start nothing; the
		// null holds because the earlier store intent was already taken.
		grid.performItemClick(row, 0, 0);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * The badge must be visible, and its tap must open AppHelper.rate_url followed by a package
	 * from OTHERS, e.g. rate_url plus com.example.blueball, never this app's own.
	 */
	private void assertBadgeOpensAnotherApp(int layoutId, int iconId) {
		assertEquals(View.VISIBLE, home.findViewById(iconId).getVisibility());
		home.findViewById(layoutId).performClick();
		String link = openedLink();
		assertTrue(link.startsWith(AppHelper.rate_url));
		assertTrue(OTHERS.contains(link.substring(AppHelper.rate_url.length())));
	}

	@Test
	public void leftBadgeOpensAListedApp() throws Exception {
		homeFetched();
		assertBadgeOpensAnotherApp(R.id.home_topapp_layout, R.id.home_img_appicon);
	}

	@Test
	public void rightBadgeOpensAListedApp() throws Exception {
		homeFetched();
		assertBadgeOpensAnotherApp(R.id.home_top_right_app_layout,
				R.id.home_top_right_img_appicon);
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		home = startHome();
		button(home, R.string.rate).performClick();
		// Rate builds its link from MainActivity.rate_url, not AppHelper.rate_url as the badges
		// do.
		assertEquals(MainActivity.rate_url + home.getPackageName(), openedLink());
	}

	@Test
	public void unreachableServerLeavesNoGridAndNoBadges() throws Exception {
		// Stopping the server before home starts makes the fetch fail; two seconds of idling must
		// pass without any of the three views turning visible.
		promo.server.stop();
		home = startHome();
		assertFalse(idleUntil(2000, () -> home.findViewById(R.id.staticlink_lay)
				.getVisibility() == View.VISIBLE
				|| home.findViewById(R.id.home_topapp_layout).getVisibility() == View.VISIBLE
				|| home.findViewById(R.id.home_top_right_app_layout)
						.getVisibility() == View.VISIBLE));
	}

	@Test
	public void backShowsTheFetchedAppsOnTheExitScreen() throws Exception {
		homeFetched();
		home.onBackPressed();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());

		ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class, next)
				.setup().get();
		GridView grid = (GridView) exit.findViewById(R.id.exit_grid);
		assertEquals(2, grid.getAdapter().getCount());
		AdData app = (AdData) grid.getAdapter().getItem(1);
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals(app.getApp_name(),
				((TextView) row.findViewById(R.id.appname)).getText().toString());
		// On the exit screen a tap goes straight to the store link, with no dialog as on the home
		// grid.
		grid.performItemClick(row, 1, 1);
		assertEquals(AppHelper.rate_url + app.getPackage_name(),
				shadowOf(exit).getNextStartedActivity().getDataString());
		button(exit, R.string.exit).performClick();
		assertTrue(exit.isFinishing());
	}
}
