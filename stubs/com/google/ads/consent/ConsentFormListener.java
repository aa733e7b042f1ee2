/* Stand-in for the ads consent form service, which is not served here: only what this app calls. */
package com.google.ads.consent;

public abstract class ConsentFormListener {
	public void onConsentFormLoaded() {
	}

	public void onConsentFormOpened() {
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
	}

	public void onConsentFormError(String reason) {
	}
}
