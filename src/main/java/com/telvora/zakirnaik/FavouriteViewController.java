/*
 * Shows the videos saved as favourites in a list, with a banner ad below it. The inner adapter
 * reads the favourites from DatabaseManager once, when it is built, and keeps its own list.
 * Tapping a row plays the video, and the row's option icon opens a dialog to play, share or delete
 * it. Deleting removes the record from the database, then reloads the adapter's list and redraws
 * it, so the list and the database agree again. The ad is loaded when the view is first inflated
 * and then follows the fragment's pause, resume and destroy calls.
 */
package com.telvora.zakirnaik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ui.navigationcontroller.UIBaseFragment;
import com.telvora.db.DatabaseManager;

import java.util.ArrayList;

public class FavouriteViewController extends UIBaseFragment {

	/**
	 * Set in onAttach, before onCreateView uses it to build the adapter and to check the
	 * connection; it is also the context for every dialog, toast and database call in this class.
	 */
	Activity mActivity;
	VideoAdapter videoAdapter;
	ListView videoListView;
	private AdView mAdView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// A non-null view from the base class is reused as it stands, so the adapter, list and ad
		// are built only once per inflated view.
		if (v == null) {

			v = inflateView(inflater, R.layout.favourite_view_controller,
					container, false);

			videoListView = (ListView) v.findViewById(R.id.videoListView);
			// Building the adapter runs its first database read, so the list is filled before it
			// is attached.
			videoAdapter = new VideoAdapter(mActivity);
			videoListView.setAdapter(videoAdapter);

			this.initControls();

			// Look up the AdView as a resource and load a request.
			mAdView = (AdView) v.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			// Gone the ad view if not connnected to internet
			if (!Utility.isConnected(mActivity)) {
				mAdView.setVisibility(View.GONE);
			}
		}

		return v;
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

	@Override
	public void onPause() {
		super.onPause();
		// mAdView stays null until onCreateView has inflated the layout, so lifecycle calls that
		// come before that are skipped here and in onResume and onDestroy.
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		
		// Hide the loader
		Utility.hideLoader();
		
		// This screen hides the navigation menu; the home screen shows it again in its own
		// onResume.
		if (getNavigationController() != null) {
			((AppNavigationController) getNavigationController())
					.showMenu(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	private void initControls() {
	}

	// Video Adapter For showing
	public class VideoAdapter extends BaseAdapter {

		private Context context;
		/**
		 * The adapter's own copy of the favourites; getCount, getItem and the click handlers all
		 * index into it, and only setList replaces it.
		 */
		ArrayList<Video2> videos;

		public VideoAdapter(Context context) {
			this.context = context;
			setList();
		}

		private void setList() {
			videos = DatabaseManager.sharedInstance(context).getFavVideos();
		}

		public int getCount() {
			return videos.size();
		}

		public Video2 getItem(int position) {
			return videos.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated and its three child views are cached in a
			// ViewHolder tag, and a recycled row reuses that holder, so the text, image and both
			// listeners are set again on every call.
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

			holder.titleTxt.setText(videos.get(position).getTitle());
			String thumb = videos.get(position).getThumbUrl();
			FAImageLoader.sharedInstance(context).displayImage(thumb, holder.image);

			// The listeners are replaced on each bind, so the captured position is the one this
			// row is showing now.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utility.showLoader(context,
							"Loading...Please wait");
					Utility.playVideo(context, videos.get(position)
							.getVideoId());
				}
			});

			holder.option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showOption(videos.get(position));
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

		// The switch below depends on this order: index 0 plays, 1 shares, 2 deletes.
		String[] array = new String[] { "Play", "Share", "Delete" };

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
							// The shared link is the watch URL built from the video id, with the
							// title as the next argument and an empty string as the last.
							Utility.share(mActivity,
									"https://www.youtube.com/watch?v="
											+ video.getVideoId(), video.getTitle(), "");
							break;
						case 2:
							Toast.makeText(mActivity, "Deleted",
									Toast.LENGTH_SHORT).show();
							// Order matters: the record is removed first, then setList re-reads
							// the database and notifyDataSetChanged redraws, so the deleted row
							// disappears.
							DatabaseManager.sharedInstance(mActivity).deleteVideo(video.getVideoId());
							videoAdapter.setList();
							videoAdapter.notifyDataSetChanged();
							break;
						}
					}
				});
		builder.setCancelable(true);

		builder.show();
	}

}
