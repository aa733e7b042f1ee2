/*
 * Checks LoadingActivity's start button. While counting, it shows the counting status and the
 * progress bar and keeps continue hidden. After the count it shows the finished status and 100%,
 * hides the bar, leaves start disabled and has copied the pack asset into the app's files under
 * the file-name extra. A key with no pack leaves no file.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstallTest extends ScreenTest {

	@Test
	public void startCopiesThePackAndCountsToFinished() throws Exception {
		Activity screen = open(LoadingActivity.class, entry());
		assertEquals(R.drawable.r8xbl7s4physicsone, picture(screen));
		assertEquals(context().getString(R.string.entry_title), text(screen, R.id.kaw3k0ir69b6));
		View start = screen.findViewById(R.id.tgx2g6k42q3nrefao);

		start.performClick();
		awaitCount(screen);

		// Start is still disabled after the count; only continue re-enables it.
		assertFalse(start.isEnabled());
		assertEquals(screen.getString(R.string.Vmhgapyuerhhysl5), text(screen, R.id.Y308upt6));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Mllz4nw5jo8o).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.iopxperomung).getVisibility());
		// getFileStreamPath resolves the file-name extra inside the app's private files directory.
		File copied = screen.getFileStreamPath(entry().getStringExtra("Ggsfwfh"));
		try (InputStream pack = screen.getAssets().open("packages/physics" + screen.getString(R.string.Vmoblqk2vrtu))) {
			byte[] expected = pack.readAllBytes();
			assertArrayEquals(expected, Files.readAllBytes(copied.toPath()));
		}
	}

	@Test
	public void startShowsProgressWhileCountingAndAKeyWithNoPackLeavesNoFile() {
		// The key "missing" names no pack among the assets.
		Intent intent = entry().putExtra("lgt2pzbvkh", "missing");
		Activity screen = open(LoadingActivity.class, intent);

		screen.findViewById(R.id.tgx2g6k42q3nrefao).performClick();

		assertEquals(screen.getString(R.string.Sphrmlu2trryv), text(screen, R.id.Y308upt6));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iopxperomung).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.dppjkrahlbxftkki).getVisibility());
		// Checked right after the click, before the count ends.
		assertFalse(screen.getFileStreamPath(intent.getStringExtra("Ggsfwfh")).exists());
		// Also shows that the count still reaches 100% when there is no pack.
		awaitCount(screen);
	}
}
