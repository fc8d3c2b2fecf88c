package com.landerio.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/** The conversation list of the chat tab. */
public class ChatAllHistoryFragment extends Fragment {
	public View errorItem;
	public TextView errorText;

	public void refresh() {
	}
}
