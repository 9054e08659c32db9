// Stand-in for the mobile ads library's banner view: no ad network answers here, so no ad loads
// and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No ad is ever loaded, so the banner takes no room.
		setMeasuredDimension(0, 0);
	}

	/**
	 * loadAd here requests nothing, unlike the library's, which fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
