// Stand-in for Google Mobile Ads' listener: no ad ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * Only onAdOpened exists here, while the Google Mobile Ads class also has onAdLoaded and
	 * onAdClosed.
	 */
	public void onAdOpened() {
	}
}
