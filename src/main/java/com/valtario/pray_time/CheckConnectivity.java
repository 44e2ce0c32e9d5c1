package com.valtario.pray_time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Tells whether the device is online, and shows the message the screens give when it is not.
 */
public class CheckConnectivity {

	public boolean checkNow(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo gives null, and that counts as
		// offline.
		return info != null && info.isConnected();
	}

	public void connectivityMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

}
