/*
 * Stores, clears, updates and reads the user's profile in the userinfo table by reflecting over
 * the declared fields of EntityUserInfo. Each public method opens its own connection through
 * DatabaseHelper and closes it before returning, so callers never hold a handle between calls.
 * Field names double as column names and every field is read or written as a String, so the entity
 * and the table schema must stay in step.
 */
package com.landerio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerio.entity.EntityUserInfo;

import java.lang.reflect.Field;

public class DatabaseServer {
	/**
	 * The single SQLiteOpenHelper used by every call; creating it does not open the database yet.
	 */
	private DatabaseHelper databaseHelper;

	public DatabaseServer(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}


	private SQLiteDatabase getWritableDatabase() {

		return databaseHelper.getWritableDatabase();

	}

	private SQLiteDatabase getReadableDatabase() {

		return databaseHelper.getReadableDatabase();

	}

	/**
	 * Copies each declared field into a ContentValues keyed by field name and inserts one row
	 * inside a transaction. It returns false only when an exception is thrown; an insert that
	 * fails by returning -1 still yields true.
	 */
	public boolean InsertUserInfo(EntityUserInfo info) {
		boolean flag = true;

		SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();

		try {
			ContentValues values = new ContentValues();
			Field[] allFields = info.getClass().getDeclaredFields();

			for (int i = 0; i < allFields.length; i++) {
				Field field = allFields[i];
				field.setAccessible(true);
				String name = field.getName();
				// The cast requires every declared field to be a String; any other type throws
				// here, so the transaction is never marked successful and rolls back.
				String value = (String) field.get(info);
				values.put(name, value);

			}
			database.insert("userinfo", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		} finally {
			// endTransaction must run before close so the commit or rollback is applied while the
			// connection is still open.
			database.endTransaction();
			database.close();
		}

		return flag;
	}

	/**
	 * Removes every userinfo row in one statement. Calling InsertUserInfo afterwards leaves
	 * exactly one row.
	 */
	public void DeleteUserInfo() {

		SQLiteDatabase database = getWritableDatabase();
		database.execSQL("DELETE FROM userinfo;");
		database.close();
	}

	/**
	 * Builds the same field map as InsertUserInfo, then updates the rows matched by whichever ID
	 * is present.
	 */
	public boolean UpdataUserInfo(EntityUserInfo info) {

		boolean flag = true;

		SQLiteDatabase database = getWritableDatabase();

		database.beginTransaction();

		try {

			ContentValues values = new ContentValues();

			Field[] allFields = info.getClass().getDeclaredFields();


			for (int i = 0; i < allFields.length; i++) {

				Field field = allFields[i];

				field.setAccessible(true);

				String name = field.getName();
				String value = (String) field.get(info);

				values.put(name, value);

			}
			// An empty studId selects rows by techerId; otherwise an empty techerId selects rows
			// by studId. If both IDs are non-empty, nothing is updated and the method still
			// returns true. If both are empty, the first branch matches rows whose techerId is
			// empty.
			if("".equals(info.studId)){
				database.update("userinfo", values,
						"techerId = ?", new String[] { info.techerId });
			}else if("".equals(info.techerId)){
				database.update("userinfo", values,
						"studId = ?", new String[] { info.studId });
			}


			database.setTransactionSuccessful();

		} catch (Exception e) {
			flag = false;
			e.printStackTrace();

		} finally {

			database.endTransaction();
			database.close();

		}
		return flag;
	}




	/**
	 * Reads all rows and rebuilds a new EntityUserInfo for each one, so with several rows the last
	 * row wins. Returns null when the table is empty.
	 */
	public EntityUserInfo QueryUserInfo() {

		EntityUserInfo info = null;

		SQLiteDatabase database = getReadableDatabase();

		Cursor cursor = null;

		try {

			cursor = database.query("userinfo", null, null, null, null, null,

					null);

			if (cursor != null) {

				while (cursor.moveToNext()) {
					info = new EntityUserInfo();

					Field[] allFields = info.getClass().getDeclaredFields();

					for (int i = 0; i < allFields.length; i++) {
						Field field = allFields[i];
						field.setAccessible(true);
						String name = field.getName();
						int index = cursor.getColumnIndex(name);
						String value = cursor.getString(index);
						// Writes the column text straight into the public field; a NULL cell
						// becomes a null field, replacing the "" default.
						field.set(info, value);

					}

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			// Both handles are released in finally, so they are closed even when reading throws.
			database.close();
			if (cursor != null) {

				cursor.close();

			}
		}

		return info;
	}



}
