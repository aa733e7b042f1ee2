/*
 * Shares what every screen test uses: the chain order of the screens, the entry's extras, opening
 * a screen from an intent, running the main looper and reading what a screen shows or started.
 * awaitCount bridges the worker thread and the paused main looper by sleeping and idling in turns.
 */
package com.quadanix.RealisticPhysicsMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the entry's extras, opening screens and running their counters. */
abstract class ScreenTest {
	/**
	 * Chain order; ChainTest uses SCREENS[i + 1] as the next hop and ConsentTest wraps around from
	 * the last one to the first.
	 */
	static final Class<?>[] SCREENS = {LoadingActivity.class, DetailActivity.class, LoadingActivity2.class,
			LevelActivity.class};

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The extras that the launcher screen hands on for the entry that ships with the app. */
	static Intent entry() {
		return new Intent().putExtra("Ggsfwfh", context().getString(R.string.entry_file_name))
				.putExtra("vmy0phvv7hhh", context().getString(R.string.entry_title))
				.putExtra("lgt2pzbvkh", context().getString(R.string.entry_key));
	}

	/** Creates, starts and resumes the screen that the intent names, or {@code screen} for a bare intent. */
	@SuppressWarnings("unchecked")
	static Activity open(Class<?> screen, Intent intent) {
		try {
			// An intent that names a component decides the class; a name that cannot be loaded
			// fails the test.
			if (intent.getComponent() != null) {
				screen = Class.forName(intent.getComponent().getClassName());
			}
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// setup() runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
	}

	static void idle() {
		// Runs everything posted to the main looper, including the progress thread's handler posts
		// and the ad callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int picture(Activity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.Smrmh24csjqn)).getDrawable()).getCreatedFromResId();
	}

	static void assertExtras(Intent expected, Intent actual) {
		for (String key : new String[] {"Ggsfwfh", "vmy0phvv7hhh", "lgt2pzbvkh"}) {
			assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
		}
	}

	/** Runs the main looper until the worker thread has counted to 100%. */
	static void awaitCount(Activity activity) {
		View continueButton = activity.findViewById(R.id.dppjkrahlbxftkki);
		for (int wait = 0; continueButton.getVisibility() != View.VISIBLE; wait++) {
			if (wait > 1000) {
				fail("the counter never finished");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertEquals("100%", text(activity, R.id.Mllz4nw5jo8o));
	}
}
