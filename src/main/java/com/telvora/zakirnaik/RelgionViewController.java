/*
 * Shows the religion names from a string array in a plain list. Tapping a row asks the host
 * activity's changeViewController to open the detail screen for that row's position, which indexes
 * the same array. The activity stored in onAttach supplies both the adapter's context and that
 * controller, so onAttach must run before onCreateView.
 */
package com.telvora.zakirnaik;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.navigationcontroller.UIBaseFragment;

/**
 * Lists the religions. A tapped row opens that religion's detail.
 */
public class RelgionViewController extends UIBaseFragment {

	Activity mActivity;
	ListView religionListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v == null) {
			v = inflateView(inflater, R.layout.religion_view_controller, container, false);
			religionListView = (ListView) v.findViewById(R.id.religionListView);
			religionListView.setAdapter(new ArrayAdapter<String>(mActivity,
					android.R.layout.simple_list_item_1, getResources().getStringArray(
							R.array.religion_names)));
			religionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// The row position is passed on unchanged, so the detail screen must read its
				// arrays at that same index.
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					((AppNavigationController) mActivity).changeViewController
							.showRelgionViewDetailController(position);
				}
			});
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume hides the side menu. The null check skips this while the fragment has no
		// navigation controller.
		if (getNavigationController() != null) {
			((AppNavigationController) getNavigationController()).showMenu(false);
		}
	}
}
