// Stand-in for the mobile ads library's interstitial: no ad network answers here, so no ad ever
// loads and none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false in this stub; the library's gives true once an ad loads.
		return false;
	}

	public void show() {
	}
}
