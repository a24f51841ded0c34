/*
 * Shows the finished image from Constant.finalBmp in a TouchImageView, with a banner ad and an
 * interstitial that is shown as soon as it loads. Its view handlers leave the screen, open the
 * saved-image grid, or share the file at Constant.savedPath.
 */
package com.jd.globle.cockroachonface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class FinalPage extends Activity {
	TouchImageView mainImg;

	AdView admob_banner_view;
	AdRequest banner_adRequest;

	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_final_page);
			// LoadAd runs in the same try as the image setup, so if it throws the image is never
			// set.
			LoadAd();
			mainImg = (TouchImageView) findViewById(R.id.mainImg);
			mainImg.setImageBitmap(Constant.finalBmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);

		admob_interstitial.setAdListener(new AdListener() {
			// Shows the interstitial the moment it loads, whenever that happens while this screen
			// is up.
			public void onAdLoaded() {
				if (admob_interstitial != null) {
					if (admob_interstitial.isLoaded()) {
						admob_interstitial.show();
					}
				}
			}

			public void onAdFailedToLoad(int arg0) {
			};

			public void onAdClosed() {
				super.onAdClosed();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void onHome(View v) {
		finish();
	}

	public void onFolder(View v) {
		Intent showFolder = new Intent(getApplicationContext(),
				FolderGridActivity.class);
		startActivity(showFolder);
		// Finishing here means backing out of the grid does not return to this screen.
		finish();
	}

	public void onShare(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		// Builds a file Uri from savedPath; a null savedPath makes the File constructor throw.
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(Constant.savedPath)));
		startActivity(Intent.createChooser(share, "My Photo"));

	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
