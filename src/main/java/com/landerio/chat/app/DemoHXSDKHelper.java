package com.landerio.chat.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.landerio.chat.db.UserDao;
import com.landerio.chat.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the chat SDK and keeps the chat account (stored, so that the next start logs in by
 * itself) and the contacts in memory.
 */
public class DemoHXSDKHelper {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";
	private static DemoHXSDKHelper instance;

	private Context appContext;
	private Map<String, User> contactList;

	public DemoHXSDKHelper() {
		instance = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	public void onInit(Context context) {
		appContext = context;
		contactList = null;
		EMChat.getInstance().init(context);
		if (isLogined()) {
			// a new start with a stored account signs in again, as ActivityLoading goes straight to the main screen
			EMChatManager.getInstance().login(getHXId(), getPassword(), null);
		}
	}

	/** True while a chat account is stored. */
	public boolean isLogined() {
		return getHXId() != null && getPassword() != null;
	}

	/** The contacts by user name, read from the local database the first time after a start. */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = isLogined() ? new UserDao(appContext).getContactList() : new HashMap<String, User>();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return preferences().getString(PREF_USERNAME, null);
	}

	public void setHXId(String hxId) {
		preferences().edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getPassword() {
		return preferences().getString(PREF_PWD, null);
	}

	public void setPassword(String password) {
		preferences().edit().putString(PREF_PWD, password).commit();
	}

	/** Logs out of the chat service and forgets the password and the contacts; callBack may be null. */
	public void logout(final EMCallBack callBack) {
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				setPassword(null);
				contactList = null;
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callBack != null) {
					callBack.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private SharedPreferences preferences() {
		return appContext.getSharedPreferences("hx_account", Context.MODE_PRIVATE);
	}
}
