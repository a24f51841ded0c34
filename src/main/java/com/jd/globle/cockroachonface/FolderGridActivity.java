/*
 * Lists saved images in a grid, each labelled with a date taken from its file name, and opens a
 * tapped one in ImageDisplayScreen. onCreate picks the folder once, on external storage when
 * mounted and otherwise in a private app directory; onResume rescans it and rebuilds the adapter,
 * so files added or removed elsewhere show on return. Back shows a loaded interstitial and
 * finishes when it closes, otherwise finishes at once.
 */
package com.jd.globle.cockroachonface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jd.globle.cockroachonface.galleryadapter.GridViewAdapter;
import com.jd.globle.cockroachonface.galleryadapter.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FolderGridActivity extends Activity {
	private GridView gridView;
	private GridViewAdapter customGridAdapter;
	/**
	 * Replaced on each scan; the click handler reads it, so positions match the adapter built from
	 * the same list.
	 */
	private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	boolean isPresent;
	File destination;
	/**
	 * Labels give month, day, 12-hour time and an AM/PM marker in the default locale and time
	 * zone.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"MMM dd hh:mm aaa");
	TextView textTitle;
	AdView admob_banner_view;
	AdRequest banner_adRequest;

	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	/**
	 * Any failure is caught and leaves the list holding the files added before it.
	 */
	private void getData() {
		try {
			imageItems = new ArrayList<ImageItem>();
			File[] files = null;

			// A missing folder leaves files null, so files.length throws and the list stays empty.
			if (destination.exists()) {
				files = destination.listFiles();
			}

			for (int i = 0; i < files.length; i++) {

				// file names are millisecond timestamps
				String name = files[i].getName();
				// A file whose name is not a timestamp with an extension is skipped.
				if (!name.matches("\\d+\\.[^.]+")) {
					// For example 123.jpg is kept, while a.jpg, 123 and 1.2.png are skipped, the
					// last because the part after the dot may not contain another dot.
					continue;
				}
				// Drops the extension
				name = name.substring(0, name.lastIndexOf("."));

				// A name with more digits than a long can hold makes parseLong throw, ending the
				// whole scan.
				String dateTime = sdf.format(new Date(Long.parseLong(name)));

				imageItems.add(new ImageItem(dateTime, files[i]
						.getAbsolutePath()));
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layoutgrid);
			// If LoadAd throws, destination stays null and every scan yields an empty grid.
			try {
				LoadAd();
				isPresent = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);
				if (isPresent) {
					// Path is the external root, then account_name, then folder_name from string
					// resources; mkdirs creates any missing parents.
					destination = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ getString(R.string.account_name)
							+ "/"
							+ getString(R.string.folder_name));
					if (!destination.exists()) {
						destination.mkdirs();
					}
				} else {
					// getDir creates the private directory when absent; its name joins both
					// resources with an underscore.
					destination = getDir(
							getString(R.string.account_name) + "_"
									+ getString(R.string.folder_name),
							Context.MODE_PRIVATE);
				}
			} catch (Exception e) {
				e.toString();
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);

		admob_interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
			};

			public void onAdFailedToLoad(int arg0) {
			};

			// Only a back press shows this interstitial, so closing it finishes the screen.
			public void onAdClosed() {
				super.onAdClosed();

				BackScreen();
			}


		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	private void OpenAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}

	protected void BackScreen() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// OpenAd finishes the screen, after the interstitial when one is ready.
		OpenAd();
	}

	protected void onDestroy() {
		super.onDestroy();
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onResume() {
		try {
			super.onResume();

			getData();
			gridView = (GridView) findViewById(R.id.gridView);
			TextView textWarn = (TextView) findViewById(R.id.textWarn);

			if (imageItems.size() > 0) {
				textWarn.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				customGridAdapter = new GridViewAdapter(this,
						R.layout.row_grid, imageItems);
				gridView.setAdapter(customGridAdapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent displayScreen = new Intent(
								FolderGridActivity.this,
								ImageDisplayScreen.class);
						displayScreen.putExtra("imgPath", imageItems.get(
								position).getImagePath());
						startActivity(displayScreen);
					}
				});
			} else {
				gridView.setVisibility(View.GONE);
				textWarn.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.toString();
		}
	}
}
