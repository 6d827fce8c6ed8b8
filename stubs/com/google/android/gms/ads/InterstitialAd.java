// Plain stand-in for the ads SDK's full-screen ad: it loads nothing over a network and only logs
// that an ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void show() {
		Log.i("Ads", loaded ? "interstitial ad shows" : "interstitial ad not loaded");
	}
}
