/*
 * Builds the header or footer from one of two layouts and maps each pull state to what it shows.
 * The busy states, REFRESHING and LOADING, show the progress bar and hide the arrow. The hint text
 * follows the state, and the header's arrow flips once a pull reaches the full content height. The
 * header's time text changes only when REFRESHING gives way to RESET, so it records when a refresh
 * ended. The constructor ends in RESET, so a new layout already shows its idle hint.
 */
package com.landerio.custom.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landerio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header (pull down) or footer (pull up) of a PullToRefreshBase: a hint, a progress bar and,
 * for the header, an arrow and the time of the last refresh.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final boolean footer;
	private final View content;
	private final View progressBar;
	private final TextView hint;
	/**
	 * Only the header has an arrow and a time view; both stay null for the footer, which is why
	 * every use checks them first.
	 */
	private View arrow;
	private TextView time;
	private State state = State.NONE;

	public LoadingLayout(Context context, boolean footer) {
		super(context);
		this.footer = footer;
		inflate(context, footer ? R.layout.pull_to_load_footer : R.layout.pull_to_refresh_header, this);
		if (footer) {
			content = findViewById(R.id.pull_to_load_footer_content);
			progressBar = findViewById(R.id.pull_to_load_footer_progressbar);
			hint = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		} else {
			content = findViewById(R.id.pull_to_refresh_header_content);
			progressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
			hint = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
			arrow = findViewById(R.id.pull_to_refresh_header_arrow);
			time = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		}
		setState(State.RESET);
	}

	@Override
	public int getContentSize() {
		// This is the measured height of the inner content, zero before layout. The pull code
		// divides the drag by it to learn how far a pull has gone.
		return content.getHeight();
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void onPull(float scaleOfLayout) {
		if (arrow != null && state != State.REFRESHING) {
			// A scale of 1 or more means the layout is pulled to its full content height, so the
			// arrow turns around to signal that letting go will refresh.
			arrow.setRotation(scaleOfLayout >= 1 ? 180 : 0);
		}
	}

	@Override
	public void setState(State state) {
		// The state is compared before it is overwritten, because only the old REFRESHING value
		// tells that a refresh has just ended.
		if (this.state == State.REFRESHING && state == State.RESET && time != null) {
			time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
		}
		this.state = state;
		boolean busy = state == State.REFRESHING || state == State.LOADING;
		progressBar.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
		if (arrow != null) {
			arrow.setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
		}
		switch (state) {
		case RELEASE_TO_REFRESH:
			hint.setText(footer ? R.string.pull_to_refresh_footer_hint_ready : R.string.pull_to_refresh_header_hint_ready);
			break;
		case REFRESHING:
		case LOADING:
			hint.setText(R.string.pull_to_refresh_header_hint_loading);
			break;
		case NO_MORE_DATA:
			hint.setText(R.string.pull_to_refresh_no_more_data);
			break;
		default:
			hint.setText(footer ? R.string.pull_to_refresh_header_hint_normal2 : R.string.pull_to_refresh_header_hint_normal);
			break;
		}
	}
}
