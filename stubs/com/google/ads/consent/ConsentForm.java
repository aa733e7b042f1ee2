/* Stand-in for the ads consent form service, which is not served here: only what this app calls. */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * A dialog that offers the options the builder enabled (positive button: personalized, negative:
 * non-personalized) and reports the choice to the listener when it closes.
 */
public class ConsentForm {
	private final Builder builder;

	private ConsentForm(Builder builder) {
		this.builder = builder;
	}

	public void load() {
		// Reports the form as loaded on the next main-looper turn and never calls
		// onConsentFormError, whereas the library loads its form into a WebView first and can
		// fail.
		new Handler(Looper.getMainLooper()).post(builder.listener::onConsentFormLoaded);
	}

	public void show() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
				.setTitle("Ads consent")
				.setMessage("Privacy policy: " + builder.privacyUrl)
				.setCancelable(false);
		if (builder.personalizedOption) {
			dialog.setPositiveButton("Personalized ads",
					(d, which) -> builder.listener.onConsentFormClosed(ConsentStatus.PERSONALIZED, false));
		}
		if (builder.nonPersonalizedOption) {
			dialog.setNegativeButton("Non-personalized ads",
					(d, which) -> builder.listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false));
		}
		dialog.show();
		builder.listener.onConsentFormOpened();
	}

	public static class Builder {
		private final Context context;
		private final URL privacyUrl;
		private ConsentFormListener listener;
		private boolean personalizedOption;
		private boolean nonPersonalizedOption;

		public Builder(Context context, URL privacyUrl) {
			this.context = context;
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			personalizedOption = true;
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			nonPersonalizedOption = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
