/*
 * Shows the side navigation menu as a list whose rows pair a drawable from a fixed icon table with
 * a title from the menu_items_array string resource. The fragment builds its adapter once the
 * activity exists, and the adapter reads the shared title list and icon table each time it draws a
 * row. A tap records the row as selected, redraws the list so the highlight moves, and hands the
 * click to the hosting activity, which must be an AppNavigationController.
 */
package com.ui.navigationcontroller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvora.zakirnaik.AppNavigationController;
import com.telvora.zakirnaik.R;

import java.util.ArrayList;

public class SideMenuController extends ListFragment{

	/**
	 * Index of the highlighted row. It starts at 0, so the first entry is highlighted before any
	 * tap.
	 */
	int pos = 0;
	public MenuAdapter adapter;
	/**
	 * Static, so every instance shares one table; it is rebuilt on each setMenuItems call.
	 */
	protected static int[] MENU_ICONS = null;
	Resources res = null;
	String[] MENU_TITLES_EN = null;
	ArrayList<String> list;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		return inflater.inflate(R.layout.side_menu, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The resources and the adapter must exist before setMenuItems, which reads the first and
		// installs the second.
		res = this.getResources();
		adapter = new MenuAdapter(context);
		setMenuItems();
	}

	public void setPosition(int position) {
		pos = position;
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {

		setPosition(position);
		adapter.notifyDataSetChanged();
		AppNavigationController controller = (AppNavigationController) getActivity();
		controller.menuItemClicked(lv, position, id);

	}

	/**
	 * Rebuilds the title list from resources and redraws the rows with it.
	 */
	public void updateMenu() {
		setMenuItems();
		adapter.notifyDataSetChanged();
	}

	private void setMenuItems() {

		// Icons pair with titles by position, so the string array must not hold more than these
		// eight entries, or getView indexes past the end of this table.
		MENU_ICONS = new int[]{
				R.drawable.home_ic, 
				R.drawable.media_icon,
				R.drawable.aboutus_icon,
				R.drawable.star, 
				R.drawable.media,
				R.drawable.profile_icon,
				R.drawable.feedback_icon, 
				R.drawable.share_ic
		};

		MENU_TITLES_EN = res.getStringArray(R.array.menu_items_array);

		list = new ArrayList<String>();
		for (int i = 0; i < MENU_TITLES_EN.length; i++) {
			list.add(MENU_TITLES_EN[i]);
		}

		setListAdapter(adapter);
	}


	private class MenuAdapter extends BaseAdapter {

		private Context context;

		public MenuAdapter(Context _context) {
			context = _context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = layoutInflater.inflate(R.layout.side_menu_row, parent, false);
				holder = new ViewHolder();

				holder.selectView = convertView.findViewById(R.id.selectView);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.row_title);

				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Recycled rows keep whatever state they last had, so both branches set the marker and
			// the background explicitly.
			if(pos == position){

				holder.selectView.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(R.color.side_item_color_select);

			}else{

				holder.selectView.setVisibility(View.INVISIBLE);
				convertView.setBackgroundResource(R.color.side_item_color);
			}

			holder.icon.setBackgroundResource(MENU_ICONS[position]);
			holder.title.setText(list.get(position));

			return convertView;
		}

	}

	private class ViewHolder {
		protected View selectView;
		protected ImageView icon;
		protected TextView title;
		
	}
}
