/*
 * Array adapter whose rows pair a prayer name with its time at the same index, both in the
 * OpenSans semibold font.
 */
package com.valtario.pray_time;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Custom_List_Pray_Time  extends ArrayAdapter<String> {

	private final Activity context;
	ArrayList<String> prayerNames;
	ArrayList<String> prayerTimes;

	public Custom_List_Pray_Time(Activity context, ArrayList<String> prayerTimes,
			ArrayList<String> prayerNames) {
		// Only prayerTimes goes to super, so the row count is its size; prayerNames needs at least
		// that many entries, or get throws IndexOutOfBoundsException.
		super(context, R.layout.list_pray_time_item, prayerTimes);
		this.context = context;
		this.prayerNames = prayerNames;
		this.prayerTimes = prayerTimes;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated for each position, and the font is loaded from assets each time.
		View rowView = inflater.inflate(R.layout.list_pray_time_item, null,true);

		TextView Pray_Name = (TextView) rowView.findViewById(R.id.pray_name);
		TextView Pray_Time = (TextView) rowView.findViewById(R.id.pray_time);
		Typeface open_bold = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		Pray_Name.setText(prayerNames.get(position));
		Pray_Time.setText(prayerTimes.get(position));
		Pray_Name.setTypeface(open_bold);
		Pray_Time.setTypeface(open_bold);
		return rowView;

	}

}
