/*
 * Shows one religion's name and text, read from two string arrays at the index given to the
 * constructor, into the title and description views when the view is first built. Resuming hides
 * the side menu.
 */
package com.telvora.zakirnaik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.navigationcontroller.UIBaseFragment;

/**
 * One religion's title and text, at the same index in the two parallel arrays.
 */
public class RelgionViewDetailController extends UIBaseFragment {

	int index;

	public RelgionViewDetailController(int index) {
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v == null) {
			// Both arrays need an entry at index. An index past the end of either one throws
			// ArrayIndexOutOfBoundsException here.
			v = inflateView(inflater, R.layout.religion_detail_view_controller, container, false);
			((TextView) v.findViewById(R.id.titleTxt)).setText(getResources().getStringArray(
					R.array.religion_names)[index]);
			((TextView) v.findViewById(R.id.descTxt)).setText(getResources().getStringArray(
					R.array.religion_texts)[index]);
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
