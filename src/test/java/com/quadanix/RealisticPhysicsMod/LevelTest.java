/*
 * Tests LevelActivity. The open button starts the target app's launcher activity in a new task
 * when that app is installed, and otherwise starts nothing and shows a dialog with the expected
 * title, message and button. Back shows the loaded interstitial first and then starts
 * MainActivity.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelTest extends ScreenTest {

	@Test
	public void openLaunchesTheInstalledTargetAppInANewTask() {
		// Registers an activity with a MAIN/LAUNCHER filter under the package named by this
		// string, so the package manager can resolve a launch intent for it.
		String target = context().getString(R.string.Ml7w6rtcd7akux);
		ComponentName launcher = new ComponentName(target, target + ".Main");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(launcher, filter);
		Activity screen = open(LevelActivity.class, entry());

		screen.findViewById(R.id.Al65n1rhhburcqu).performClick();

		Intent launch = nextStarted(screen);
		assertEquals(launcher, launch.getComponent());
		// FLAG_ACTIVITY_NEW_TASK must be set in the launch intent's flags.
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void openWithoutTheTargetAppSaysSo() {
		// Nothing is registered for the target package here, so no launch intent resolves.
		Activity screen = open(LevelActivity.class, entry());

		screen.findViewById(R.id.Al65n1rhhburcqu).performClick();

		assertNull(nextStarted(screen));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
		assertEquals(screen.getString(R.string.yilu27d), title.getText().toString());
		TextView message = dialog.findViewById(android.R.id.message);
		assertEquals(screen.getString(R.string.rnqpqtg8), message.getText().toString());
		assertEquals(screen.getString(R.string.znglonf0bnxefx), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void backShowsTheInterstitialThenStartsTheLauncherScreen() {
		Activity screen = open(LevelActivity.class, entry());
		// Lets the interstitial load, so the back button has an ad to show first.
		idle();

		screen.findViewById(R.id.Ncn1v0l).performClick();
		assertNull("the loaded interstitial shows first", nextStarted(screen));
		// Idling runs the ad's callbacks, after which MainActivity is started.
		idle();

		assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
