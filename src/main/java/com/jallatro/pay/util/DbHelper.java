/*
 * Stores payment order records in a SQLite table of auto-increment id, a JSON text column and a
 * flag column. SQLiteOpenHelper creates the table on first open; any version change drops and
 * recreates it, discarding stored rows. insert pairs a JSON string with a flag, and queryOrderid
 * and deleteJson match the whole JSON value exactly. query, select and getSelect return rows
 * newest-first by id. insert and deleteJson catch and print exceptions, so a failure there reaches
 * the caller only as a 0 row id or as nothing.
 */
package com.jallatro.pay.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * 支付订单数据库类
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "url_db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "xo_pay_order";
	public static final String FIELD_ID = "_id";
	public static final String FIELD_JSON = "url_Title";
	public static final String FIELD_FLAG = "url_flag";

	/**
	 * 数据类
	 */
	public class DataInfo {

		String json;
		String flag;

		public String getFlag() {
			return flag;
		}

		public String getJson() {
			return json;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public void setJson(String json) {
			this.json = json;
		}
	}

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Looks up both columns by name, so the cursor must contain FIELD_FLAG and FIELD_JSON;
	 * getSelect's cursor has only the JSON column.
	 */
	private DataInfo parseDataInfo(Cursor cursor) {
		DataInfo p = new DataInfo();
		p.setFlag(cursor.getString(cursor.getColumnIndex(FIELD_FLAG)));
		p.setJson(cursor.getString(cursor.getColumnIndex(FIELD_JSON)));
		return p;
	}

	public void delete(int id) {

		SQLiteDatabase db = getWritableDatabase();
		String[] args = { Integer.toString(id) };
		// _id is the primary key, so at most one row is removed.
		db.delete(TABLE_NAME, FIELD_ID + "=?", args);
	}

	public void deleteJson(String json) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Removes every row whose JSON text equals the argument.
			db.delete(TABLE_NAME, FIELD_JSON + "=?", new String[] { json });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Cursor getSelect() {// 查询返回游标

		SQLiteDatabase db = getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.query(TABLE_NAME, new String[] { FIELD_JSON }, null, null,
				null, null, " " + FIELD_ID + " desc");
	}

	public long insert(String json, String flag) {

		long row = 0;
		try {
			Log.v("hc", "insert==" + json);
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(FIELD_JSON, json);
			cv.put(FIELD_FLAG, flag);
			// db.insert gives the new row id or -1; row stays 0 if an exception is thrown first.
			row = db.insert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 数据库被初始化时调用，即当该数据被第一次启用时调用
		// 一般处理创建表操作。

		db.execSQL("Create table " + TABLE_NAME + "(" + FIELD_ID
				+ " integer primary key autoincrement," + FIELD_JSON + " text,"
				+ FIELD_FLAG + " text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public ArrayList query() { // 查询返回结果集List
		ArrayList list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		String orderBy = " " + FIELD_ID + " desc";
		Cursor cursor = null;

		try {
			cursor = db.query(TABLE_NAME, null, null, null, null, null, orderBy);
			// An empty table or a null cursor leaves the list empty. It is not null.
			if (cursor != null && cursor.getCount() > 0) { // cursor不为空也不是空集
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// The raw list holds DataInfo objects built from every column.
					list.add(parseDataInfo(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public String queryOrderid(String orderid) {
		String flag = null;
		SQLiteDatabase db = getWritableDatabase();
		String[] args = { orderid };
		Cursor cursor = db.query(TABLE_NAME, new String[] { FIELD_FLAG,
				FIELD_JSON }, DbHelper.FIELD_JSON + "=?", args, null, null, " "
				+ FIELD_ID + " desc");

		// Rows come newest-first, so the oldest match sets flag last. For example, with rows id 7
		// flag "b" and id 3 flag "a" for the same JSON, 7 is read, then 3, and "a" is returned.
		// The result is null when nothing matches.
		while (cursor.moveToNext()) {
			flag = cursor.getString(cursor.getColumnIndex(FIELD_FLAG));
			Log.v("hc",
					"queryOrderid==" + flag + ",,,,"
							+ cursor.getString(cursor.getColumnIndex(FIELD_JSON)));

		}

		return flag;

	}

	public Cursor select() {// 查询返回游标

		SQLiteDatabase db = getReadableDatabase();
		// Returns all columns, newest first. The caller closes the cursor.
		return db.query(TABLE_NAME, null, null, null, null, null, " "
				+ FIELD_ID + " desc");
	}

	public void update(int id, String json) {

		SQLiteDatabase db = getWritableDatabase();
		String[] args = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		cv.put(FIELD_JSON, json);
		// Only the JSON column is replaced; the flag keeps its old value.
		db.update(TABLE_NAME, cv, FIELD_ID + "=?", args);
	}
}
