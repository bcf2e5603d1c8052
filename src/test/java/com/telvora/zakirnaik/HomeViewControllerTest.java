/*
 * Exercises the Home video list under Robolectric against the local HTTP server that AppRunner
 * starts. It covers paging in tens with a loading footer, reopening without duplicates, switching
 * server with the choice stored in AppSettings, searching, offline behaviour, and the row and
 * option actions. Each test reads Utility.videos2, the static list that Home fills, so waits are
 * written as conditions on its size while waitFor runs the main looper.
 */
package com.telvora.zakirnaik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telvora.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeViewControllerTest {

	/**
	 * Home counts as ready once the first page of ten videos has arrived and the layout has
	 * settled.
	 */
	private AppNavigationController startHome() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		AppRunner.waitFor(() -> Utility.videos2.size() == 10);
		AppRunner.settle();
		return activity;
	}

	private static String title(ListView list, int child) {
		return ((TextView) list.getChildAt(child).findViewById(R.id.titleTxt)).getText().toString();
	}

	/**
	 * Selecting the second-last row brings the end of the list into view, so Home asks for the
	 * next page. The sleep lets the background request finish before the looper runs again.
	 */
	private static void scrollToEnd(ListView list) throws Exception {
		list.setSelection(list.getCount() - 2);
		AppRunner.settle();
		Thread.sleep(300);
		AppRunner.settle();
	}

	@Test
	public void listsPagesOfTenWithThumbnailsUntilNoneIsLeft() throws Exception {
		AppNavigationController activity = startHome();
		ListView list = (ListView) activity.findViewById(R.id.videoListView);
		assertEquals("Lecture 24: Questions and Answers", title(list, 0));
		AppRunner.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);

		scrollToEnd(list);
		AppRunner.waitFor(() -> Utility.videos2.size() == 20);
		// After the second page the loading footer stays, as more remain. The third page adds only
		// 4, making 24, and the footer is dropped, so a further scroll loads nothing.
		assertEquals(1, list.getFooterViewsCount());
		scrollToEnd(list);
		AppRunner.waitFor(() -> Utility.videos2.size() == 24);
		assertEquals("the loading row goes with the last page", 0, list.getFooterViewsCount());
		scrollToEnd(list);
		assertEquals(24, Utility.videos2.size());
		assertEquals("vid024", Utility.videos2.get(23).getVideoId());
	}

	@Test
	public void reopeningAfterBackListsEachVideoOnce() throws Exception {
		// Back on Home alone finishes the activity. The relaunch below must then refill the static
		// list rather than add to it.
		startHome().onBackPressed();
		AppRunner.settle();
		AppRunner.controller.pause().stop().destroy();
		ListView list = (ListView) startHome().findViewById(R.id.videoListView);
		scrollToEnd(list);
		AppRunner.waitFor(() -> Utility.videos2.size() >= 20);
		AppRunner.settle();
		assertEquals("vid001", Utility.videos2.get(0).getVideoId());
		// Twenty distinct ids in a list of 20 means no video was added twice.
		assertEquals(20, Utility.videos2.stream().map(Video2::getVideoId).distinct().count());
		assertEquals(20, Utility.videos2.size());
	}

	private static boolean bold(AppNavigationController activity, int id) {
		Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
		return typeface != null && typeface.isBold();
	}

	@Test
	public void serverChoiceReloadsFirstPageAndSurvivesRestart() throws Exception {
		AppNavigationController activity = startHome();
		ListView list = (ListView) activity.findViewById(R.id.videoListView);
		scrollToEnd(list);
		AppRunner.waitFor(() -> Utility.videos2.size() == 20);

		// Tapping Server 2 stores its key and the number 2 in preferences, then reloads only page
		// 1: ten videos, the footer back, and the label in bold.
		activity.findViewById(R.id.serever2Txt).performClick();
		assertEquals(Utility.serverKey2, AppSettings.sharedInstance().getString("server"));
		assertEquals(2, AppSettings.sharedInstance().getInt("server_no"));
		AppRunner.waitFor(() -> Utility.videos2.size() == 10);
		Thread.sleep(300);
		AppRunner.settle();
		assertEquals("page 1 once", 10, Utility.videos2.size());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("vid001", Utility.videos2.get(0).getVideoId());
		assertTrue(bold(activity, R.id.serever2Txt));

		// restart finishes the activity and starts a relaunch intent. The new instance reads the
		// stored choice and bolds Server 2 rather than Server 1.
		activity.restart();
		AppRunner.settle();
		assertTrue(activity.isFinishing());
		Intent relaunch = AppRunner.nextStarted(activity);
		AppNavigationController restarted = AppRunner.launch(relaunch);
		assertTrue(bold(restarted, R.id.serever2Txt));
		assertFalse(bold(restarted, R.id.serever1Txt));
		assertEquals(Utility.serverKey2, AppSettings.sharedInstance().getString("server"));
	}

	@Test
	public void searchListsMatchesOrNoRecordAndClosingReloads() throws Exception {
		AppNavigationController activity = startHome();
		SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search).getActionView();

		// Submitting family yields two videos whose titles contain Family.
		search.setQuery("family", true);
		AppRunner.waitFor(() -> Utility.videos2.size() == 2);
		for (Video2 video : Utility.videos2) {
			assertTrue(video.getTitle().contains("Family"));
		}

		// A query with no match empties the list and shows the No Record Found toast.
		search.setQuery("no such lecture", true);
		AppRunner.waitFor(() -> ShadowToast.showedToast("No Record Found"));
		assertEquals(0, Utility.videos2.size());

		// Clearing and closing the search view reloads the first page, starting again at vid001.
		search.setQuery("", false);
		search.setIconified(true);
		AppRunner.waitFor(() -> Utility.videos2.size() == 10);
		assertEquals("vid001", Utility.videos2.get(0).getVideoId());
	}

	@Test
	public void offlineSearchAndServerChoiceSayConnectionLost() throws Exception {
		AppNavigationController activity = startHome();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Utility.isConnected returns false, so the search only shows the
		// toast and keeps the ten videos.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.homeViewController.search("family", true);
		assertEquals("Internet connection lost", ShadowToast.getTextOfLatestToast());
		assertEquals(10, Utility.videos2.size());

		ShadowToast.reset();
		// A server tap while offline still empties the list and shows the toast, leaving only the
		// loading row as a child.
		activity.findViewById(R.id.serever3Txt).performClick();
		AppRunner.settle();
		assertEquals("Internet connection lost", ShadowToast.getTextOfLatestToast());
		assertEquals("the emptied list shows only its loading row", 1,
				((ListView) activity.findViewById(R.id.videoListView)).getChildCount());
	}

	/**
	 * Taps the row's option button and picks an item from the newest alert dialog. Item 0 plays, 1
	 * shares, and 2 favourites on Home or removes on the favourites screen.
	 */
	private static void option(ListView list, int row, int which) {
		list.getChildAt(row).findViewById(R.id.option).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(which);
	}

	@Test
	public void rowPlaysAndOptionsPlayShareAndFavourite() throws Exception {
		AppNavigationController activity = startHome();
		ListView list = (ListView) activity.findViewById(R.id.videoListView);

		// Tapping a row plays its video. Row 1 holds vid002, so its watch URL ends in v=vid002.
		list.getChildAt(1).performClick();
		Intent play = AppRunner.nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("https://www.youtube.com/watch?v=vid002", play.getDataString());

		option(list, 0, 0);
		assertEquals("https://www.youtube.com/watch?v=vid001", AppRunner.nextStarted(activity).getDataString());

		option(list, 0, 1);
		Intent share = AppRunner.nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.youtube.com/watch?v=vid001"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Lecture 24: Questions and Answers"));

		// Row 2 is favourited before row 0, so the favourites screen, newest first, lists row 0's
		// lecture above row 2's.
		option(list, 2, 2);
		option(list, 0, 2);
		assertEquals("Favourited", ShadowToast.getTextOfLatestToast());
		assertTrue(DatabaseManager.sharedInstance(activity).isRowExist("Videos", "videoId", "vid001"));

		AppRunner.menuRow(activity, 1);
		assertTrue(activity.getCurrentVisibleFragment() instanceof FavouriteViewController);
		ListView favourites = (ListView) activity.getCurrentVisibleFragment().getView().findViewById(R.id.videoListView);
		assertEquals("newest first", "Lecture 24: Questions and Answers", title(favourites, 0));
		assertEquals("Lecture 22: Science and Scripture", title(favourites, 1));
		int before = favourites.getAdapter().getCount();
		// Option 2 on the favourites screen deletes the video from the table and from the adapter,
		// moving the next favourite to the top.
		option(favourites, 0, 2);
		AppRunner.settle();
		assertFalse(DatabaseManager.sharedInstance(activity).isRowExist("Videos", "videoId", "vid001"));
		assertEquals(before - 1, favourites.getAdapter().getCount());
		assertEquals("Lecture 22: Science and Scripture", title(favourites, 0));
	}
}
