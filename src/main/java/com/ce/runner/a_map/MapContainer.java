/*
 * A layout that holds a map inside a ScrollView: for each touch except a finger lift, it asks the
 * given ScrollView not to intercept, and it hands interception back on ACTION_UP. setScrollView
 * has to be called before the first touch reaches this layout.
 */
package com.ce.runner.a_map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zhy.autolayout.AutoRelativeLayout;

public class MapContainer extends AutoRelativeLayout {
	private ScrollView scrollView;

	public MapContainer(Context context) {
		super(context);
	}

	public MapContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// 当手指松开时，让父ScrollView重新拿到触摸权。
				scrollView.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				// 通知父控件不要干扰
				scrollView.requestDisallowInterceptTouchEvent(true);
				break;
		}
		// Returning false leaves events flowing to the children, such as the map, instead of
		// taking them here.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes any touch that reaches this layout itself, so the gesture is not passed on to
		// the parent.
		return true;
	}

}
