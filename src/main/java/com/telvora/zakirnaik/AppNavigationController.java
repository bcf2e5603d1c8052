/*
 * Runs the main activity: it puts the home screen at the root of the navigation stack, attaches a
 * right-side sliding menu and sends menu picks to ChangeViewController or to the email and share
 * helpers. Two interstitial ads are loaded; one shows on back navigation to the home screen, the
 * other on a five-minute timer. The timer fires on its own thread and reaches the UI thread
 * through Timer_Tick, while inbackground, set in onResume and onPause, stops the timed ad from
 * showing while paused. The search field is built in onCreateOptionsMenu and passes submitted
 * queries to the home controller.
 */
package com.telvora.zakirnaik;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ui.navigationcontroller.ChangeViewController;
import com.ui.navigationcontroller.SideMenuController;
import com.ui.navigationcontroller.UINavigationController;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class AppNavigationController extends UINavigationController {

	SideMenuController sliderMenu;
	ChangeViewController changeViewController;
	HomeViewController homeViewController;
	String videoId = "";
	Activity activity;
	private SlidingMenu menu;
	private InterstitialAd interstitial;
	private InterstitialAd interstitialInterval;
	private Timer myTimer;
	AdRequest adRequest;
	boolean inbackground = false;

	/**
	 * Posted to the UI thread by TimerMethod, since showing an ad works with views.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			AppNavigationController.this.displayIntervalInterstitial();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_navigation_controller);
		this.activity = this;
		ApplicationContext.setContext(this.activity);

		// Colours the action bar; a missing colour resource is only logged and the default look
		// kept.
		try {
			ActionBar actionBar = getActionBar();
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.color.actionbar_color));

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		homeViewController = new HomeViewController();
		this.setRootViewController(homeViewController);
		changeViewController = new ChangeViewController(this);

		this.addSideMenu();
		this.initContext();

		// Two separate ad objects, so the back-to-home ad and the timed ad load and show
		// independently.
		interstitial = new InterstitialAd(this);
		interstitialInterval = new InterstitialAd(this);

		// The back-navigation ad uses an inline unit id; the timed ad takes its id from string
		// resources.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		interstitialInterval
				.setAdUnitId(getString(R.string.banner_ad_interval));

		// Create ad request.
		adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitialInterval.loadAd(adRequest);

		// Delay 0 fires at once, then every 60000 × 5 = 300000 ms, five minutes; a tick that finds
		// the ad not loaded shows nothing and only requests a new load.
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}

		}, 0, 60000 * 5);

	}

	private void TimerMethod() {
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the UI
		// through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick);
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;

	}

	@Override
	public void onBackPressed() {
		// The pop runs 50 ms after super, so the check looks at the fragment that it leaves on top:
		// the one below the top. Back on Home alone pops nothing and closes the app.
		boolean toHome = fragments.size() > 1
				&& fragments.get(fragments.size() - 2) instanceof HomeViewController;
		super.onBackPressed();
		if (toHome) {
			displayInterstitial();
		}
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void displayIntervalInterstitial() {
		// If Ads are loaded and the app is in the foreground, show Interstitial else show nothing.
		if (interstitialInterval.isLoaded() && !inbackground) {
			interstitialInterval.show();
		}

		// A new load is requested after every tick, shown or not, so the next tick has a fresh ad
		// to try.
		adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialInterval.loadAd(adRequest);

	}

	/**
	 * Set by showMenu; invalidateOptionsMenu then makes onCreateOptionsMenu run again and read the
	 * new value.
	 */
	boolean showSearch = false;

	public void showMenu(boolean flag) {
		showSearch = flag;
		invalidateOptionsMenu();

	}

	public boolean onCreateOptionsMenu(Menu m) {
		getMenuInflater().inflate(R.menu.main_activity_actions, m);

		// Only hiding is needed, because each rebuild inflates the items afresh from the menu
		// resource.
		if (!showSearch)
			m.getItem(0).setVisible(showSearch);

		// SearchView and SearchManager need API 11, Honeycomb, or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) m.findItem(R.id.search)
					.getActionView();
			searchView.setSearchableInfo(searchManager
					.getSearchableInfo(getComponentName()));

			searchView
					.setOnCloseListener(new android.widget.SearchView.OnCloseListener() {

						@Override
						public boolean onClose() {
							// Lets the home controller drop its search; returning false keeps the
							// view's own close behaviour.
							homeViewController.searchCancel();
							return false;
						}
					});

			searchView
					.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {

						@Override
						public boolean onQueryTextChange(String newText) {
							// Returning true consumes each keystroke, so nothing searches until
							// submit.
							return true;
						}

						@Override
						public boolean onQueryTextSubmit(String query) {
							// Returning false lets the SearchView also carry out its default
							// submit action after the home controller gets the query.
							homeViewController.search(query, true);
							return false;
						}
					});

		}
		return super.onCreateOptionsMenu(m);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		switch (item.getItemId()) {

		// This item opens or closes the sliding menu rather than a settings screen.
		case R.id.action_settings:
			if (menu.isMenuShowing())
				menu.toggle(false);
			else
				menu.showMenu(true);
			break;

		default: {
			b = super.onOptionsItemSelected(item);
		}
		}
		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inbackground = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read by displayIntervalInterstitial, so a tick while paused skips showing but still
		// reloads.
		inbackground = true;
	}

	@Override
	protected void onDestroy() {
		// The timer would otherwise go on firing on this activity after it is gone.
		myTimer.cancel();
		super.onDestroy();
	}

	private void initContext() {

	}

	public void addSideMenu() {
		// 100 dp in pixels, e.g. 300 px at density 3.0; touches within that margin of the screen
		// edge can drag the menu open.
		int marginThreshold = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
						.getDisplayMetrics());
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadowright);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setTouchmodeMarginThreshold(marginThreshold);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);
		sliderMenu = new SideMenuController();
		// The menu's list lives in SideMenuController, placed into the menu_frame layout the
		// sliding menu has just set.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, sliderMenu).commit();
	}

	public void menuItemClicked(ListView parent, int position, long id) {

		// Closes the menu first, without animation, then acts on the picked row.
		if (menu.isMenuShowing())
			menu.toggle(false);
		// Positions 0 to 5 switch screens, 6 sends email and 7 shares the app; any other position
		// only closes the menu.
		switch (position) {

		case 0:
			this.changeViewController.showHomeViewController();
			break;

		case 1:
			this.changeViewController.showFavouriteViewController();
			break;

		case 2:
			this.changeViewController.showBookViewController();
			break;

		case 3:
			this.changeViewController.showRelgionViewController();
			break;

		case 4:
			this.changeViewController.showSocialViewController();
			break;
			
		case 5:
			this.changeViewController.showZakirViewController();
			break;
			
		case 6:
			Utility.sendEmail(activity);
			break;
			
		case 7:
			Utility.shareApp(activity);
			break;

		}

	}

}
