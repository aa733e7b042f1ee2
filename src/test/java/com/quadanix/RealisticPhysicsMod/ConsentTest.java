/*
 * Checks that the ads choice made in the consent dialog is saved to shared preferences and read by
 * the next screen created, whose banner request then carries npa "1" only for non-personalized
 * ads.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends ScreenTest {

	/** The AdMob extras of the screen's banner request, once its ads have loaded. */
	static Bundle adMobExtras(Activity screen) {
		idle();
		AdView banner = screen.findViewById(R.id.bannerAdView);
		return banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
	}

	/**
	 * Idles first so the posted onConsentFormLoaded runs and the dialog exists, clicks the button,
	 * then idles again so the close callback and its save run.
	 */
	private static void choose(int button) {
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * With personalized ads no extras bundle is added to the request at all, so the bundle itself
	 * is null.
	 */
	private static void assertNonPersonalized(boolean nonPersonalized, Bundle extras) {
		if (nonPersonalized) {
			assertEquals("1", extras.getString("npa"));
		} else {
			assertNull(extras);
		}
	}

	@Test
	public void adsButtonChoiceIsSavedAndReadByTheNextScreenCreated() {
		Activity level = open(LevelActivity.class, entry());
		assertNull(adMobExtras(level));

		level.findViewById(R.id.Oojp1umxe24ra9cdb).performClick();
		choose(DialogInterface.BUTTON_NEGATIVE);

		// Non-personalized is stored as true under these names, the same ones DetailActivity uses.
		assertTrue(level.getSharedPreferences("riglaqptacic5sn", Context.MODE_PRIVATE)
				.getBoolean("dnmnqrjhehg4vl60", false));
		assertNonPersonalized(true, adMobExtras(open(LoadingActivity.class, entry())));
	}

	@Test
	public void menuChoiceOnEachScreenIsReadByEachOtherScreen() {
		for (int i = 0; i < 2 * SCREENS.length; i++) {
			Activity screen = open(SCREENS[i % SCREENS.length], entry());
			// SCREENS has 4 entries, so i 0 to 7 gives true, false, true, false, then false, true,
			// false, true; each screen makes both choices over the two rounds.
			boolean nonPersonalized = (i + i / SCREENS.length) % 2 == 0;

			shadowOf(screen).clickMenuItem(R.id.Vye6t8kombner8ox6);
			choose(nonPersonalized ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);

			// The index wraps, so after LevelActivity the next screen is LoadingActivity.
			Activity next = open(SCREENS[(i + 1) % SCREENS.length], entry());
			assertNonPersonalized(nonPersonalized, adMobExtras(next));
		}
	}
}
