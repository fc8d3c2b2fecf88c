/*
 * Writes invitations one row at a time and reads them all back newest first through the shared
 * DbOpenHelper. Status is stored as the enum's ordinal and turned back into an enum by index.
 */
package com.landerio.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.landerio.chat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend and group invitations in the local database, newest first.
 */
public class InviteMessgeDao {
	/**
	 * Package-visible so DbOpenHelper builds its create statement from the same names.
	 */
	static final String TABLE_NAME = "new_friends_msgs";
	static final String COLUMN_NAME_ID = "id";
	static final String COLUMN_NAME_FROM = "username";
	static final String COLUMN_NAME_TIME = "time";
	static final String COLUMN_NAME_REASON = "reason";
	static final String COLUMN_NAME_STATUS = "status";
	static final String COLUMN_NAME_GROUP_ID = "groupid";
	static final String COLUMN_NAME_GROUP_NAME = "groupname";

	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FROM, message.getFrom());
		values.put(COLUMN_NAME_TIME, message.getTime());
		values.put(COLUMN_NAME_REASON, message.getReason());
		// Stored as an ordinal, so reordering or inserting enum constants would change what old
		// rows read back as.
		values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
		values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
		// No id is set, so the database assigns one and every call adds a new row.
		dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<>();
		// try-with-resources closes the cursor even if a row fails to read; rows come sorted by
		// time, descending.
		try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
				COLUMN_NAME_TIME + " desc")) {
			while (cursor.moveToNext()) {
				InviteMessage message = new InviteMessage();
				message.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
				message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
				message.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
				// Indexes values() with the stored ordinal; with three constants only 0 to 2 are
				// valid.
				message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
				message.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
				message.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
				messages.add(message);
			}
		}
		return messages;
	}

	public void deleteMessage(String from) {
		// Removes every invitation row from that user, group invitations included.
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
	}
}
