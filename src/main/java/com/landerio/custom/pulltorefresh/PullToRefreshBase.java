/*
 * Stacks a header, the subclass's scrolling view and a footer vertically, with header and footer
 * at zero height until pulled. A move beyond the touch slop at the top or bottom marks a pull.
 * onTouchEvent then sizes the header or footer by the drag over FRICTION and sets its state; on
 * release it starts a refresh or collapses the layout. While either one is REFRESHING, touches
 * pass to the child and no other refresh starts until the matching complete method resets it.
 */
package com.landerio.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.landerio.custom.pulltorefresh.ILoadingLayout.State;

/**
 * Wraps a scrolling view with a header that a pull down at its top shows, and a footer that a pull
 * up at its bottom shows; letting go far enough starts a refresh, which the screen ends with
 * onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Example: a 250 pixel drag opens the layout 100 pixels.
	 */
	private static final float FRICTION = 2.5f;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final T refreshableView;
	private final int touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	/**
	 * Y of the last ACTION_DOWN; both touch methods measure the whole drag from it.
	 */
	private float lastY = -1;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context, false);
		footer = new LoadingLayout(context, true);
		// This runs inside this constructor, before the subclass's own field initializers, so the
		// subclass may only use its arguments there.
		refreshableView = createRefreshableView(context, attrs);
		addView(header, LayoutParams.MATCH_PARENT, 0);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, LayoutParams.MATCH_PARENT, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	/** Shows the header as refreshing and, after delayMillis, asks the listener to refresh. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing(header);
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		reset(header);
	}

	public void onPullUpRefreshComplete() {
		reset(footer);
	}

	private void startRefreshing(LoadingLayout layout) {
		// A request while either layout is refreshing is dropped without calling the listener.
		if (isBusy()) {
			return;
		}
		layout.setState(State.REFRESHING);
		setLayoutHeight(layout, LayoutParams.WRAP_CONTENT);
		if (onRefreshListener != null) {
			if (layout == header) {
				onRefreshListener.onPullDownToRefresh(this);
			} else {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private boolean isBusy() {
		return header.getState() == State.REFRESHING || footer.getState() == State.REFRESHING;
	}

	private void reset(LoadingLayout layout) {
		layout.setState(State.RESET);
		setLayoutHeight(layout, 0);
	}

	private void setLayoutHeight(View view, int height) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isBusy()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastY;
			// Below the slop the earlier decision stands; above it, each move decides again from
			// direction and readiness.
			if (Math.abs(deltaY) > touchSlop) {
				pulling = (deltaY > 0 && pullRefreshEnabled && isReadyForPullDown())
						|| (deltaY < 0 && pullLoadEnabled && isReadyForPullUp());
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling) {
			return false;
		}
		float deltaY = (event.getY() - lastY) / FRICTION;
		// The layout is chosen per event from the sign of the total drag, so dragging back past
		// the start point switches to the other layout.
		LoadingLayout layout = deltaY > 0 ? header : footer;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setLayoutHeight(layout, (int) Math.abs(deltaY));
			// Max with 1 avoids dividing by zero before the content is measured. Example: a 300
			// pixel drag gives 120, and content 60 high gives scale 2, so the state is
			// RELEASE_TO_REFRESH.
			float scale = Math.abs(deltaY) / Math.max(1, layout.getContentSize());
			layout.onPull(scale);
			layout.setState(scale >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Only a layout released at or past full height refreshes; a shorter pull collapses to
			// zero.
			if (layout.getState() == State.RELEASE_TO_REFRESH) {
				startRefreshing(layout);
			} else {
				reset(layout);
			}
			return true;
		}
		return true;
	}
}
