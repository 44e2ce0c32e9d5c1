/*
 * Robolectric tests of the prayer-time path: MainActivity's time button while offline, the full
 * route from a simulated GPS fix through MainActivity into Pray_ac, and DateHigri's Hijri date.
 * Location, address lookup and time zone are faked so the expected values can be worked out in the
 * test. The default zone is put back after each test because one test changes it.
 */
package com.valtario.pray_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Read when the test instance is built, before any test body changes the default.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(deviceZone);
	}

	@Test
	public void timeButtonOfflineShowsNoConnection() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.time).performClick();

		assertEquals(main.getString(R.string.no_cnx), ShadowToast.getTextOfLatestToast());
		// Pray_ac must not open without a connection.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A geocoder that names the place it is asked about. */
	@Implements(Geocoder.class)
	public static class ShadowNamingGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Near " + latitude + ", " + longitude);
			return Arrays.asList(address);
		}
	}

	@Test
	@Config(shadows = ShadowNamingGeocoder.class)
	public void timeButtonShowsTodaysTimesForTheDeviceLocation() {
		// UTC+5, matching offsetHours below.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
		double latitude = 31.55, longitude = 74.34, offsetHours = 5;
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The simulated fix becomes the GPS provider's last known location, which
		// LocationClient.getLastLocation returns.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs callbacks posted to the main looper, such as the onConnected that
		// LocationClient.connect posts.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.time).performClick();
		Pray_ac pray = Robolectric.buildActivity(Pray_ac.class, shadowOf(main).getNextStartedActivity())
				.setup().get();

		LocalDate today = LocalDate.now();
		assertEquals("Near 31.55, 74.34", text(pray, R.id.address));
		// Day, month and year without zero padding, separated by " . ": day 5 of month 3 reads "5
		// . 3 . " followed by the year.
		assertEquals(today.getDayOfMonth() + " . " + today.getMonthValue() + " . " + today.getYear(),
				text(pray, R.id.date_miladi));
		// Checked only against MainActivity's own value; hijriDateIsToday checks the day itself.
		assertEquals(MainActivity.Date_hijri, text(pray, R.id.date_hijri));

		ListView list = pray.findViewById(R.id.list);
		String[] names = pray.getResources().getStringArray(R.array.pray_names);
		assertEquals(6, list.getAdapter().getCount());
		LocalTime previous = LocalTime.MIN;
		for (int i = 0; i < 6; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.pray_name)).getText().toString());
			LocalTime time = LocalTime.parse(((TextView) row.findViewById(R.id.pray_time)).getText());
			// Times must rise strictly; starting from LocalTime.MIN, fajr only has to come after
			// midnight.
			assertTrue(time.isAfter(previous));
			previous = time;
			if (i == 2) {
				// Dhuhr follows solar noon, give or take the equation of time (-14 to +17 min).
				double solarNoon = (12 - longitude / 15 + offsetHours) * 60;
				assertEquals(solarNoon, time.getHour() * 60 + time.getMinute(), 19);
			}
		}
	}

	@Test
	public void hijriDateIsToday() {
		String[] months = context.getResources().getStringArray(R.array.hijri_month);
		String written = DateHigri.writeIslamicDate(months);
		HijrahDate today = HijrahDate.now();
		boolean matches = false;
		// Matches any of yesterday, today or tomorrow in java.time's Hijrah calendar, so a one-day
		// difference from DateHigri still passes.
		for (int days = -1; days <= 1; days++) {
			HijrahDate date = today.plus(days, java.time.temporal.ChronoUnit.DAYS);
			// Expected form is day, month name and year; months is zero-based, so month 9 reads
			// months[8].
			matches |= written.equals(date.get(ChronoField.DAY_OF_MONTH) + " "
					+ months[date.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + date.get(ChronoField.YEAR));
		}
		// On failure the message shows both the written and the computed date.
		assertTrue(written + " vs " + today, matches);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
