/*
 * Lists the chat SDK's conversations that hold messages, newest last message first, and opens the
 * chat screen for a tapped one: as a group chat with groupId, or a single chat with userId. The
 * list is rebuilt in place on view creation, on resume and whenever the fragment is shown again.
 * The adapter wraps that same list, so notifyDataSetChanged is enough to redraw. Names come from
 * the group manager or the app's contact map and fall back to the raw id.
 */
package com.landerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.activity.ChatActivity;
import com.landerio.chat.domain.User;
import com.landerio.chat.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The conversation list of the chat tab. */
public class ChatAllHistoryFragment extends Fragment {
	public View errorItem;
	public TextView errorText;
	/**
	 * The fragment owns this list and shares it with the adapter, which reads rows straight from
	 * it. It is final, so refresh clears and refills it.
	 */
	private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversation_history, container, false);
		errorItem = view.findViewById(R.id.rl_error_item);
		errorText = (TextView) view.findViewById(R.id.tv_connect_errormsg);
		ListView listView = (ListView) view.findViewById(R.id.list);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				EMConversation conversation = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (conversation.isGroup()) {
					intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
					intent.putExtra("groupId", conversation.getUserName());
				} else {
					intent.putExtra("userId", conversation.getUserName());
				}
				startActivity(intent);
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	/** Reads the conversations with messages again, newest first. */
	public void refresh() {
		// A call before onCreateView has made the adapter does nothing.
		if (adapter == null) {
			return;
		}
		conversationList.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Conversations with no messages are left out of the list.
			if (conversation.getMsgCount() > 0) {
				conversationList.add(conversation);
			}
		}
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// The arguments are reversed for descending order: a last message at time 200
				// sorts before one at 100.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		adapter.notifyDataSetChanged();
	}

	/** The name a conversation shows: the group's name, or the contact's real name, else the id. */
	static String displayName(EMConversation conversation) {
		String id = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(id);
			return group != null ? group.getGroupName() : id;
		}
		// The contact map is looked up by the upper-cased id. A missing contact or a null real
		// name falls back to the id.
		User user = JApplication.getInstance().getContactList().get(id.toUpperCase());
		return user != null && user.getRealName() != null ? user.getRealName() : id;
	}

	private class ConversationAdapter extends ArrayAdapter<EMConversation> {
		/**
		 * One formatter per adapter, reused for each row's time.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

		ConversationAdapter() {
			// Resource 0 is passed because getView inflates its own row layout. Passing
			// conversationList makes the adapter show the fragment's list itself.
			super(getActivity(), 0, conversationList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every field is set again below, so nothing from an
			// earlier conversation stays on screen.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
			}
			EMConversation conversation = getItem(position);
			EMMessage last = conversation.getLastMessage();
			((ImageView) convertView.findViewById(R.id.avatar))
					.setImageResource(conversation.isGroup() ? R.drawable.groups_icon : R.drawable.default_avatar);
			((TextView) convertView.findViewById(R.id.name)).setText(displayName(conversation));
			((TextView) convertView.findViewById(R.id.message)).setText(CommonUtils.getMessageDigest(last, getContext()));
			((TextView) convertView.findViewById(R.id.time)).setText(format.format(new Date(last.getMsgTime())));
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// INVISIBLE rather than GONE keeps the badge's space in the row.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
