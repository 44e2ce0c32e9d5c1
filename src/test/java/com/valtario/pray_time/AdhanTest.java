/*
 * Robolectric tests for the recording list and the player screen. Each test opens the list, taps a
 * row and builds the player from the intent that tap started. Background tasks run inline and
 * click() drains the main looper, so a button's effects, a download's toast included, can be
 * checked right after the click. Playback, network and server are faked with ShadowMediaPlayer
 * data sources, a ConnectivityManager with no active network, and a local HTTP server.
 */
package com.valtario.pray_time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdhanTest {

	@Before
	public void runTasksInline() {
		// doInBackground runs on the calling thread, so a download finishes inside the click; the
		// result is posted to the main looper, which click() then idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private ActivityController<Adhan_play> openPlayer(int row) {
		Adhan adhan = Robolectric.buildActivity(Adhan.class).setup().get();
		ListView list = adhan.findViewById(R.id.list);
		// A fresh row view from the adapter is enough here, because Adhan's listener reads only
		// the position, passed here as row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = shadowOf(adhan).getNextStartedActivity();
		// Tapping a row must also close the list screen.
		assertTrue(adhan.isFinishing());
		// setup() takes the player through create, start and resume, as a launch from that intent
		// would.
		return Robolectric.buildActivity(Adhan_play.class, next).setup();
	}

	private static void click(Adhan_play play, int id) {
		play.findViewById(id).performClick();
		// Runs the work the click posted to the main looper, such as a toast or a download's
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowOpensPlayerAndButtonsStepThroughTheList() {
		Adhan_play play = openPlayer(1).get();
		assertEquals(Adhan.azan_name[1], play.getTitle());

		click(play, R.id.afterbtn);
		assertEquals(Adhan.azan_name[2], play.getTitle());
		// From row 1, one step forward reaches index 2 and two steps back reach 0; the checks
		// expect the next button hidden at 2 and the previous button hidden at 0.
		assertEquals(View.GONE, play.findViewById(R.id.afterbtn).getVisibility());

		click(play, R.id.beforebtn);
		click(play, R.id.beforebtn);
		assertEquals(Adhan.azan_name[0], play.getTitle());
		assertEquals(View.GONE, play.findViewById(R.id.beforebtn).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.afterbtn).getVisibility());
	}

	@Test
	public void playThenPause() {
		Adhan_play play = openPlayer(0).get();
		// MediaInfo(1000, 0) gives the first link a 1000 ms duration and no preparation delay, so
		// preparing it completes at once.
		DataSource source = DataSource.toDataSource(play._link[0]);
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activity's own player instance, read from its private field so its state can be
		// checked.
		MediaPlayer player = ReflectionHelpers.getField(play, "mediaPlayer");
		View button = play.findViewById(R.id.playbtn);

		click(play, R.id.playbtn);
		assertTrue(player.isPlaying());
		// getCreatedFromResId tells which drawable resource the button's background was made from.
		assertEquals(R.drawable.pause, shadowOf(button.getBackground()).getCreatedFromResId());

		// As on a device, setDataSource on a started player throws; Robolectric's would accept it.
		ShadowMediaPlayer.addException(source, new IllegalStateException());
		click(play, R.id.playbtn);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void playAfterLeavingTheScreenAndReleaseOnFinish() {
		ActivityController<Adhan_play> controller = openPlayer(0);
		Adhan_play play = controller.get();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play._link[0]),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer player = ReflectionHelpers.getField(play, "mediaPlayer");
		// EMULATE makes a call in the wrong state put the player into its error state, as on a
		// device, instead of being ignored, so a player that cannot restart after a screen change
		// shows as not playing.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		// Leaves and re-enters the screen before the first play.
		controller.pause().stop().restart().resume();
		click(play, R.id.playbtn);
		assertTrue(player.isPlaying());

		// A second cycle while the player is playing, then play again.
		controller.pause().stop().restart().resume();
		click(play, R.id.playbtn);
		assertTrue(player.isPlaying());

		controller.pause().stop().destroy();
		// END is the state a MediaPlayer reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void playOfflineStartsNothing() {
		Adhan_play play = openPlayer(0).get();
		shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MediaPlayer player = ReflectionHelpers.getField(play, "mediaPlayer");
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		click(play, R.id.playbtn);
		assertEquals(play.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
		// IDLE: the player was never given a data source.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
		assertEquals(R.drawable.play,
				shadowOf(play.findViewById(R.id.playbtn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void downloadSavesTheServedFileAndShareOffersTheApp() throws Exception {
		// Any bytes would do; they are only compared byte for byte with the saved file.
		byte[] served = { 'I', 'D', '3', 4, 0, 0, 1, 2, 3 };
		// Port 0 lets the system pick a free port, read back below with getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, served.length);
			exchange.getResponseBody().write(served);
			exchange.close();
		});
		server.start();
		try {
			Adhan_play play = openPlayer(0).get();
			// Points the player at the local server; the saved file's name still comes from
			// azan_name[0].
			play._link = new String[] { "http://localhost:" + server.getAddress().getPort() + "/a.mp3" };
			click(play, R.id.downloadbtn);
			File saved = new File(play.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
					Adhan.azan_name[0] + ".mp3");
			assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
			assertEquals(play.getString(R.string.saved, saved.getPath()), ShadowToast.getTextOfLatestToast());

			click(play, R.id.sharebtn);
			// Share, once online, goes through the system chooser.
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(play).getNextStartedActivity().getAction());
		} finally {
			// In finally so the server stops even when an assertion fails; 0 means no wait.
			server.stop(0);
		}
	}

	@Test
	public void downloadAndShareOfflineShowNoConnection() {
		Adhan_play play = openPlayer(0).get();
		shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (int button : new int[] { R.id.downloadbtn, R.id.sharebtn }) {
			// Cleared so the second button cannot pass on the first button's toast.
			ShadowToast.reset();
			click(play, button);
			assertEquals(play.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
		}
		// Share started nothing while offline.
		assertNull(shadowOf(play).getNextStartedActivity());
	}
}
