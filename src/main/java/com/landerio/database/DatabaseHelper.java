/*
 * Creates and opens the local SQLite file, which holds a single userinfo table of text columns.
 */
package com.landerio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {


	/**
	 * File name under the app's database directory; changing it opens a new, empty database.
	 */
	private final static String DB_NAME = "timetable.db";


	/**
	 * Schema version passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on
	 * databases that already exist.
	 */
	private final static int Version = 1;

	/**
	 * Column names must match EntityUserInfo field names exactly, because DatabaseServer maps
	 * fields to columns by name. The table has no key, so repeated inserts add duplicate rows.
	 */
	private final static String sql_userinfo = " create table userinfo("
			+ "studId varchar(50),"

			+ "student_name varchar(50),"  + "class_name varchar(50),"

			+ "major varchar(50)," + "phone varchar(50),"

			+ "Professional_title varchar(50)," + "techer_name varchar(50),"

			+ "school_major varchar(50)," + "techerId varchar(50),"

			+ "sfzh varchar(50)," + "xsm varchar(50)," + "fdyXh varchar(50),"

			+ "fdySjh varchar(50)," + "fdyZc varchar(50)," + "fdyXm varchar(50)); ";

	public DatabaseHelper(Context context) {

		super(context, DB_NAME, null, Version);

	}
	//sql_userinfo
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the database file does not exist yet.
		db.execSQL(sql_userinfo);

	}


	/**
	 * The body is empty, so a higher Version leaves the existing table as it is.
	 */
	@Override

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
