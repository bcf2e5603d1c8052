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
 * Needs a URL as params[0] and a title as params[1]. Failures are printed, and onPostExecute then
 * says that the video could not be downloaded.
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

		// null tells onPostExecute that the download failed.
		return downloadVideo(url, title) ? "" : null;
	}

	protected void onPostExecute(String result) {
		Utility.hideLoader();
		Toast.makeText(context, result != null ? "Video Downloaded to 'Zakir Naik' folder"
				: "Video could not be downloaded", Toast.LENGTH_SHORT).show();
	}
	
	private boolean downloadVideo(String url, String title) {
		InputStream is = null;
		FileOutputStream fos = null;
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
		         fos = new FileOutputStream(f);
	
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
		         return true;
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
				// Closes the file that a failed copy left open.
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				// just going to ignore this one
			}
		}
		return false;
	}

}
