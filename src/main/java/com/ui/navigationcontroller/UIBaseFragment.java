/*
 * Base fragment for screens on a UINavigationController stack. A subclass that inflates through
 * inflateView keeps its view cached, so when the stack shows it again, onCreateView returns that
 * same view. Otherwise, content loading is deferred to onLoadContent until just after creation.
 * onClearView drops the cache and the controller reference when the controller takes the screen
 * off the stack, and onBackPressed lets a screen refuse to be popped.
 */
package com.ui.navigationcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

public class UIBaseFragment extends Fragment {

	private UINavigationController navigationController;
	private View currentView;

	public UIBaseFragment() {
		super();
		currentView = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must be a UINavigationController, or this cast throws.
		navigationController = (UINavigationController) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (getCurrentView() != null) {
			// Reuse the cached view after detaching it from its old parent
			try
			{
				((ViewGroup)getCurrentView().getParent()).removeView(getCurrentView());
			}catch (Exception e) {
				// A view with no parent makes the removal throw here, but the cached view is still
				// returned.
				e.printStackTrace();
			}
			return getCurrentView();
		} else {
			final Bundle instance = savedInstanceState;
			// Posted 10 ms later on the current thread's looper, so onLoadContent runs after this
			// method returns; it is skipped if the fragment has no view by then.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try
					{
						if (getView() != null) 
						{
							onLoadContent(instance);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 10);
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getView() != null) {
			getView().getRootView().invalidate();
		}
	}

	public void onLoadContent(Bundle savedInstanceState) {

	}

	/**
	 * Returning true lets the navigation controller pop this screen; an override can return false
	 * to keep it.
	 */
	public boolean onBackPressed() {
		return true;
	}
	
	 @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	public void onClearView() {
		currentView = null;
		navigationController = null;
		System.gc();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onContextMenuClosed(Menu menu) {

	}

	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}

	public View inflateView(LayoutInflater inflater, int resource,
			ViewGroup container, boolean attachToRoot) {
		View v = inflater.inflate(resource, container, false);
		this.setCurrentView(v);
		return v;
	}

	public UINavigationController getNavigationController() {
		return navigationController;
	}

}
