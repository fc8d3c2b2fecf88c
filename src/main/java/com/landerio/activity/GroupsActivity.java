/*
 * Lists the chat account's groups, reloading them from the group manager each time the screen
 * resumes. A tap opens ChatActivity in group mode for that group.
 */
package com.landerio.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.landerio.R;

import java.util.ArrayList;
import java.util.List;

/** The groups of the chat account; a group opens its conversation. */
public class GroupsActivity extends ActivityBase {
	/**
	 * Refers to the live screen, or null once destroyed.
	 */
	public static GroupsActivity instance;
	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private ArrayAdapter<EMGroup> adapter;

	@Override
	public void initView() {
		setContentView(R.layout.fragment_groups);
		instance = this;
		((TextView) findViewById(R.id.tv_title)).setText(R.string.group_chat);
		findViewById(R.id.ll_title_back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.list);
		// The adapter wraps groups itself, so onResume refills that list in place.
		adapter = new ArrayAdapter<EMGroup>(this, 0, groups) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_group, parent, false);
				}
				((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				// These two extras are what ChatActivity reads to choose group mode and its
				// conversation key.
				intent.putExtra("groupId", groups.get(position).getGroupId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up groups joined or left while another screen was on
		// top.
		groups.clear();
		groups.addAll(EMGroupManager.getInstance().getAllGroups());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_title_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer groups screen has replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
