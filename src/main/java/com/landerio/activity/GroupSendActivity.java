/*
 * Resolves each member id in the "members" extra to a display name for the header. A click on send
 * turns one text into a separate single-chat message per member. Each send adds a local row of
 * time and text to the list below; nothing is read back from the chat SDK.
 */
package com.landerio.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.chat.domain.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Sends one text to each of the members (extra "members", String[]) and lists what was sent. */
public class GroupSendActivity extends ActivityBase {
	private String[] members;
	private EditText editText;
	/**
	 * Each entry holds the send time at index 0 and the text at index 1, as getView reads them.
	 */
	private final List<String[]> sent = new ArrayList<String[]>();
	private ArrayAdapter<String[]> adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_group_send);
		members = getIntent().getStringArrayExtra("members");
		List<String> names = new ArrayList<String>();
		// Looks up contacts by upper-case id and falls back to the raw id when no real name is
		// known.
		for (String member : members) {
			User user = JApplication.getInstance().getContactList().get(member.toUpperCase());
			names.add(user != null && !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() : member);
		}
		((TextView) findViewById(R.id.textview_qf_number)).setText("发送给 " + members.length + " 人");
		((TextView) findViewById(R.id.textview_group_send)).setText(TextUtils.join("、", names));
		editText = (EditText) findViewById(R.id.et_group_send);
		findViewById(R.id.btn_group_send).setOnClickListener(this);
		findViewById(R.id.imagebutton_qf_back).setOnClickListener(this);
		adapter = new ArrayAdapter<String[]>(this, 0, sent) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.group_sent_message, parent, false);
				}
				((TextView) convertView.findViewById(R.id.qf_tv_time)).setText(getItem(position)[0]);
				((TextView) convertView.findViewById(R.id.qf_tv_chatcontent)).setText(getItem(position)[1]);
				return convertView;
			}
		};
		((ListView) findViewById(R.id.listview_group_send)).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_qf_back:
			finish();
			break;
		case R.id.btn_group_send:
			String text = editText.getText().toString();
			// Whitespace-only text sends nothing and leaves the field as it is.
			if (text.trim().length() == 0) {
				return;
			}
			// One message per member with no callback, so a failed send does not change the list.
			for (String member : members) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(text));
				message.setReceipt(member);
				EMChatManager.getInstance().sendMessage(message, null);
			}
			// The time is taken at click time in month-day and 24-hour time.
			sent.add(new String[] { new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()), text });
			adapter.notifyDataSetChanged();
			editText.setText("");
			break;
		default:
			break;
		}
	}
}
