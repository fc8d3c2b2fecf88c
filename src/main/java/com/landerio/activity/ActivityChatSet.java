/*
 * Shows the chat settings screen under a title bar; the activity is the listener for both rows, so
 * any row added here also needs a case in onClick.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landerio.R;

/** Chat settings: the way to the blacklist. */
public class ActivityChatSet extends ActivityBase {

	@Override
	public void initView() {
		setContentView(R.layout.fragment_conversation_settings);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.chatset);
		// Closes this screen and goes back to whatever started it.
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		findViewById(R.id.ll_black_list).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		case R.id.ll_black_list:
			// Opens the blacklist on top, so back from there returns here.
			startActivity(new Intent(this, BlacklistActivity.class));
			break;
		default:
			break;
		}
	}
}
