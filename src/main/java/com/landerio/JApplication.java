/*
 * Holds the process-wide application object: onCreate publishes itself through static fields,
 * turns on the chat SDK's debug logging and initializes a shared DemoHXSDKHelper. The contact
 * list, login id, password and logout calls all delegate to that helper. A private helper sends a
 * location string to the server under the current user's id and role.
 */
package com.landerio;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;
import com.landerio.chat.app.DemoHXSDKHelper;
import com.landerio.chat.domain.User;
import com.landerio.entity.EntityUserInfo;
import com.landerio.net.JApi;
import com.landerio.utile.Utils;

import java.util.Map;

public class JApplication extends Application {
	public static Context applicationContext;
	private static JApplication	jApplication;
	// login user name
	public final String PREF_USERNAME = "username";

	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static String currentUserNick = "";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Both static references are assigned before the helper is initialized, so they are
		// already set when onInit runs.
		jApplication=this;
		applicationContext = this;

		EMLog.debugMode = true;
		
		hxSDKHelper.onInit(applicationContext);
	}
	
	public static JApplication getInstance() {
		return jApplication;
	}

	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}
	
	private void UploadLAL(String jwd){
		EntityUserInfo entityUserInfo = Utils.getUserInfo(this);
		Log.e("JApplication", "--->is null:"+(entityUserInfo==null));
		if(entityUserInfo!=null){
			String category=null;
			String userId=null;
			// An empty student id marks a teacher. A null studId fails this test and is sent as a
			// student with category 1.
			if("".equals(entityUserInfo.studId)){
				//教师
				category="2";
				userId=entityUserInfo.techerId;
			}else{
				//学生
				category="1";
				userId=entityUserInfo.studId;
			}
			JApi.getInstance(this).UploadLAL(JApplication.class.getSimpleName(), userId, jwd, category);
		}
	}
}
