package com.landerio.utile;

import android.content.Context;

import com.landerio.database.DatabaseServer;
import com.landerio.entity.EntityUserInfo;

/**
 * The logged-in user's record, kept in the local database through DatabaseServer.
 */
public class Utils {

	/** The stored user, or null when nobody is logged in. */
	public static EntityUserInfo getUserInfo(Context context) {
		return new DatabaseServer(context).QueryUserInfo();
	}

	/** Replaces the stored user, so the table holds one row. */
	public static boolean insertUserInfo(Context context, EntityUserInfo entityUserInfo) {
		DatabaseServer databaseServer = new DatabaseServer(context);
		databaseServer.DeleteUserInfo();
		return databaseServer.InsertUserInfo(entityUserInfo);
	}

	public static boolean UpdataUserInfo(Context context, EntityUserInfo entityUserInfo) {
		return new DatabaseServer(context).UpdataUserInfo(entityUserInfo);
	}

	public static void deleteUserInfo(Context context) {
		new DatabaseServer(context).DeleteUserInfo();
	}
}
