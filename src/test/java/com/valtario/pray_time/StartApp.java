/*
 * Starts the app as a phone's launcher does: the package manager resolves the launcher intent for
 * this package to an activity, which is started and printed; the main looper then runs seven
 * seconds, and the activity the first screen started is built from its intent and printed.
 * Printing walks the window's view tree and writes each visible TextView's text.
 */
package com.valtario.pray_time;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its Robolectric host: opens the launcher activity as a phone's launcher would,
 * waits past the splash and prints the screen then shown. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Null when the manifest declares no launcher activity, and the next line then throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		print(splash);
		// Seven seconds passes the six-second splash delay that AppTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		// Null when the first screen started nothing, and the next line then throws.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		print(screen);
	}

	private static void print(Activity activity) {
		System.out.println("On screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any of its parents is hidden, so hidden texts are
		// skipped; Buttons count as TextViews and are printed too.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
