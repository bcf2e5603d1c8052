/*
 * Shows the TV channel's screen. On first creation it inflates the layout and wires the Watch
 * button to open the site URL from resources with an ACTION_VIEW intent. Each resume hides the
 * side menu of the hosting navigation controller.
 */
package com.telvora.zakirnaik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ui.navigationcontroller.UIBaseFragment;

/**
 * The TV channel: a short text and a Watch button that opens its site.
 */
public class PeaceTvViewController extends UIBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated and the button wired only when the base class hands back no view,
		// so a view it already holds keeps its listener.
		if (v == null) {
			v = inflateView(inflater, R.layout.tv_view_controller, container, false);
			v.findViewById(R.id.watchBtn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getString(R.string.tv_site_url))));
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
