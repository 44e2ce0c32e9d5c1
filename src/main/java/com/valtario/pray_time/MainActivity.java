/*
 * Home screen that, on creation, stores the prayer names, today's Gregorian date string, the UTC
 * offset in hours and the Hijri date in public static fields. onStart connects the LocationClient
 * and adds a banner; onConnected then records the last known latitude, longitude and first address
 * line, and onStop disconnects and removes the banner. The time button opens Pray_ac only when
 * CheckConnectivity reports a connection, the adhan button opens Adhan, and back tries an
 * interstitial before finishing.
 */
package com.valtario.pray_time;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.tjeannin.apprate.AppRate;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends Activity implements
GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener{

	
	/**
	 * Set in onCreate and onConnected; as statics they keep their values after this activity
	 * finishes, and they keep their old values when a step yields nothing.
	 */
	public static double longitude;
	public static double latitude;
	public static String adr;
	public LocationClient mLocationClient;
	public static String Date_Miladi;
	public static String Date_hijri;
	public static String[] name;
	/**
	 * UTC offset in hours including any current daylight saving, e.g. 3600000 ms raw plus 3600000
	 * ms DST gives 2.0; a 19800000 ms zone gives 5.5.
	 */
	public static double offset ;


	TimeZone     zone ;
	TextView txt1;
	TextView txt2;
	Typeface roboto;
	Button btn_time;
	Button btn_adhan;
	private AdView adView;
	Context cnt;
	private  InterstitialAd interstitial;
	RelativeLayout layout;
	

		private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		private static final String AD_INTERTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		
	
		name = getResources().getStringArray(R.array.pray_names);
		cnt = MainActivity.this;
		layout = (RelativeLayout) findViewById(R.id.ll);
		
		// Both callback interfaces are this activity; the client is connected in onStart and
		// disconnected in onStop.
		mLocationClient = new LocationClient(cnt, this, this);
		
		// AppRate may show its rating prompt from the second launch, with no waiting days.
		new AppRate(MainActivity.this)

		.setMinDaysUntilPrompt(0)

		.setMinLaunchesUntilPrompt(2)

		.init();

		btn_time = (Button) findViewById(R.id.time);
		btn_adhan = (Button) findViewById(R.id.adhan);
		txt1 = (TextView) findViewById(R.id.textView1);
		txt2 = (TextView) findViewById(R.id.textView2);
		 roboto = Typeface.createFromAsset(getAssets(),"Roboto-LightItalic.ttf");
		txt1.setTypeface(roboto);
		txt2.setTypeface(roboto);

		btn_time.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {

				CheckConnectivity check = new CheckConnectivity();

				boolean connected = check.checkNow(MainActivity.this);

				// Pray_ac is started only when there is a connection, and this activity finishes
				// after starting it; otherwise the no-connection message is shown and nothing else
				// changes.
				if (connected) {
					Intent intent = new Intent(MainActivity.this,
							Pray_ac.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
					finish();

				} else {

					check.connectivityMessage(getString(R.string.no_cnx), MainActivity.this);

				}

			}

		});
		
		btn_adhan.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {

				finish();
				Intent intent = new Intent(MainActivity.this,
						Adhan.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				

			}

		});


		Typeface bold = Typeface.createFromAsset(getAssets(),
				"Roboto-Medium.ttf");
		Calendar today = Calendar.getInstance();
		// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900.
		int jj=today.getTime().getDate();
		int mm=today.getTime().getMonth()+1;
		int aa=today.getTime().getYear()+1900;

		zone = today.getTimeZone() ;
		offset = zone.getRawOffset() ;

		// DST savings are added only when the zone is in daylight time at this moment.
		if (zone.inDaylightTime(new Date())) {
			offset += zone.getDSTSavings() ;
		}

		// milliseconds to hours
		offset = offset/3600000 ;



		// Day, month and year with no zero padding, separated by space-dot-space.
		Date_Miladi = String.valueOf(jj)+" . "+String.valueOf(mm)+" . "+String.valueOf(aa) ;
		
		
		
		 String[] iMonthNames = getResources().getStringArray(R.array.hijri_month);
		 
		 Date_hijri = DateHigri.writeIslamicDate(iMonthNames);
		 
		 

	}

	@Override
	protected void onStop() {
		mLocationClient.disconnect();
		layout.removeView(adView);
		adView.destroy();

		super.onStop();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// With no last known location the statics keep their previous values.
		Location location = mLocationClient.getLastLocation();
		if (location == null) {
			return;
		}
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		try {
			// At most one result is asked for; adr stays unchanged when the list is null or empty
			// or the lookup throws IOException.
			List<Address> addresses = new Geocoder(cnt).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				adr = addresses.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisconnected() {

	}
	

	public void displayInterstitial() {
	 // interstitial is set only in onBackPressed, so this must be called after it; nothing shows
	 // unless loading has finished.
	 if (interstitial.isLoaded()) {
	  interstitial.show();
	
	}
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// A new interstitial is created and loaded on every back press and shown only if it has
		// already loaded; the activity then finishes with a slide animation.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_INTERTITIAL_ID);
		AdRequest adRequest_ = new AdRequest.Builder().build();
 
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest_);
		displayInterstitial();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		
	}
	
	@Override
	public void onStart() {

		super.onStart();
		
		// Connecting leads to onConnected, which fills latitude, longitude and adr.
		mLocationClient.connect();

				// Do the layout initialization.
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(AD_UNIT_ID);
				layout.addView(adView);

				// Initiate a generic request.
				AdRequest adRequest = new AdRequest.Builder()
                .build();

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
					}
				});
			}

	
}
