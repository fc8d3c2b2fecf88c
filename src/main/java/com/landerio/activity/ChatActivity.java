/*
 * Shows one conversation from the chat SDK and sends text into it. initView reads the chat type
 * and target id from the intent, opens the SDK conversation under that id and registers a priority
 * receiver for new-message broadcasts. refresh copies the conversation's messages into the list
 * the adapter wraps. The receiver and the static activityInstance are released again in onDestroy.
 */
package com.landerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.chat.domain.User;
import com.landerio.chat.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A conversation with one user (extra "userId") or, with extra "chatType" CHATTYPE_GROUP, with one
 * group (extra "groupId"): its messages, and a text field to send with.
 */
public class ChatActivity extends ActivityBase {
	/**
	 * Values of the "chatType" extra; a missing extra counts as single.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Points at the live chat screen, or null once it is destroyed.
	 */
	public static ChatActivity activityInstance;
	private String toChatUsername;
	private int chatType;
	private EMConversation conversation;
	/**
	 * The adapter wraps this very list, so refresh must change it in place rather than replace it.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private ListView listView;
	private EditText editText;

	/** Takes the messages of this conversation that ActivityMain lets through. */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			// For a group message the conversation id is the group, held in getTo, not the sender.
			String from = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
			if (toChatUsername.equals(from)) {
				// On an ordered broadcast this stops lower-priority receivers from also handling a
				// message already on screen.
				abortBroadcast();
				conversation.getMessage(message.getMsgId());
				refresh();
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// The target id becomes the conversation key: a user name for single chats, a group id for
		// group chats.
		toChatUsername = getIntent().getStringExtra(chatType == CHATTYPE_SINGLE ? "userId" : "groupId");
		((TextView) findViewById(R.id.tv_title)).setText(title());
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the screen counts every message in the conversation as read.
		conversation.resetUnreadMsgCount();
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		refresh();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 2 lets this receiver see the broadcast before lower-priority receivers, so the
		// abort in onReceive can take effect.
		filter.setPriority(2);
		registerReceiver(receiver, filter);
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	private String title() {
		if (chatType == CHATTYPE_GROUP) {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			return group != null ? group.getGroupName() : toChatUsername;
		}
		// Contacts are keyed by upper-case id; without a real name the raw id is shown.
		User user = JApplication.getInstance().getContactList().get(toChatUsername.toUpperCase());
		return user != null && !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() : toChatUsername;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		case R.id.btn_send:
			String text = editText.getText().toString();
			// Whitespace-only input is ignored, but text that is sent keeps its spaces.
			if (text.trim().length() > 0) {
				sendText(text);
			}
			break;
		default:
			break;
		}
	}

	private void sendText(String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		// The receipt is the user or group id the conversation was opened with.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		editText.setText("");
		refresh();
	}

	private void refresh() {
		// Rebuilds the whole list from the conversation instead of appending, so the order follows
		// getAllMessages.
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the newest, last row.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// The guard keeps a newer chat screen's reference from being cleared by an older one.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	private class MessageAdapter extends ArrayAdapter<EMMessage> {
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

		MessageAdapter() {
			super(ChatActivity.this, 0, messages);
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep recycled rows apart, so a sent row never reuses a received
			// layout and its missing sender field.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).direct == EMMessage.Direct.SEND ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = message.direct == EMMessage.Direct.SEND;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext())
						.inflate(sent ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			}
			((TextView) convertView.findViewById(R.id.timestamp)).setText(format.format(new Date(message.getMsgTime())));
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(CommonUtils.getMessageDigest(message, getContext()));
			// Only received rows have a sender field to fill.
			if (!sent) {
				((TextView) convertView.findViewById(R.id.tv_userid)).setText(message.getFrom());
			}
			return convertView;
		}
	}
}
