/*
 * The walk begins with the launcher intent and builds and sets up each started screen, then prints
 * its text views. It waits for that screen to finish and follows the next activity started. The
 * walk ends when no further activity was started.
 */
package io.fentarix.pakistanselfie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher activity and prints each screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (i != null) {
			Activity screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
			System.out.println("Screen " + screen.getLocalClassName() + ":");
			print(screen.findViewById(android.R.id.content));
			// Thirty waits of 100 ms cap the wait at 3 s, so a screen that stays open, such as
			// Menu, ends the wait only by timing out.
			for (int t = 0; t < 30 && !screen.isFinishing(); t++)
				Thread.sleep(100);
			i = shadowOf(app).getNextStartedActivity();
		}
	}

	static void print(View v) {
		if (v instanceof TextView)
			System.out.println("  " + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
		// The method recurses into every child of a view group, depth first, printing each text
		// view as it meets it.
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
			print(((ViewGroup) v).getChildAt(k));
	}
}
