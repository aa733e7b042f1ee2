/* Stand-in for the mobile ads service, which is not served here: only what this app calls. */
package com.google.ads.mediation.admob;

/** Names the network that a request's extras are for. */
public final class AdMobAdapter {
}
