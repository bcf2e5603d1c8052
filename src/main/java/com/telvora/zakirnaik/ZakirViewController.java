/*
 * Shows the profile screen. On More it opens an InfoDialog built with the host activity from
 * onAttach and the profile title and description strings. Each resume hides the side menu.
 */
package com.telvora.zakirnaik;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ui.navigationcontroller.UIBaseFragment;

/**
 * The profile: a heading, a picture, a short text, and More, which shows InfoDialog.
 */
public class ZakirViewController extends UIBaseFragment {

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
		// The layout is inflated and More is wired only when the base class returns no view, so
		// later calls keep the existing view.
		if (v == null) {
			v = inflateView(inflater, R.layout.profile_view_controller, container, false);
			v.findViewById(R.id.moreBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The dialog takes mActivity, so onAttach must have run before the first tap.
					new InfoDialog(mActivity, getString(R.string.profile_info_title),
							getString(R.string.profile_info_desc)).show();
				}
			});
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getNavigationController() != null) {
			((AppNavigationController) getNavigationController()).showMenu(false);
		}
	}
}
