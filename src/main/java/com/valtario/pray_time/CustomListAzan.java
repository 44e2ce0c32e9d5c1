/*
 * Array adapter that turns each string of Titles into a row from azan_list_item, with the text set
 * in the OpenSans semibold font loaded from assets.
 */
package com.valtario.pray_time;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListAzan extends ArrayAdapter<String> {

	private final Activity context;
	private final  String[] Titles;

	public CustomListAzan(Activity context, String[] Titles) {
		super(context, R.layout.azan_list_item, Titles);
		this.context = context;
		this.Titles = Titles;
		

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.azan_list_item, null,true);

		TextView libelle = (TextView) rowView.findViewById(R.id.azan_itemName);
		Typeface open_bold = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		// position comes from the same array handed to super, so it stays within Titles.
		libelle.setText(Titles[position]);
		libelle.setTypeface(open_bold);
		return rowView;

	}

}
