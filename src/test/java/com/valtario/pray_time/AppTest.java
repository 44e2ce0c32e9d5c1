/*
 * Robolectric checks of start-up: the splash's delay, how many banners MainActivity's layout holds
 * after a restart, and on which launch the rating dialog first appears.
 */
package com.valtario.pray_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashOpensMainScreenAfterSixSeconds() {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).create().get();
		// 5999 ms, then 1 ms more: nothing may start before the 6000 ms mark, and MainActivity
		// must start exactly at it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenKeepsOneBannerAcrossRestarts() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// One pause-stop-restart-resume cycle; the loop then counts AdView children directly under
		// R.id.ll, so a banner added again on restart would give two.
		controller.pause().stop().restart().resume();
		ViewGroup layout = controller.get().findViewById(R.id.ll);
		int banners = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			banners += layout.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		assertEquals(1, banners);
	}

	@Test
	public void ratePromptFromSecondLaunch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The rating state lives in SharedPreferences, which persist between the two activities of
		// this test, so this is the second counted launch and the first that shows the dialog.
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
	}
}
