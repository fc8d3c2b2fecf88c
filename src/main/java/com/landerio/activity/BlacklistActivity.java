/*
 * Shows the chat account's blacklist with readable names and lets the user take an entry off it
 * with a long press. onCreate fetches the blacklisted IDs from the chat server on a worker thread.
 * It hands them to getName on the UI thread, which asks the app server for the names behind them
 * and fills the list with sorted "name(ID)" strings. A context-menu pick passes the chosen string
 * to removeOutBlacklist, which cuts the ID back out, deletes it on the chat server off the main
 * thread, then drops the row. The adapter is only created once the names reply arrives.
 */
package com.landerio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.landerio.R;
import com.landerio.entity.UserName;
import com.landerio.net.JApi;
import com.landerio.utile.GsonUtil;
import com.landerio.utile.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlacklistActivity extends Activity {

	private ListView listView;
	private BlacklistAdapater adapter;
	/**
	 * Holds the display strings in "name(ID)" form. It is the list handed to the adapter, so
	 * adapter.remove also shrinks it.
	 */
	List<String> newBlacklist = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_black_list);

		listView = (ListView) findViewById(R.id.list);
		// the chat server is asked off the main thread, the names on it
		new Thread(new Runnable() {
			public void run() {
				try {
					final List<String> blacklist = EMContactManager.getInstance()
							.getBlackListUsernamesFromServer();
					runOnUiThread(new Runnable() {
						public void run() {
							// Control returns to the UI thread before getName starts the name
							// lookup, because its callback builds the adapter and sets it on
							// listView.
							getName(blacklist);
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
		registerForContextMenu(listView);
	}

	/**
	 * Builds the lookup request from the blacklisted IDs: each one is upper-cased and trimmed, the
	 * results are joined with commas and posted as studentId. For example, ["s01", "s02 "] gives
	 * "S01,S02", and an empty list sends an empty studentId.
	 */
	private void getName(final List<String> usernames) {
		StringBuilder sb = new StringBuilder();
		for (String username : usernames) {
			sb.append(username.toUpperCase().trim()).append(",");
		}
		// Drops the trailing comma; the guard is needed because an empty list leaves no comma to
		// find.
		if (usernames.size() > 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("method", "getNameByID");
		params.put("studentId", sb.toString());
		params.put("phone", "1");
		NetworkUtil.ajaxPost(this, JApi.BASE_URL + "appAction.do", params, false, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					UserName userName = GsonUtil.jsonToBean(responseInfo.result,UserName.class);
					// Only a code of 0 adds rows. With any other code, newBlacklist keeps what it
					// held, but an adapter is still set over it.
					if (userName.data.code == 0) {
						for (String username : usernames) {
							// Falls back to the upper-cased ID when the reply has no name for it,
							// so an entry reads either "NAME(S01)" or "S01(S01)".
							String name = TextUtils.isEmpty(userName.data.student.get(username.toUpperCase())) ? username.toUpperCase() : userName.data.student.get(username.toUpperCase());
							newBlacklist.add(name + "(" + username.toUpperCase() + ")");
						}
					}
					if (newBlacklist != null) {
						// Sorting the whole strings orders rows by display name first; the ID only
						// breaks ties.
						Collections.sort(newBlacklist);
						adapter = new BlacklistAdapater(BlacklistActivity.this, 1,
								newBlacklist);
						listView.setAdapter(adapter);

					}
				}catch (Exception e){
					// A parse failure or a missing field in the reply ends up here and shows the
					// same failure toast as an HTTP error.
					e.printStackTrace();
					Toast.makeText(BlacklistActivity.this, "获取黑名单失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(BlacklistActivity.this, "获取黑名单失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.remove_from_blacklist, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == R.id.remove) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			// position indexes the adapter, so this is the shown "name(ID)" text, not the bare ID.
			String tobeRemoveUser = adapter.getItem(menuInfo.position);
			// 把指定user移出黑名单
			removeOutBlacklist(tobeRemoveUser);
			handled = true;
		}
		// Other menu items fall through to the default handling.
		return handled ? true : super.onContextItemSelected(item);
	}

	void removeOutBlacklist(final String tobeRemoveUser) {
		new Thread(new Runnable() {
			public void run() {
				// The chat server wants the bare ID, cut from between the parentheses that getName
				// added; for example, "NAME(S01)" gives "S01".
				try {
					// 移出黑名单
					EMContactManager.getInstance().deleteUserFromBlackList(
							tobeRemoveUser.substring(
									tobeRemoveUser.indexOf("(") + 1,
									tobeRemoveUser.indexOf(")")));

					runOnUiThread(new Runnable() {
						public void run() {
							// Adapter changes happen on the UI thread. The row is removed only
							// after the server call returned without an exception.
							adapter.remove(tobeRemoveUser);
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					// On failure the row stays in the list and a toast is shown instead.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		}).start();
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Renders each string into the name field of a row_contact layout, reusing convertView when
	 * the list recycles a row.
	 */
	private class BlacklistAdapater extends ArrayAdapter<String> {

		public BlacklistAdapater(Context context, int textViewResourceId,
								 List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.row_contact,
						null);
			}

			TextView name = (TextView) convertView.findViewById(R.id.name);

			name.setText(getItem(position));
			return convertView;
		}
	}

}
