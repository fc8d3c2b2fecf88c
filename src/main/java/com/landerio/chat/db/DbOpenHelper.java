/*
 * Creates the two chat tables the first time the database is opened. getInstance hands every DAO
 * the same helper, keyed to the application context.
 */
package com.landerio.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local chat database: the contacts and the invitations.
 */
class DbOpenHelper extends SQLiteOpenHelper {
	private static DbOpenHelper instance;
	private final Context appContext;

	private DbOpenHelper(Context appContext) {
		super(appContext, "chat.db", null, 1);
		this.appContext = appContext;
	}

	/** One open database for the application, so that the DAOs do not each leave one open. */
	static synchronized DbOpenHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the helper, closing the old one first so only
		// one stays open.
		if (instance == null || instance.appContext != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new DbOpenHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The username is the primary key, which lets UserDao's replace calls overwrite a contact
		// instead of adding a duplicate.
		db.execSQL("create table " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " text primary key, "
				+ UserDao.COLUMN_NAME_NICK + " text, " + UserDao.COLUMN_NAME_REAL_NAME + " text, "
				+ UserDao.COLUMN_NAME_HEADER + " text)");
		// Invitation rows get an autoincrement id, so the same sender can have several rows.
		db.execSQL("create table " + InviteMessgeDao.TABLE_NAME + " (" + InviteMessgeDao.COLUMN_NAME_ID
				+ " integer primary key autoincrement, " + InviteMessgeDao.COLUMN_NAME_FROM + " text, "
				+ InviteMessgeDao.COLUMN_NAME_TIME + " integer, " + InviteMessgeDao.COLUMN_NAME_REASON + " text, "
				+ InviteMessgeDao.COLUMN_NAME_STATUS + " integer, " + InviteMessgeDao.COLUMN_NAME_GROUP_ID
				+ " text, " + InviteMessgeDao.COLUMN_NAME_GROUP_NAME + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
