/*
 * Stand-in for AdMob's ad listener (an ad service that is not rebuilt here): every event is
 * a no-op until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
