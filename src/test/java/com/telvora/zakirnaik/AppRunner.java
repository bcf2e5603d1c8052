package com.telvora.zakirnaik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import youtubeapi.YouTubeApiStandIn;

/**
 * Starts the app as Android would, against the YouTube API stand-in on this machine.
 */
public class AppRunner {

	private static HttpServer api;
	public static ActivityController<AppNavigationController> controller;

	public static AppNavigationController launch() throws Exception {
		if (api == null) {
			api = YouTubeApiStandIn.start(0, Paths.get("stubs/youtube-api"));
		}
		Utility.apiBaseUrl = "http://localhost:" + api.getAddress().getPort() + "/youtube/v3/";
		Context context = RuntimeEnvironment.getApplication();
		return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	public static AppNavigationController launch(Intent intent) {
		controller = Robolectric.buildActivity(AppNavigationController.class, intent).setup();
		return controller.get();
	}

	/** Runs the main looper, with the app's background work going on, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Lets the 50 ms pops, the 10 ms loads and the layouts run. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Taps a row of the side menu. */
	public static void menuRow(AppNavigationController activity, int position) {
		ListView list = activity.sliderMenu.getListView();
		list.performItemClick(list.getChildAt(position), position, 0);
		settle();
	}

	/** How many interstitials the ad stand-in has shown. */
	public static long adsShown() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> "Ad".equals(shadowOf(d).getTitle())).count();
	}

	public static Intent nextStarted(AppNavigationController activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
