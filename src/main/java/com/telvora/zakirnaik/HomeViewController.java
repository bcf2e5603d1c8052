/*
 * Lists a channel's videos page by page, and lets the user search them, pick one of three server
 * keys and add a video to favourites. Rows live in the shared list Utility.videos2, which the
 * adapter reads directly. MediaRequest fetches a page, and responseHandler parses the JSON into
 * Video2 objects, appends them and decides whether the loading footer stays. The footer drives
 * paging: while it is attached and no search is active, scrolling it into view sends the next
 * request with nextPageToken. Choosing a server, or cancelling a search, clears the list and
 * restarts from the first page.
 */
package com.telvora.zakirnaik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ui.navigationcontroller.UIBaseFragment;
import com.telvora.db.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeViewController extends UIBaseFragment {

	Activity mActivity;
	VideoAdapter videoAdapter;
	ListView videoListView;
	/**
	 * lastVideo holds the visible end position of the last scroll that sent a request, so each end
	 * position triggers one request; MAXIMUM_ITEMS caps paging at 500 rows.
	 */
	private int lastVideo, MAXIMUM_ITEMS = 500;
	private View mFooterView;
	TextView serever1Txt, serever2Txt, serever3Txt;
	boolean search = false;
	/**
	 * Empty means the first page. Each response that carries nextPageToken replaces it; a response
	 * without one is the last page, and paging ends with the loading footer.
	 */
	String nextPageToken = "";
	/**
	 * Requests do not read this field: getServerKey returns the key saved under "server" in
	 * AppSettings.
	 */
	public String serverKey = Utility.serverKey1;

	private AdView mAdView;

	// Handle the response from request
	ResponseHandler responseHandler = new ResponseHandler() {

		@Override
		public void requestReceived(final String response) {

			// Responses that arrive after the fragment is detached are dropped without touching
			// the views.
			if (isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Utility.hideLoader();

						try {

							// MediaRequest returns an empty string when its request fails; parsing
							// it throws here, and the catch below removes the footer, which ends
							// paging.
							JSONObject json = new JSONObject(response);
							if (json.has("nextPageToken")) {
								nextPageToken = json.getString("nextPageToken");
							} else {
								videoListView.removeFooterView(mFooterView);
							}

							JSONArray jsonArray = json.getJSONArray("items");
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObject = jsonArray
										.getJSONObject(i);

								Video2 video = new Video2();

								// id, snippet and thumbnails.medium are required: getJSONObject
								// throws if any is missing, and the catch ends paging, while
								// videos added from earlier items stay in the list. videoId,
								// publishedAt, title and url are optional and are left unset when
								// absent.
								JSONObject jsonIDObject = jsonObject
										.getJSONObject("id");
								if (jsonIDObject.has("videoId")) {
									video.setVideoId(jsonIDObject
											.getString("videoId"));
								}

								JSONObject jsonSnippetObj = jsonObject
										.getJSONObject("snippet");
								if (jsonSnippetObj.has("publishedAt")) {
									video.setUploaded(jsonSnippetObj
											.getString("publishedAt"));
								}

								if (jsonSnippetObj.has("title")) {
									video.setTitle(jsonSnippetObj
											.getString("title"));
								}

								JSONObject jsonMediumObj = jsonSnippetObj
										.getJSONObject("thumbnails")
										.getJSONObject("medium");
								if (jsonMediumObj.has("url")) {
									video.setThumbUrl(jsonMediumObj
											.getString("url"));
								}

								// Appends to the shared list, so each page extends the rows
								// already shown rather than replacing them.
								Utility.videos2.add(video);
							}

							videoAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							videoListView.removeFooterView(mFooterView);
						} finally {
							// With ten results per page, 50 pages bring the size to 500, the
							// footer is removed and paging stops.
							if(MAXIMUM_ITEMS == Utility.videos2.size()){
								videoListView.removeFooterView(mFooterView);
							}
							
							// A search result is treated as a single page: the footer is removed,
							// and the user gets either a toast for an empty result or a hidden
							// keyboard.
							if (search) {
								if (Utility.videos2.size() == 0) {
									Toast.makeText(mActivity, "No Record Found",
											Toast.LENGTH_SHORT).show();
								} else {
									Utility.hideKeyboard(mActivity);
								}
								
								videoListView.removeFooterView(mFooterView);
							}
						}
					}
				});
			}
		}
	};

	public String getServerKey() {
		// Reads the key saved by setServerNo or setServerTxt, so a chosen server is still used
		// after a restart.
		return AppSettings.sharedInstance().getString("server");
	}

	public void setServerKey(String serverKey) {
		this.serverKey = serverKey;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mActivity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		if (v == null) {

			ApplicationContext.setContext(getActivity());
			// A new view starts again from page 1.
			Utility.videos2.clear();

			v = inflateView(inflater, R.layout.home_view_controller, container,
					false);

			serever1Txt = (TextView) v.findViewById(R.id.serever1Txt);
			serever2Txt = (TextView) v.findViewById(R.id.serever2Txt);
			serever3Txt = (TextView) v.findViewById(R.id.serever3Txt);

			// The footer is both the loading indicator and the paging switch: onScroll requests
			// more only while it is attached, and the response handler removes it to stop paging.
			mFooterView = LayoutInflater.from(mActivity).inflate(
					R.layout.loading_view, null);
			videoListView = (ListView) v.findViewById(R.id.videoListView);
			videoListView.addFooterView(mFooterView, null, false);

			videoAdapter = new VideoAdapter(mActivity);
			videoListView.setAdapter(videoAdapter);

			// 0 is treated as no saved choice: server 1's key is used and saved, but server_no is
			// not saved and no label is made bold. Saved values 1 to 3 go through setServerNo, and
			// any other value changes nothing.
			int serverNo  = AppSettings.sharedInstance().getInt("server_no");
			if(serverNo == 0){
				this.setServerKey(Utility.serverKey1);
				AppSettings.sharedInstance().saveString("server", Utility.serverKey1);
			}else{
				//Set server no
				this.setServerNo(serverNo);
			}
			
			this.initControls();

			// Look up the AdView as a resource and load a request.
			mAdView = (AdView) v.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			// Gone the ad view if not connnected to internet
			if (!Utility.isConnected(mActivity)) {
				mAdView.setVisibility(View.GONE);
			}

			// No request is sent here; the first page is requested by onScroll once the list lays
			// out with only the footer visible, and the response handler hides this loader.
			Utility.showLoader(mActivity,
					"Loading...Please wait");

		}

		return v;
	}
	
	/**
	 * Restores a saved choice at start-up: saves the matching key under "server" and makes that
	 * label bold, without clearing the list or sending a request. Keys outside 1 to 3 do nothing.
	 */
	private void setServerNo(int key){
		switch (key) {
		case 1:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey1);

			serever1Txt.setTypeface(null, Typeface.BOLD);
			serever2Txt.setTypeface(null, Typeface.NORMAL);
			serever3Txt.setTypeface(null, Typeface.NORMAL);

			break;
			 
		case 2:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey2);

			serever1Txt.setTypeface(null, Typeface.NORMAL);
			serever2Txt.setTypeface(null, Typeface.BOLD);
			serever3Txt.setTypeface(null, Typeface.NORMAL);
			
			break;

		case 3:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey3);
			
			serever1Txt.setTypeface(null, Typeface.NORMAL);
			serever2Txt.setTypeface(null, Typeface.NORMAL);
			serever3Txt.setTypeface(null, Typeface.BOLD);
			
			break;
		}
	}

	/**
	 * Handles a tap on a server label. Besides what setServerNo does, it saves the number under
	 * "server_no" and then calls searchCancel; the key is saved first, so the reload from page one
	 * reads the new key through getServerKey.
	 */
	private void setServerTxt(int key) {
		switch (key) {
		case 1:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey1);
			AppSettings.sharedInstance().saveInt("server_no", 1);
			
			serever1Txt.setTypeface(null, Typeface.BOLD);
			serever2Txt.setTypeface(null, Typeface.NORMAL);
			serever3Txt.setTypeface(null, Typeface.NORMAL);

			searchCancel();
			break;

		case 2:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey2);
			AppSettings.sharedInstance().saveInt("server_no", 2);
			
			serever1Txt.setTypeface(null, Typeface.NORMAL);
			serever2Txt.setTypeface(null, Typeface.BOLD);
			serever3Txt.setTypeface(null, Typeface.NORMAL);
			
			searchCancel();
			break;

		case 3:
			AppSettings.sharedInstance().saveString("server", Utility.serverKey3);
			AppSettings.sharedInstance().saveInt("server_no", 3);
			
			serever1Txt.setTypeface(null, Typeface.NORMAL);
			serever2Txt.setTypeface(null, Typeface.NORMAL);
			serever3Txt.setTypeface(null, Typeface.BOLD);
			
			searchCancel();
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (isAdded()) {
			// Hide the loader
			Utility.hideLoader();
		}

		// The home screen shows the navigation menu, which the favourites screen hides.
		if (getNavigationController() != null) {
			((AppNavigationController) getNavigationController())
					.showMenu(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadContent(Bundle savedInstanceState) {
		super.onLoadContent(savedInstanceState);

		this.initContext();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initContext() {
	}

	// * Init various ui controls
	private void initControls() {

		serever1Txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setServerTxt(1);
			}
		});

		serever2Txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setServerTxt(2);
			}
		});

		serever3Txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setServerTxt(3);
			}
		});

		videoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging is off while a search is active, and once the loading footer is gone.
				if (!search && videoListView.getFooterViewsCount() > 0) {

					// lastItem is one past the last visible position. With an empty list and only
					// the footer on screen, the three values are 0, 1 and 1, so lastItem 1 equals
					// the total; with ten rows and the footer, scrolling to the bottom gives 11 of
					// 11.
					int lastItem = firstVisibleItem + visibleItemCount;
					// The lastVideo check stops repeated onScroll calls at the same end position
					// from sending the same page twice; it moves on only after more rows have been
					// appended.
					if (lastItem == totalItemCount && lastVideo != lastItem) {
						lastVideo = lastItem;
						if (Utility.isConnected(mActivity)) {
							// false selects the paging URL; nextPageToken is the token from the
							// previous response, or empty for page one.
							new MediaRequest(responseHandler, false,
									getServerKey())
									.execute(nextPageToken);
						} else {
							Toast.makeText(mActivity,
									"Internet connection lost",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

	}

	// Video Adapter For showing
	public class VideoAdapter extends BaseAdapter {

		private Context context;

		public VideoAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return Utility.videos2.size();
		}

		public Video2 getItem(int position) {
			return Utility.videos2.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.item_new, parent, false);
				holder = new ViewHolder();

				holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.option = (ImageView) convertView.findViewById(R.id.option);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleTxt.setText(Utility.videos2.get(position).getTitle());
			String thumb = Utility.videos2.get(position).getThumbUrl();
			FAImageLoader.sharedInstance(context).displayImage(thumb, holder.image);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utility.showLoader(context,
							"Loading...Please wait");
					Utility.playVideo(context, Utility.videos2.get(position)
							.getVideoId());
				}
			});

			holder.option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showOption(Utility.videos2.get(position));
				}
			});

			return convertView;
		}

		private class ViewHolder {

			protected TextView titleTxt;
			protected ImageView image;
			protected ImageView option;
		}
	}

	public void showOption(final Video2 video) {

		// Indices 0 to 2 match the switch below: play, share, favourite.
		String[] array = new String[] { "Play", "Share", "Make Favourite" };

		AlertDialog.Builder builder = new AlertDialog.Builder(
				mActivity);
		builder.setTitle("Choose").setItems(array,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						switch (which) {
						case 0:
							Utility.showLoader(mActivity,
									"Loading...Please wait");
							Utility.playVideo(mActivity, video.getVideoId());
							break;
						case 1:
							Utility.share(mActivity,
									"https://www.youtube.com/watch?v="
											+ video.getVideoId(), video.getTitle(), "");
							break;
						case 2:
							Toast.makeText(mActivity, "Favourited",
									Toast.LENGTH_SHORT).show();
							// The toast is shown before the database write, and this list is not
							// changed; the favourites screen reads the record when its adapter is
							// built.
							DatabaseManager.sharedInstance(mActivity).makeFavouriteVideo(video);
							break;
						}
					}
				});
		builder.setCancelable(true);

		builder.show();
	}

	/**
	 * Clears the rows and sends one search request, with the text as the second execute argument;
	 * the response handler then ends paging and reports an empty result. When offline, only the
	 * keyboard is hidden and a toast is shown.
	 */
	public void search(String text, boolean search) {
		Utility.hideKeyboard(mActivity);
		if (Utility.isConnected(mActivity)) {
			// search stays true until searchCancel, which keeps scroll paging off.
			this.search = search;
			Utility.videos2.clear();
			videoAdapter.notifyDataSetChanged();
			Utility.showLoader(mActivity, "Searching...");
			new MediaRequest(responseHandler, true, getServerKey()).execute(nextPageToken,
					text);
		} else {
			Toast.makeText(mActivity, "Internet connection lost",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Leaves search mode and reloads the channel list from page one with the current server key.
	 * When offline, the list is still cleared but no request is sent, and the footer stays as it
	 * was.
	 */
	public void searchCancel() {
		this.search = false;
		Utility.hideKeyboard(mActivity);
		Utility.videos2.clear();
		videoAdapter.notifyDataSetChanged();
		if (Utility.isConnected(mActivity)) {
			// The token is reset only when a request is about to be sent. The footer alone is then
			// in view: lastVideo keeps the scroll listener from requesting this page a second time,
			// and the footer is added once.
			nextPageToken = "";
			lastVideo = 1;
			videoListView.removeFooterView(mFooterView);
			videoListView.addFooterView(mFooterView, null, false);
			new MediaRequest(responseHandler, false, getServerKey())
					.execute(nextPageToken);
		} else {
			Toast.makeText(mActivity, "Internet connection lost",
					Toast.LENGTH_SHORT).show();
		}
	}
}
