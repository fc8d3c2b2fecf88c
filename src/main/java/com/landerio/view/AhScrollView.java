/*
 * A ScrollView that takes over a drag only when the drag is mostly vertical, so horizontal swipes
 * stay with its children. The down event records the start point that every later move is measured
 * from.
 */
package com.landerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AhScrollView extends ScrollView {

	private float lastX, lastY;

	public AhScrollView(Context context) {
		this(context, null);

	}

	public AhScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);

	}

	public AhScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// only intercept moves that are mainly vertical
			boolean value = super.onInterceptTouchEvent(ev);
			if (value) {
				// Distances are measured from the down point, not from the previous move. For
				// example, dx 40 and dy 15 returns false, and the child keeps the gesture.
				float deltax = ev.getX() - lastX;
				float deltay = ev.getY() - lastY;
				if (Math.abs(deltay) > Math.abs(deltax)) {
					return true;
				}
			}
			return false;

		}
		return super.onInterceptTouchEvent(ev);
	}

}
