/*
 * Shows the contacts the application object holds, with the new-friends entry first, the groups
 * entry second, then the rest by header letter and then by username. A tap on the groups entry
 * opens the group list, and a tap on a contact opens a single chat with its username. The
 * new-friends entry opens nothing here. A letter header appears only on the first row of each
 * letter, and the list reloads on view creation and whenever the fragment is shown again.
 */
package com.landerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.activity.ChatActivity;
import com.landerio.activity.GroupsActivity;
import com.landerio.chat.app.Constant;
import com.landerio.chat.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The contact list of the chat tab: "new friends" and "groups" first, then the contacts by initial. */
public class ContactlistFragment extends Fragment {
	/**
	 * Shared with the adapter, which reads rows from it; refresh clears and refills it rather than
	 * replacing it.
	 */
	private final List<User> contactList = new ArrayList<User>();
	private ContactAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list);
		adapter = new ContactAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String username = adapter.getItem(position).getUsername();
				if (Constant.GROUP_USERNAME.equals(username)) {
					startActivity(new Intent(getActivity(), GroupsActivity.class));
				} else if (!Constant.NEW_FRIENDS_USERNAME.equals(username)) {
					startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", username));
				}
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	/** Reads the contacts JApplication holds again. */
	public void refresh() {
		// Before onCreateView there is no adapter, so the call does nothing.
		if (adapter == null) {
			return;
		}
		contactList.clear();
		contactList.addAll(JApplication.getInstance().getContactList().values());
		Collections.sort(contactList, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				// The ranks put the two special entries at the top, whatever their header letters.
				int byRank = rank(a) - rank(b);
				if (byRank != 0) {
					return byRank;
				}
				// String.valueOf turns a null header into the text "null", so contacts without a
				// header sort under that word instead of throwing.
				int byHeader = String.valueOf(a.getHeader()).compareTo(String.valueOf(b.getHeader()));
				return byHeader != 0 ? byHeader : a.getUsername().compareTo(b.getUsername());
			}

			private int rank(User user) {
				return Constant.NEW_FRIENDS_USERNAME.equals(user.getUsername()) ? 0
						: Constant.GROUP_USERNAME.equals(user.getUsername()) ? 1 : 2;
			}
		});
		adapter.notifyDataSetChanged();
	}

	private class ContactAdapter extends ArrayAdapter<User> {

		ContactAdapter() {
			super(getActivity(), 0, contactList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
			}
			User user = getItem(position);
			String username = user.getUsername();
			TextView header = (TextView) convertView.findViewById(R.id.header);
			String letter = user.getHeader();
			// The header shows only where the letter differs from the row above, which works
			// because the sort keeps each letter together; an empty letter never shows. Example:
			// headers A, A, B show the letter on rows 0 and 2.
			boolean first = position == 0 || !TextUtils.equals(letter, getItem(position - 1).getHeader());
			header.setText(letter);
			header.setVisibility(first && !TextUtils.isEmpty(letter) ? View.VISIBLE : View.GONE);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			// The badge is hidden by default on every row, since a recycled view may still show
			// the new-friends count.
			unread.setVisibility(View.GONE);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			if (Constant.NEW_FRIENDS_USERNAME.equals(username)) {
				avatar.setImageResource(R.drawable.new_friends_icon);
				name.setText(user.getNick());
				if (user.getUnreadMsgCount() > 0) {
					unread.setText(String.valueOf(user.getUnreadMsgCount()));
					unread.setVisibility(View.VISIBLE);
				}
			} else if (Constant.GROUP_USERNAME.equals(username)) {
				avatar.setImageResource(R.drawable.groups_icon);
				name.setText(user.getNick());
			} else {
				avatar.setImageResource(R.drawable.default_avatar);
				// Contacts without a real name show their username.
				name.setText(TextUtils.isEmpty(user.getRealName()) ? username : user.getRealName());
			}
			return convertView;
		}
	}
}
