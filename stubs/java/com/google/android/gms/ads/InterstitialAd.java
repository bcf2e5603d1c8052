/*
 * Stand-in for the Google Mobile Ads interstitial: loadAd marks it loaded with no network,
 * isLoaded tells, and show() consumes it, showing a plain placeholder dialog.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Dialog dialog = new Dialog(context);
		dialog.setTitle("Ad");
		dialog.show();
	}
}
