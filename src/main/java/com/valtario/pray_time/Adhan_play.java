/*
 * Plays the adhan recordings whose names and URLs come from the static Adhan.azan_name and
 * Adhan.azan_link arrays, starting at Adhan.pos. One MediaPlayer and the prepared flag are shared
 * by the handlers. AsyncPlay prepares the current URL off the UI thread and then starts or pauses
 * it, while next, previous and onStop reset the player to idle and clear prepared, so the next
 * play prepares again. The download button hands the current name and URL to AsyncDownloadMP3,
 * share sends a text intent, and each onStart adds a banner that onStop removes. The player is
 * released only in onDestroy.
 */
package com.valtario.pray_time;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Adhan_play  extends Activity implements OnClickListener,OnTouchListener, OnCompletionListener, OnBufferingUpdateListener {
    
	private AdView adView;

	private  InterstitialAd interstitial;
	RelativeLayout layout;
	Button btn_play, btn_download, btn_share, btn_after, btn_before;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String AD_INTERTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public String _link[];
	public String _part[];
	public int position;

	private MediaPlayer mediaPlayer;
	/**
	 * True from a successful prepare until the next reset; AsyncPlay prepares only when it is
	 * false and otherwise just toggles playback.
	 */
	private boolean prepared;
	private ProgressDialog pDialog;
	private Handler myHandler = new Handler();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azan_play_mp3);

		layout = (RelativeLayout) findViewById(R.id.ll);
	
		btn_play = (Button) findViewById(R.id.playbtn);
		btn_after = (Button) findViewById(R.id.afterbtn);
		btn_before = (Button) findViewById(R.id.beforebtn);
		btn_download = (Button) findViewById(R.id.downloadbtn);
		btn_share = (Button) findViewById(R.id.sharebtn);


		// position indexes both arrays; since the bounds checks use _link.length, _part needs at
		// least as many entries as _link.
		position = Adhan.pos;
		_part = Adhan.azan_name;
		_link = Adhan.azan_link;
		setTitle(_part[position]);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		
		// At either end of the list the matching arrow is hidden; a one-entry list hides both.
		if(position==0){
			
			btn_before.setVisibility(View.GONE);
		}
		
		if(position==_link.length-1){
			
			btn_after.setVisibility(View.GONE);
		}
		
		btn_download.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
            @Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {

				CheckConnectivity check = new CheckConnectivity();
				boolean connected = check.checkNow(Adhan_play.this);
				if (!connected) {

					check.connectivityMessage(getString(R.string.no_cnx), Adhan_play.this);

				} else {

					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

					// The task receives the name and URL at the current position, read at click
					// time.
					new AsyncDownloadMP3(Adhan_play.this, _part[position],_link[position]).execute();

				}
			}
			
		});

		btn_share.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
            @Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD) 
			public void onClick(View v) {

				CheckConnectivity check = new CheckConnectivity();
				boolean connected = check.checkNow(Adhan_play.this);
				if (!connected) {

					check.connectivityMessage(getString(R.string.no_cnx), Adhan_play.this);

				} else {

					CharSequence share_title = getString(R.string.share);
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, "Tafsir Chaarawi  https://play.google.com/store/apps/developer?id=example-developer ");
					startActivity(Intent.createChooser(i, share_title));

				}
			}
			
		});
		
		
		btn_play.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
            @Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {
				
				// A new task runs on each press and picks between preparing, starting and pausing
				// from the player state.
				new AsyncPlay(Adhan_play.this).execute();
				
			}
			
		});
		
		btn_after.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
            @Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {

				// reset returns the player to idle and prepared is cleared, so the next play press
				// calls setDataSource with the new URL instead of resuming the old one.
				mediaPlayer.reset();
				prepared = false;
				try {
					
					btn_play.setBackgroundResource(R.drawable.play);
					
					
					// The after button is hidden at the last index, so the increment stays in
					// range; e.g. with 5 links, moving from 3 to 4 reaches length-1 and hides it.
					position++;
					setTitle(_part[position]);
				
					if(position>0){
						
						btn_before.setVisibility(View.VISIBLE);
					}
					if(position==_link.length-1){
						
						btn_after.setVisibility(View.GONE);
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});	

		
		btn_before.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
            @Override
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View arg0) {

				mediaPlayer.reset();
				prepared = false;
				try {

					btn_play.setBackgroundResource(R.drawable.play);
					
					
					// Mirrors the after handler: the button is hidden at index 0, so position
					// never goes below 0, and the after button reappears once position is below
					// length-1.
					position--;
					setTitle(_part[position]);
					
					if(position==0){
						
						btn_before.setVisibility(View.GONE);
					
					}
					if(position<_link.length-1){
						
						btn_after.setVisibility(View.VISIBLE);
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});	
		
		
	}

	/**
	 * Shows a non-cancelable wait dialog, checks connectivity and prepares the player in
	 * doInBackground, then starts or pauses on the UI thread in onPostExecute.
	 */
	public class AsyncPlay extends AsyncTask<String, Void, String> {

		private Context context;
		private ProgressDialog pDialog;
		CheckConnectivity check;
		boolean connected;

		public AsyncPlay(Context context) {

			this.context = context;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// display progress bar

			pDialog = new ProgressDialog(context);
			
			pDialog.setMessage(getString(R.string.wait));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			check = new CheckConnectivity();

			// The check runs on each press, so a missing connection is reported even when the
			// current link is already prepared.
			connected = check.checkNow(Adhan_play.this);

			// A prepared link is only paused or resumed; setDataSource is valid only in the idle
			// state.
			if(connected && !prepared){
				
				try {
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(_link[position]);
					// prepare blocks until the stream is ready, which is why it runs in
					// doInBackground rather than in the click handler.
					mediaPlayer.prepare(); 
					prepared = true;
					
				} catch (Exception e) {
					e.printStackTrace();
					// A failed prepare leaves the player unusable; back to idle so the next press
					// tries the link again.
					mediaPlayer.reset();
				}
			}
			
				
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			
			// start is reached only once the link is prepared; with no connection or a failed
			// prepare the button stays on play.
			pDialog.dismiss();
			if (!connected) {

				check.connectivityMessage(getString(R.string.no_cnx), Adhan_play.this);
			}
			
			// There are three cases: prepared and stopped starts playback and shows pause; playing
			// pauses and shows play; not prepared does nothing.
			if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			btn_play.setBackgroundResource(R.drawable.pause);
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			btn_play.setBackgroundResource(R.drawable.play);
		}

		
		}

	}
	
	/**
	 * A new banner is added to the layout on every onStart; onStop removes and destroys it.
	 */
	@Override
	public void onStart() {
		super.onStart();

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


	@Override
	public void onCompletion(MediaPlayer mp) {

		// The player stays prepared after completion, so the next press starts playback again from
		// the beginning without another prepare.
		btn_play.setBackgroundResource(R.drawable.play);
		

	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {

		
	}

	
	public void displayInterstitial() {
	 // interstitial is assigned only in onBackPressed, which must run before this; the ad is shown
	 // only if it has finished loading.
	 if (interstitial.isLoaded()) {
	  interstitial.show();
	
	}
	}
	@Override
	public void onStop() {
		// Stops playback when the screen is no longer visible; reset() returns the player to idle so
		// the next play prepares the link again. The player is released in onDestroy.
		mediaPlayer.reset();
		prepared = false;
		btn_play.setBackgroundResource(R.drawable.play);
		layout.removeView(adView);
		adView.destroy();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// After release the shared mediaPlayer can no longer be used.
		mediaPlayer.release();
		super.onDestroy();
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// A fresh interstitial is created and loaded on each back press, then shown only if
		// isLoaded already reports true; the activity then finishes and reopens Adhan with a slide
		// animation.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_INTERTITIAL_ID);
		AdRequest adRequest_ = new AdRequest.Builder().build();
 
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest_);
		displayInterstitial();
		finish();
		Intent intent = new Intent(Adhan_play.this, Adhan.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		
	
		
	}


}
