/*
 * Checks ads on each of the four screens in SCREENS. The banner is requested only after resume,
 * carries no npa extra when no choice is saved, and then becomes visible. Back shows the pending
 * interstitial before the screen finishes, and leaving before the ad shows still ends in
 * finishing.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ScreenTest {

	@Test
	public void eachScreenShowsItsBannerOnceResumedAndItsInterstitialBeforeBackCloses() {
		for (Class<?> screenClass : SCREENS) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screenClass, entry())
					.create().start().postCreate(null);
			Activity screen = controller.get();
			AdView banner = screen.findViewById(R.id.bannerAdView);
			assertNull(banner.getAdRequest());
			assertEquals(View.GONE, banner.getVisibility());

			controller.resume().visible();
			// Resume starts the interstitial load; idling runs its callback, which then loads the
			// banner.
			idle();

			assertNotNull(screenClass.getName(), banner.getAdRequest());
			assertNull("no consent choice: no npa", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
			assertEquals(View.VISIBLE, banner.getVisibility());
			// Back is expected to show the loaded ad first, so the screen is not yet finishing and
			// the banner is already hidden.
			screen.onBackPressed();
			assertFalse("the pending interstitial shows first", screen.isFinishing());
			assertEquals(View.GONE, banner.getVisibility());
			// Idling runs the ad's show and dismiss callbacks, after which the screen finishes.
			idle();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void eachScreenLeftBeforeItsInterstitialShowsStillCloses() {
		for (Class<?> screenClass : SCREENS) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screenClass, entry())
					.setup();
			Activity screen = controller.get();
			screen.onBackPressed();
			// Pausing puts the screen in the background before the queued ad callbacks run; the
			// test expects the show to fail there and the screen to finish anyway.
			controller.pause();

			// Runs main-looper tasks one at a time, at most 10, and stops as soon as the screen is
			// finishing.
			for (int task = 0; task < 10 && !screen.isFinishing(); task++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			assertTrue("the ad fails to show in the background: " + screenClass.getName(), screen.isFinishing());
		}
	}
}
