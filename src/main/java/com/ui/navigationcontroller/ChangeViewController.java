/*
 * Routes menu selections to screens on the app's navigation controller. Each show method checks
 * the type of the fragment on top of the stack and pushes a fresh instance of that screen unless
 * one is already showing, so repeated taps on the same item do not stack duplicates. The home case
 * pops back to the stack's root instead of pushing.
 */
package com.ui.navigationcontroller;

import com.telvora.zakirnaik.AppNavigationController;
import com.telvora.zakirnaik.BookViewController;
import com.telvora.zakirnaik.FavouriteViewController;
import com.telvora.zakirnaik.HomeViewController;
import com.telvora.zakirnaik.PeaceTvViewController;
import com.telvora.zakirnaik.RelgionViewController;
import com.telvora.zakirnaik.RelgionViewDetailController;
import com.telvora.zakirnaik.SocialViewController;
import com.telvora.zakirnaik.ZakirViewController;

public class ChangeViewController {

	/**
	 * Navigation controller whose stack every show method reads and changes. It is set once in the
	 * constructor and is not null-checked, so a null argument fails on the first show call.
	 */
	AppNavigationController controller;
	
	public ChangeViewController(AppNavigationController _controller) {
		controller = _controller;
	}
	
	/**
	 * Home is reached by unwinding to the root instead of growing the stack.
	 */
	public void showHomeViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof HomeViewController)) {
			controller.popToRootViewController(false);
		}
	}
	
	public void showRelgionViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof RelgionViewController)) {
			controller.pushFragment(new RelgionViewController(), false);
		}
	}
	
	/**
	 * The guard checks only the type, so if a detail screen is already on top, a call with a
	 * different index changes nothing.
	 */
	public void showRelgionViewDetailController(int index){
		if (!(controller.getCurrentVisibleFragment() instanceof RelgionViewDetailController)) {
			controller.pushFragment(new RelgionViewDetailController(index), false);
		}
	}
	
	public void showSocialViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof SocialViewController)) {
			controller.pushFragment(new SocialViewController(), false);
		}
	}
	
	public void showZakirViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof ZakirViewController)) {
			controller.pushFragment(new ZakirViewController(), false);
		}
	}
	
	public void showFavouriteViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof FavouriteViewController)) {
			controller.pushFragment(new FavouriteViewController(), false);
		}
	}
	
	public void showPeaceTvViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof PeaceTvViewController)) {
			controller.pushFragment(new PeaceTvViewController(), false);
		}
	}
	
	public void showBookViewController(){
		if (!(controller.getCurrentVisibleFragment() instanceof BookViewController)) {
			controller.pushFragment(new BookViewController(), false);
		}
	}
}
