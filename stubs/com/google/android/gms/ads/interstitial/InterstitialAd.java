/* Stand-in for the mobile ads service, which is not served here: only what this app calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial: every request loads, and show() reports the ad shown, then dismissed, each
 * through the main looper. As with the real service, an ad fails to show once its activity is no
 * longer in the foreground.
 */
public class InterstitialAd {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest adRequest,
			InterstitialAdLoadCallback loadCallback) {
		// The unit ID and request are ignored here, while the real load fetches by them.
		MAIN.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		MAIN.post(() -> {
			if (callback == null) {
				return;
			}
			// This cast throws for an activity that is no LifecycleOwner, unlike the real show.
			if (((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
				callback.onAdShowedFullScreenContent();
				MAIN.post(callback::onAdDismissedFullScreenContent);
			} else {
				callback.onAdFailedToShowFullScreenContent(new AdError());
			}
		});
	}
}
