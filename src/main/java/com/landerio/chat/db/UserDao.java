/*
 * Keeps the contacts table in step with the in-memory contact map. saveContactList swaps the whole
 * table in one transaction, saveContact and deleteContact change single rows, and getContactList
 * rebuilds a map keyed by username.
 */
package com.landerio.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerio.chat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts in the local database, so that they are there after a restart.
 */
public class UserDao {
	static final String TABLE_NAME = "users";
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_REAL_NAME = "realname";
	static final String COLUMN_NAME_HEADER = "header";

	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** Replaces the stored contacts with these. */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Delete and inserts commit together; if an exception is thrown first, endTransaction
		// without success rolls back and the old contacts stay.
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				// replace means two users with the same username in the list leave only the last
				// one.
				db.replace(TABLE_NAME, null, values(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveContact(User user) {
		// Inserts a new contact or overwrites the row with the same username.
		dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values(user));
	}

	public void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	/** The stored contacts by user name. */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<>();
		try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null)) {
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
				user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
				user.setRealName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REAL_NAME)));
				user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
				// Keys are the usernames exactly as stored, while callers look them up with
				// upper-cased ids.
				users.put(user.getUsername(), user);
			}
		}
		return users;
	}

	/**
	 * Maps a user onto the four columns; a null field is stored as SQL NULL.
	 */
	private ContentValues values(User user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		values.put(COLUMN_NAME_NICK, user.getNick());
		values.put(COLUMN_NAME_REAL_NAME, user.getRealName());
		values.put(COLUMN_NAME_HEADER, user.getHeader());
		return values;
	}
}
