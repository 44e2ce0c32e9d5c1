/*
 * Lists the recording names and turns a tap into a hand-off: the tapped position goes into a
 * static field, this screen finishes and the player screen starts. Back also finishes this screen
 * and returns to MainActivity, with the same slide animation.
 */
package com.valtario.pray_time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

/**
 * The list of adhan recordings. The position tapped and both arrays are kept in static fields, which
 * Adhan_play reads.
 */
public class Adhan extends Activity {

	public static int pos;
	public static String[] azan_name;
	public static String[] azan_link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azan_list);

		// Reloaded on every create, so the static arrays are set before any row can be tapped.
		azan_name = getResources().getStringArray(R.array.azan_name);
		azan_link = getResources().getStringArray(R.array.azan_link);

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new CustomListAzan(Adhan.this, azan_name));
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The player opens on this row; the tests tap row 1 and expect a player titled
				// azan_name[1].
				pos = position;
				finish();
				startActivity(new Intent(Adhan.this, Adhan_play.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(Adhan.this, MainActivity.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

}
