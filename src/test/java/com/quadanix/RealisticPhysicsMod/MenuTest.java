/*
 * On every screen in SCREENS, the privacy policy menu item starts ACTION_VIEW with the same policy
 * URL resource that DetailActivity also hands to its consent form.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ScreenTest {

	@Test
	public void privacyPolicyItemOpensThePolicyOnEveryScreen() {
		for (Class<?> screenClass : SCREENS) {
			Activity screen = open(screenClass, entry());

			shadowOf(screen).clickMenuItem(R.id.S5ebz2uw7nc);

			Intent view = nextStarted(screen);
			assertEquals(screenClass.getName(), Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(screen.getString(R.string.zzna9ctdnf0j)), view.getData());
		}
	}
}
