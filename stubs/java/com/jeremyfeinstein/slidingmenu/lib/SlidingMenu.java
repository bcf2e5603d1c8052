/*
 * Stand-in for the SlidingMenu library, which no registry here serves: a small working replacement
 * of the members that AppNavigationController calls. Attached to an activity it holds the
 * activity's content above a menu; shown, the content slides aside to uncover the menu, keeping the
 * behind offset of the content visible, dimmed by the fade degree, with the shadow at its edge.
 * The menu is always at the right: RIGHT is the one mode that it has.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int RIGHT = 1;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int marginThreshold;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private boolean showing;
	private float downX = -1;
	private boolean tapToClose;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/**
	 * Moves the activity's content into this view and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setTouchmodeMarginThreshold(int threshold) {
		marginThreshold = threshold;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.leftMargin = behindOffset;
		behind.setLayoutParams(params);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu(boolean animate) {
		setShowing(true);
	}

	public void toggle(boolean animate) {
		setShowing(!showing);
	}

	private void setShowing(boolean show) {
		showing = show;
		behind.setVisibility(show ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		above.setTranslationX(showing ? behindOffset - getWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!showing) {
			return;
		}
		canvas.save();
		canvas.clipRect(0, 0, behindOffset, getHeight());
		canvas.drawColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
		canvas.restore();
		if (shadowDrawable != null) {
			shadowDrawable.setBounds(behindOffset, 0, behindOffset + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	/**
	 * Closed, a leftward drag that starts within the margin threshold of the right edge opens it.
	 * Shown, a touch on the uncovered content closes it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (showing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tapToClose = event.getX() < behindOffset;
			}
			return tapToClose;
		}
		return handleDrag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tapToClose && event.getAction() == MotionEvent.ACTION_UP) {
			tapToClose = false;
			toggle(true);
		}
		return showing || handleDrag(event) || downX >= 0;
	}

	private boolean handleDrag(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean atEdge = getWidth() - event.getX() <= marginThreshold;
			downX = touchModeAbove == TOUCHMODE_MARGIN && atEdge ? event.getX() : -1;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downX >= 0 && downX - event.getX() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				downX = -1;
				showMenu(true);
				return true;
			}
			return false;
		default:
			downX = -1;
			return false;
		}
	}
}
