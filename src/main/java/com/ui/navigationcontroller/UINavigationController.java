/*
 * Activity that keeps its own stack of fragments and shows the top one in the mainLayout
 * container, replacing the container's fragment on each push or pop. Back presses, activity
 * results and context-menu closes go to the fragment on top, which must be a UIBaseFragment. With
 * one fragment left, back finishes the activity. Popping calls onClearView on the leaving fragment
 * so it drops its cached view. The stack is created in onCreate, so push and pop calls must come
 * after it.
 */
package com.ui.navigationcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.telvora.zakirnaik.R;

import java.util.Stack;

public class UINavigationController extends FragmentActivity {
	
	/**
	 * Mirrors what has been shown in mainLayout, from bottom to top. Index 0 is the root that
	 * popToRootViewController keeps.
	 */
	protected Stack<Fragment> fragments;
	View contentView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragments = new Stack<Fragment>();
	}
	
	@Override
	public void setContentView(int layoutResID) {
	    super.setContentView(layoutResID);
	    // addView and removeView cast this view to FrameLayout, so they work only after this
	    // overload has run.
	    contentView = getWindow().getDecorView().findViewById(android.R.id.content);
	}
	
	@Override
	public void onBackPressed() {
		
		if (fragments.size() == 1) {
			closeDialog();
		} else {
			UIBaseFragment baseFrag = (UIBaseFragment) fragments.lastElement();
			boolean val =baseFrag.onBackPressed();
			if (val)
			{
				popFragment();
			}
		}
		
	}
	
	public void closeDialog(){
		finish();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// lastElement throws NoSuchElementException when the stack is empty.
		UIBaseFragment baseFrag = (UIBaseFragment) fragments.lastElement();
		baseFrag.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
		UIBaseFragment baseFrag = (UIBaseFragment) fragments.lastElement();
		baseFrag.onContextMenuClosed(menu);
	}
	
	@Override
	protected void onDestroy() {
		contentView = null;
		super.onDestroy();
	}


	public void setRootViewController(UIBaseFragment fragment){
		if (fragments == null) 
		{
			return;
		}
		
		// Clears every cached view, top first, before emptying the stack and pushing the new root.
		for (int i = fragments.size(); i > 0; i--)
		{
			((UIBaseFragment) fragments.elementAt(i - 1)).onClearView();
		}
		
		for (int i = fragments.size(); i > 0; i--)
		{
			fragments.pop();
		}
		fragments.clear();
		
		pushFragment(fragment,false);
	}
	
	public Fragment getCurrentVisibleFragment(){
		// An empty stack makes this index -1, and the lookup throws.
		return fragments.get(fragments.size() - 1);
	}
	
	public Fragment getControllerAtIndex(int index){
		
		// Negative indexes are not checked here and fail inside Stack.get instead.
		if (index >= fragments.size()) {
			throw new NullPointerException("Index out " + index + " of bounds");
		}else{
			return fragments.get(index);	
		}	
	}
	
	public Stack<Fragment> getFragmentControllers(){
		return fragments;
	}
	
	
	public void addView(View v){
		((FrameLayout)contentView).addView(v);
	}
	
	public void removeView(View v){
		((FrameLayout)contentView).removeView(v);
	}
	
	public void pushFragment(Fragment fragment) {
		pushFragment(fragment, true);
	}
	
	public void pushFragment(Fragment fragment, Boolean animated) {
		pushFragment(fragment, animated, true);
	}
	
	/**
	 * With shouldAdd false, the fragment is shown but not recorded, so the stack's top stays as it
	 * was.
	 */
	public void pushFragment(Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		
		if (shouldAdd) 
		{
			fragments.push(fragment);
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.mainLayout, fragment);
		ft.commit();
	}
	
	public void popFragment() {
		popFragment(true);
	}

	public void popFragment(Boolean animated) {
		
		Handler handler = new Handler();
		// Runs 50 ms later. The second-from-top entry is read before the pop because it becomes
		// the new top.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Pops only when at least two entries exist, so the root is never removed here.
				if (fragments.size() - 2 >= 0) {
					((UIBaseFragment) getCurrentVisibleFragment()).onClearView();
					 
					Fragment fragment = fragments.elementAt(fragments.size() - 2);
					fragments.pop();
					 
					FragmentManager fragmentManager = getSupportFragmentManager();
					
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.replace(R.id.mainLayout, fragment);
					ft.commit();
				} 

			}
		}, 50);
		
		
	}

	public void popToRootViewController(Boolean animated){
		
		if (fragments.size() == 0) {
			return;
		}
		
		Fragment fragment = fragments.elementAt(0);
		
		int i = 0;
		// Example: with four entries, indexes 3, 2 and 1 are cleared and popped, leaving only the
		// root to show.
		for (i = fragments.size(); i > 1; i--)
		{
			((UIBaseFragment) fragments.elementAt(i - 1)).onClearView();
		}
		
		for (i = fragments.size(); i > 1; i--)
		{
			fragments.pop();
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		if (animated) {
			ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
		}
		
		ft.replace(R.id.mainLayout, fragment);
		ft.commit();

	}
	
	public void restart(){
		// After 300 ms, finishes this activity and starts the package's launch activity in a new
		// task, with transition animations turned off.
		new Handler().postDelayed(new Runnable() {
			 
			@Override
	         public void run() {
	 
	 
	        	 Intent i = getApplicationContext().getPackageManager().
	        			 getLaunchIntentForPackage(getApplicationContext().getPackageName());
	        	 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	 overridePendingTransition(0, 0);
	        	 finish();
	        	 overridePendingTransition(0, 0);
	             startActivity(i);
	         }
	 
	       }, 300);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
