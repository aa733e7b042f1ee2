/*
 * Checks that the app's launcher intent opens MainActivity, and that tapping its entry button
 * starts LoadingActivity with the same three extras as entry(), whose key is "physics".
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTest {

	@Test
	public void launcherEntryTapOpensLoadingWithTheShippedEntry() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity main = open(null, launch);
		assertEquals(MainActivity.class, main.getClass());

		main.findViewById(R.id.entryButton).performClick();

		Intent next = nextStarted(main);
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
		assertExtras(entry(), next);
		assertEquals("physics", next.getStringExtra("lgt2pzbvkh"));
	}
}
