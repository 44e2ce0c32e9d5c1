/*
 * Splash screen that fades in an image, sets the OpenSans semibold font on two labels, hides the
 * action bar, and after 6000 ms finishes itself and starts MainActivity with a slide animation.
 * The animation and Play Services callbacks it implements are empty.
 */
package com.valtario.pray_time;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

public class Splashscreen extends Activity implements AnimationListener,
	        GooglePlayServicesClient.ConnectionCallbacks,
	        GooglePlayServicesClient.OnConnectionFailedListener{

	Animation animFadein;
	ImageView img;
	
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  
        setContentView(R.layout.activity_splash);
		img = (ImageView) findViewById(R.id.img_splash);
		TextView txt1 = (TextView) findViewById(R.id.welcome_txt);
		TextView txt2 = (TextView) findViewById(R.id.textView1);
		
		// getActionBar needs API 11, as the annotations on onCreate declare; it returns null for a
		// theme without an action bar.
		getActionBar().hide();

		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		animFadein.setAnimationListener(this);

		img.setVisibility(ImageView.VISIBLE);
		img.startAnimation(animFadein);
		
			Typeface open_bold = Typeface.createFromAsset(getAssets(),
					"OpenSans-Semibold.ttf");
			
			txt1.setTypeface(open_bold);
			txt2.setTypeface(open_bold);
		  Handler handler = new Handler();
	  
	  
         // The runnable runs on the main thread 6000 ms after onCreate, whether or not the fade
         // has ended; finish is called before MainActivity starts, so back from there does not
         // return here.
         handler.postDelayed(new Runnable() {   
          public void run() { 
         /* Create an Intent that will start the main activity. */
         finish();
         Intent mainIntent = new Intent(Splashscreen.this,MainActivity.class);
         startActivity(mainIntent);
         overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
   
         
         } 
         }, 6000); 

    }
    
    @Override
	public void onAnimationEnd(Animation animation) {
    	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onDisconnected() {

	}
    	
}
