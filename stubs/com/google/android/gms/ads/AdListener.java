/* Stand-in for the mobile ads service, which is not served here: only what this app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
