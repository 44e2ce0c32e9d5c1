/*
 * Shows the address and dates MainActivity already computed, then works out today's fajr, sunrise,
 * dhuhr, asr, maghrib and isha from MainActivity's coordinates with the Adhan library's Muslim
 * World League parameters. Each time is written as HH:mm in a fixed zone built from
 * MainActivity.offset, not the device zone, and passed with MainActivity.name to the list adapter.
 * Back finishes and reopens MainActivity.
 */
package com.valtario.pray_time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Today's prayer times for the location and dates that MainActivity has set, written in its UTC
 * offset.
 */
public class Pray_ac extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pray_times);

		((TextView) findViewById(R.id.address)).setText(MainActivity.adr);
		((TextView) findViewById(R.id.date_miladi)).setText(MainActivity.Date_Miladi);
		((TextView) findViewById(R.id.date_hijri)).setText(MainActivity.Date_hijri);

		PrayerTimes prayerTimes = new PrayerTimes(
				new Coordinates(MainActivity.latitude, MainActivity.longitude),
				DateComponents.from(new Date()),
				CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());

		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
		// offset is in hours: 5 gives 18,000,000 ms and 5.5 gives 19,800,000 ms; a SimpleTimeZone
		// built this way has no daylight saving.
		format.setTimeZone(new SimpleTimeZone((int) (MainActivity.offset * 3600000), "UTC"));

		ArrayList<String> times = new ArrayList<String>();
		// This order is the row order; the tests expect each row to be later than the one before
		// and to be named pray_names[i].
		for (Date time : new Date[] { prayerTimes.fajr, prayerTimes.sunrise, prayerTimes.dhuhr,
				prayerTimes.asr, prayerTimes.maghrib, prayerTimes.isha }) {
			times.add(format.format(time));
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new Custom_List_Pray_Time(this, times,
				new ArrayList<String>(Arrays.asList(MainActivity.name))));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(Pray_ac.this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

}
