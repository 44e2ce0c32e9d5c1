/*
 * Runs one download in the AsyncTask order: onPreExecute shows a spinner that can't be cancelled
 * on the main thread, doInBackground streams the link's response into the file and returns it, or
 * returns null after any exception, and onPostExecute closes the spinner and toasts the result.
 * The URL and name come from the constructor, and any arguments passed to execute are ignored.
 */
package com.valtario.pray_time;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a recording into the app's music folder as name + ".mp3", behind a wait dialog, then
 * tells where it was saved or that it failed.
 */
public class AsyncDownloadMP3 extends AsyncTask<String, Void, File> {

	private final Activity activity;
	private final String name;
	private final String link;
	private ProgressDialog pDialog;

	public AsyncDownloadMP3(Activity activity, String name, String link) {
		this.activity = activity;
		this.name = name;
		this.link = link;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage(activity.getString(R.string.wait));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected File doInBackground(String... arg0) {
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name + ".mp3");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int count;
				// read gives -1 at end of stream and may fill less than the buffer, so only count
				// bytes are written.
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				connection.disconnect();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partly written file; delete just returns false when no file was created.
			file.delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		pDialog.dismiss();
		String message = file != null ? activity.getString(R.string.saved, file.getPath())
				: activity.getString(R.string.download_failed);
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

}
