package com.landerio.fragment;

import android.support.v4.app.Fragment;

/** The contact list of the chat tab. */
public class ContactlistFragment extends Fragment {

	public void refresh() {
	}
}
