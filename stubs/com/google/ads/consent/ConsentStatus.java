/* Stand-in for the ads consent form service, which is not served here: only what this app calls. */
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
