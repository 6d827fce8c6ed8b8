// Plain stand-in for the ads SDK's full-screen ad: it loads nothing over a network and only logs
// that an ad would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
		// Logs on every call here, though nothing was loaded; the SDK shows an ad only once one
		// has loaded.
		Log.i("Ads", "interstitial ad shows");
	}
}
