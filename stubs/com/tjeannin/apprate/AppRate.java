// Small replacement for the AppRate library, which Maven Central does not serve: counts launches,
// keeps the first launch's time, and asks once both minimums are met until the user rates or declines.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate implements DialogInterface.OnClickListener {

	private static final String PREFS = "apprate_prefs";
	private static final String LAUNCHES = "launch_count";
	private static final String FIRST_LAUNCH = "first_launch";
	private static final String DONE = "done";

	private final Activity activity;
	private final SharedPreferences preferences;
	private long minLaunches;
	private long minDays;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.preferences = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
	}

	public AppRate setMinLaunchesUntilPrompt(long minLaunches) {
		this.minLaunches = minLaunches;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long minDays) {
		this.minDays = minDays;
		return this;
	}

	public void init() {
		if (preferences.getBoolean(DONE, false)) {
			return;
		}
		long launches = preferences.getLong(LAUNCHES, 0) + 1;
		long firstLaunch = preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
		preferences.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
		if (launches >= minLaunches
				&& System.currentTimeMillis() - firstLaunch >= minDays * 24 * 60 * 60 * 1000) {
			new AlertDialog.Builder(activity)
					.setTitle("Rate this app")
					.setMessage("If you enjoy this app, please take a moment to rate it.")
					.setPositiveButton("Rate it", this)
					.setNegativeButton("No thanks", this)
					.show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		}
		preferences.edit().putBoolean(DONE, true).apply();
		dialog.dismiss();
	}
}
