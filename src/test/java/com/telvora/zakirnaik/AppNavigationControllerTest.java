/*
 * Drives AppNavigationController under Robolectric through AppRunner, which launches it against a
 * local HTTP server and counts interstitials as the dialogs titled Ad. The tests check the start
 * on Home with its side menu, and the toggle and edge drag of the SlidingMenu. They also check the
 * menu rows that start intents, how Back walks the fragment stack and when it shows an ad or
 * finishes, the end of the ad timer thread, and the stack's push, pop and reset calls.
 */
package com.telvora.zakirnaik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ui.navigationcontroller.UIBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppNavigationControllerTest {

	/**
	 * The SlidingMenu is found as the first child of the content view, so the menu must wrap the
	 * whole content.
	 */
	private static SlidingMenu slidingMenu(AppNavigationController activity) {
		return (SlidingMenu) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Waiting for the first ad makes later ad counts start from a known 1.
	 */
	private static AppNavigationController startAfterFirstAd() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		AppRunner.waitFor(() -> AppRunner.adsShown() == 1);
		return activity;
	}

	@Test
	public void startsOnHomeWithSideMenuAndIntervalAdInForegroundOnly() throws Exception {
		AppNavigationController activity = startAfterFirstAd();
		assertTrue(activity.getCurrentVisibleFragment() instanceof HomeViewController);
		assertSame(activity.sliderMenu, activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame));
		ListView rows = activity.sliderMenu.getListView();
		assertEquals(8, rows.getAdapter().getCount());
		assertEquals("Share app", rows.getAdapter().getItem(7));

		// While the activity is paused the interval interstitial must not show. After resume the
		// same call shows a second one.
		AppRunner.controller.pause();
		activity.displayIntervalInterstitial();
		assertEquals("none while in the background", 1, AppRunner.adsShown());
		AppRunner.controller.resume();
		activity.displayIntervalInterstitial();
		assertEquals(2, AppRunner.adsShown());
	}

	/**
	 * Builds one touch at x with a fixed y of 200 and dispatches it straight to the view.
	 */
	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A drag is a down, a halfway move, a final move and an up, all at the same y.
	 */
	private static void drag(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		touch(view, MotionEvent.ACTION_MOVE, (from + to) / 2);
		touch(view, MotionEvent.ACTION_MOVE, to);
		touch(view, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void actionItemTogglesSideMenuAndRightEdgeDragOpensIt() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		SlidingMenu menu = slidingMenu(activity);
		Shadows.shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertTrue(menu.isMenuShowing());
		Shadows.shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertFalse(menu.isMenuShowing());

		int width = menu.getWidth();
		// A 150-pixel leftward drag from the middle must leave the menu closed, while the same
		// drag starting 5 pixels from the right edge opens it.
		drag(menu, width / 2, width / 2 - 150);
		assertFalse("a drag away from the edge", menu.isMenuShowing());
		drag(menu, width - 5, width - 150);
		assertTrue(menu.isMenuShowing());
	}

	@Test
	public void menuRowsHighlightAndFeedbackAndShareAppStartTheirIntents() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		AppRunner.menuRow(activity, 6);
		Intent email = AppRunner.nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		ListView rows = activity.sliderMenu.getListView();
		// Only the tapped row shows its selection marker, and row 0's marker is hidden.
		assertEquals(View.VISIBLE, rows.getChildAt(6).findViewById(R.id.selectView).getVisibility());
		assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.selectView).getVisibility());

		AppRunner.menuRow(activity, 7);
		Intent share = AppRunner.nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.telvora.zakirnaik"));
	}

	/**
	 * java.util.Timer names its thread Timer-N, so this counts the timers alive in the JVM.
	 */
	private static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void backOnHomeAloneClosesWithoutAnAdAndStopsTheTimer() throws Exception {
		long before = timerThreads();
		AppNavigationController activity = startAfterFirstAd();
		// Launching adds exactly one timer thread.
		assertEquals(before + 1, timerThreads());
		activity.onBackPressed();
		AppRunner.settle();
		assertTrue(activity.isFinishing());
		assertEquals(1, AppRunner.adsShown());
		// After destroy the timer thread must end, bringing the count back within waitFor's
		// 10-second limit.
		AppRunner.controller.pause().stop().destroy();
		AppRunner.waitFor(() -> timerThreads() == before);
	}

	@Test
	public void backReturnsToTheScreenBeforeAndShowsTheAdOnReturningHome() throws Exception {
		AppNavigationController activity = startAfterFirstAd();
		AppRunner.menuRow(activity, 3);
		// Row 3 opens the religion list and row 1 another screen on top, so Back has two steps to
		// undo.
		AppRunner.menuRow(activity, 1);
		activity.onBackPressed();
		AppRunner.settle();
		assertTrue(activity.getCurrentVisibleFragment() instanceof RelgionViewController);
		// Going back to a screen other than Home shows no ad. Arriving back on Home below shows
		// one.
		assertEquals(1, AppRunner.adsShown());
		activity.onBackPressed();
		AppRunner.settle();
		assertTrue(activity.getCurrentVisibleFragment() instanceof HomeViewController);
		assertTrue(activity.getCurrentVisibleFragment().isResumed());
		assertEquals("the home interstitial", 2, AppRunner.adsShown());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void navigationStackPushesPopsAndResets() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		UIBaseFragment home = (UIBaseFragment) activity.getCurrentVisibleFragment();
		RelgionViewController religions = new RelgionViewController();
		activity.pushFragment(religions);
		AppRunner.settle();
		assertSame(religions, activity.getControllerAtIndex(1));
		assertTrue(religions.isResumed());
		// Asking past the top of the stack throws NullPointerException rather than returning null.
		try {
			activity.getControllerAtIndex(2);
			fail();
		} catch (NullPointerException expected) {
		}
		activity.popFragment();
		AppRunner.settle();
		assertSame(home, activity.getCurrentVisibleFragment());
		assertTrue(home.isResumed());

		activity.pushFragment(new SocialViewController());
		activity.pushFragment(new ZakirViewController());
		// popToRootViewController drops both pushed screens, leaving Home alone and resumed.
		activity.popToRootViewController(true);
		AppRunner.settle();
		assertEquals(1, activity.getFragmentControllers().size());
		assertTrue(home.isResumed());

		FavouriteViewController favourites = new FavouriteViewController();
		// setRootViewController replaces the whole stack with the new fragment.
		activity.setRootViewController(favourites);
		AppRunner.settle();
		assertEquals(1, activity.getFragmentControllers().size());
		assertTrue(favourites.isResumed());

		TextView overlay = new TextView(activity);
		// addView puts the view straight into the content view, and removeView takes it out again.
		activity.addView(overlay);
		assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
		activity.removeView(overlay);
		assertEquals(null, overlay.getParent());
	}
}
