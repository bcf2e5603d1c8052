package com.telvora.zakirnaik;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Needs a URL as params[0] and a title as params[1]. Failures are only printed, so onPostExecute
 * runs and shows its message either way.
 */
public class DownloadRequest extends AsyncTask<String, Void, String> {
	
	Context context;
	
	public DownloadRequest(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		
		String url = params[0];
		String title = params[1];

		downloadVideo(url, title);
		
		return "";
	}

	protected void onPostExecute(String result) {
		Utility.hideLoader();
		Toast.makeText(context, "Video Downloaded to 'Zakir Naik' folder", Toast.LENGTH_SHORT).show();
	}
	
	private void downloadVideo(String url, String title) {
		InputStream is = null;
		try {
			URL u = new URL(url);
			is = u.openStream();
			HttpURLConnection huc = (HttpURLConnection) u.openConnection(); // to know the size of video
			huc.getContentLength();
	
			 if (huc != null) {
				 String folder = "Zakir Naik";
				 String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			     File myDir = new File(extStorageDirectory + "/" + folder);
			     myDir.mkdirs();
				 
		         String fileName = title + ".mp4";
		         File f = new File(extStorageDirectory + "/" + folder, fileName);
		         // Rejects titles that resolve outside the download folder. For example, the title
		         // "../a" gives "<folder>/../a.mp4", whose canonical path is "<parent>/a.mp4", so
		         // an IOException is thrown.
		         if (!f.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
		             throw new IOException("Invalid file name: " + fileName);
		         }
		         FileOutputStream fos = new FileOutputStream(f);
	
		         //write video file to SD card
		         byte[] buffer = new byte[1024];
		         int len1 = 0;
		         if (is != null) {
		             // The bytes come from the stream opened by openStream, not from huc.
		             while ((len1 = is.read(buffer)) > 0) {
		                 fos.write(buffer, 0, len1);
		             }
		         }
		         if (fos != null) {
		             fos.close();
		         }
	        }
		} catch (MalformedURLException mue) {
			mue.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ioe) {
				// just going to ignore this one
			}
		}
	}

}
