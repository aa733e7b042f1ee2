/* Stand-in for the mobile ads service, which is not served here: only what this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A banner: every request loads, and the listener hears of it through the main looper. */
public class AdView extends View {
	private AdListener adListener;
	private AdRequest adRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Nothing is checked here, unlike the real AdView, which throws if the ad size or ad unit ID
	 * is unset.
	 */
	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		});
	}

	/** The last request given to loadAd, or null. */
	public AdRequest getAdRequest() {
		return adRequest;
	}
}
