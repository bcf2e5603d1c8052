package com.telvora.zakirnaik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * Shared state and the small actions that every screen calls.
 */
public class Utility {

	/**
	 * The videos that Home lists, shared with its adapter.
	 */
	public static ArrayList<Video2> videos2 = new ArrayList<Video2>();

	/**
	 * The YouTube Data API keys behind Server 1, 2 and 3. Placeholders: set your own keys.
	 */
	public static String serverKey1 = "SERVER_KEY_1";
	public static String serverKey2 = "SERVER_KEY_2";
	public static String serverKey3 = "SERVER_KEY_3";

	/**
	 * The base of MediaRequest's URLs: the YouTube Data API, or a stand-in that serves its calls.
	 */
	public static String apiBaseUrl = "https://www.googleapis.com/youtube/v3/";

	private static ProgressDialog loader;

	public static void showLoader(Context context, String message) {
		hideLoader();
		loader = ProgressDialog.show(context, null, message);
	}

	public static void hideLoader() {
		if (loader != null) {
			loader.dismiss();
			loader = null;
		}
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Opens the video's watch page, in the YouTube app where there is one, else in a browser.
	 */
	public static void playVideo(Context context, String videoId) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://www.youtube.com/watch?v=" + videoId)));
	}

	public static void share(Activity activity, String url, String title, String extra) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url + extra);
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * Shares the copy of a book that BookViewController made in the files directory.
	 */
	public static void shareFile(Activity activity, String bookname, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/pdf");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_STREAM, BookProvider.uriFor(activity, bookname));
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}

	public static void sendEmail(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		activity.startActivity(Intent.createChooser(intent, "Send feedback"));
	}

	public static void shareApp(Activity activity) {
		share(activity, "https://play.google.com/store/apps/details?id="
				+ activity.getPackageName(), activity.getString(R.string.app_name), "");
	}
}
