/*
 * Stand-in for AdMob's banner view (an ad service that is not rebuilt here): a plain grey
 * bar that layouts hold. Its ads never fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * No-op; AdMob fetches ads.
	 */
	public void loadAd(AdRequest request) {
	}
}
