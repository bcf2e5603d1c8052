/*
 * Shows the links screen. The YouTube button opens the channel URL from resources in a viewer, and
 * the TV button asks the host activity's changeViewController to show PeaceTvViewController. The
 * activity kept from onAttach is cast to AppNavigationController, so that cast fails in any other
 * activity.
 */
package com.telvora.zakirnaik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ui.navigationcontroller.UIBaseFragment;

/**
 * The channel's links, and the TV channel's screen.
 */
public class SocialViewController extends UIBaseFragment {

	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Listeners are attached only when the base class supplies no view, so a retained view is
		// reused without being wired again.
		if (v == null) {
			v = inflateView(inflater, R.layout.social_view_controller, container, false);
			v.findViewById(R.id.youtubeBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getString(R.string.social_youtube_url))));
				}
			});
			v.findViewById(R.id.tvBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					((AppNavigationController) mActivity).changeViewController
							.showPeaceTvViewController();
				}
			});
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming hides the side menu whenever a navigation controller is attached.
		if (getNavigationController() != null) {
			((AppNavigationController) getNavigationController()).showMenu(false);
		}
	}
}
