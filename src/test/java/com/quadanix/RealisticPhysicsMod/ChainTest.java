/*
 * Walks the entry through LoadingActivity, DetailActivity and LoadingActivity2 to LevelActivity.
 * At each hop it checks the title, the picture, the status text while counting and when finished,
 * that continue shows the loaded interstitial before anything starts, and that the three extras
 * reach the next screen unchanged.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainTest extends ScreenTest {

	@Test
	public void continueShowsTheInterstitialThenOpensTheNextScreenWithTheSameExtras() {
		// Row i belongs to SCREENS[i]: start button id, expected drawable, status while counting,
		// status when finished.
		int[][] hops = {
				{R.id.tgx2g6k42q3nrefao, R.drawable.r8xbl7s4physicsone, R.string.Sphrmlu2trryv, R.string.Vmhgapyuerhhysl5},
				{R.id.mxmv3bsoa, R.drawable.r8xbl7s4physicstwo, R.string.t5gd5koou5, R.string.rtf5h6fki},
				{R.id.s54pvu4jfd, R.drawable.r8xbl7s4physicsone, R.string.Ryh9vgeu0h0gpr, R.string.Wg6hb8nnxdj4q}};
		Intent intent = entry();
		Activity screen = open(LoadingActivity.class, intent);
		for (int i = 0; i < hops.length; i++) {
			assertEquals(SCREENS[i], screen.getClass());
			assertEquals(intent.getStringExtra("vmy0phvv7hhh"), text(screen, R.id.kaw3k0ir69b6));
			assertEquals(hops[i][1], picture(screen));
			// Lets the interstitial load, so continue has an ad to show first.
			idle();
			screen.findViewById(hops[i][0]).performClick();
			assertEquals(screen.getString(hops[i][2]), text(screen, R.id.Y308upt6));
			awaitCount(screen);
			assertEquals(screen.getString(hops[i][3]), text(screen, R.id.Y308upt6));

			screen.findViewById(R.id.dppjkrahlbxftkki).performClick();
			assertNull("the loaded interstitial shows first", nextStarted(screen));
			// The continue click re-enables the start button that the start click disabled.
			assertTrue(screen.findViewById(hops[i][0]).isEnabled());
			idle();

			Intent next = nextStarted(screen);
			assertEquals(SCREENS[i + 1].getName(), next.getComponent().getClassName());
			assertExtras(intent, next);
			// The started intent names its component, so open ignores the null class and builds
			// that screen.
			screen = open(null, next);
		}
		assertEquals(LevelActivity.class, screen.getClass());
		assertEquals(R.drawable.r8xbl7s4physicstwo, picture(screen));
	}
}
