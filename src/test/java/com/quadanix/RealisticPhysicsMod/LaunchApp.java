/*
 * Resolves the app's launcher intent from the package manager, opens that activity through
 * ScreenTest.open, and prints its class name and title. It then walks the view tree from the
 * content root, printing each view's class and, for text views, their text, indented two spaces
 * per level.
 */
package com.quadanix.RealisticPhysicsMod;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not one of the tests: starts the app from its launcher entry under
 * Robolectric and prints what the launcher screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() {
		Intent launch = ScreenTest.context().getPackageManager()
				.getLaunchIntentForPackage(ScreenTest.context().getPackageName());
		Activity screen = ScreenTest.open(null, launch);
		System.out.println("Started " + launch.getComponent().getClassName() + " from the launcher entry: "
				+ screen.getTitle());
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	/**
	 * Depth-first; any TextView subclass, Button included, also prints its text.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
