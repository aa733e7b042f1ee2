/*
 * Tests the rating dialog that LoadingActivity2 shows when opened. Below four stars it shows a
 * thank-you toast and starts nothing; four stars open the market listing. When nothing handles the
 * market link, five stars open the web listing. The dialog appears only once per install.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest extends ScreenTest {

	/**
	 * Opens LoadingActivity2, sets the given stars on the rating bar in the latest dialog, presses
	 * the positive button and idles.
	 */
	private static Activity rate(float stars) {
		Activity screen = open(LoadingActivity2.class, entry());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ojnigxbsiph3qy)).setRating(stars);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return screen;
	}

	@Test
	public void promptIsShownOncePerInstallAndBelowFourStarsThanks() {
		Activity screen = rate(3);
		assertEquals(screen.getString(R.string.Sewawr7bo6vvkuz), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(screen));
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();

		open(LoadingActivity2.class, entry());

		// The second open shows no new dialog, so the latest one is still the first.
		assertSame(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void fourStarsOpenTheMarketListing() {
		Intent listing = nextStarted(rate(4));
		assertEquals(Intent.ACTION_VIEW, listing.getAction());
		assertEquals(Uri.parse("market://details?id=com.quadanix.RealisticPhysicsMod"), listing.getData());
	}

	@Test
	public void withNothingForMarketFiveStarsOpenTheWebListing() {
		// With checkActivities on, starting an intent that nothing resolves throws, so the market
		// link fails and the web link is tried.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.quadanix.RealisticPhysicsMod"));
		// A browser activity registered for exactly the web listing intent, the only one that
		// resolves.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(web, browser);

		Intent listing = nextStarted(rate(5));

		assertNotNull(listing);
		assertEquals(web.getData(), listing.getData());
	}
}
