/*
 * Keeps a local SQLite table of text entries, each with a flag string and an auto-assigned id.
 * Every method opens the database through the helper on each call, so callers need no setup beyond
 * constructing it with a Context. Reads sort by id descending, so the newest rows come first.
 * query() copies rows into DataInfo objects and closes its cursor itself. select() and getSelect()
 * return open cursors that the caller must close.
 */
package com.brivalin.comm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "error_url_db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade, which discards every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "error_url_pwd"; // 表名

	public static final String FIELD_ID = "_id"; // 唯一标识，主键，自动增加
	/**
	 * Despite its name, this holds the column that insert fills from its json argument and that
	 * deleteJson matches against.
	 */
	public static final String FIELD_JSON = "error_url_Title"; // 错误地址
	public static final String FIELD_FLAG = "error_url_flag"; // 错误标识
    public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With AUTOINCREMENT, SQLite never reuses the id of a deleted row, so id order matches
		// insertion order.
		db.execSQL("Create table " + TABLE_NAME + "(" + FIELD_ID + " integer primary key autoincrement," + FIELD_JSON + " text," + FIELD_FLAG + " text" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table and recreates it empty; no rows are migrated to the new version.
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns all three columns. parseDataInfo can read this cursor because it has both the
		// flag and text columns.
		return db.query(TABLE_NAME, null, null, null, null, null, " " + FIELD_ID + " desc");
	}

	public Cursor getSelect() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns only the text column, so parseDataInfo would fail to find the flag column in
		// this cursor.
		return db.query(TABLE_NAME, new String[] { FIELD_JSON }, null, null, null, null, " " + FIELD_ID + " desc");
	}

	public long insert(String json, String flag) {
		// Stays 0 if an exception is thrown before the insert, such as when the database cannot be
		// opened. SQLiteDatabase.insert itself returns -1 on failure, so callers see 0, -1 or a
		// positive id.
		long rowId = 0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put(FIELD_JSON, json);
			values.put(FIELD_FLAG, flag);
			rowId = db.insert(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = FIELD_ID + "=?";
		String[] whereArgs = { Integer.toString(id) };
		// If no row has this id, nothing is deleted and nothing is reported.
		db.delete(TABLE_NAME, whereClause, whereArgs);
	}

	public void deleteJson(String json) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String whereClause = FIELD_JSON + "=?";
			String[] whereArgs = { json };
			// Removes every row whose text equals json exactly, so duplicates all go at once.
			db.delete(TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void update(int id, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = FIELD_ID + "=?";
		String[] whereArgs = { Integer.toString(id) };

		ContentValues values = new ContentValues();
		values.put(FIELD_FLAG, status);
		// Changes only the flag; the text column keeps its value.
		db.update(TABLE_NAME, values, whereClause, whereArgs);

	}

	public ArrayList<DataInfo> query() {
        ArrayList<DataInfo> list = new ArrayList<DbHelper.DataInfo>();
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, null, null, null, null, " " + FIELD_ID + " desc");
			// With no rows, or when an exception is caught partway, the list holds whatever rows
			// were added so far, possibly none.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
                    list.add(parseDataInfo(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		return list;
	}

    /**
     * 错误记录实体类
     */
    class DataInfo {
		/**
		 * The row id is not kept, so a DataInfo alone cannot be passed to delete or update.
		 */
		String json;
		String flag;
		public String getJson() {
			return json;
		}
		public void setJson(String json) {
			this.json = json;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
	} 
   
	private DataInfo parseDataInfo(Cursor cursor){
        DataInfo jsonInfo = new DataInfo();
		jsonInfo.setFlag(cursor.getString(cursor.getColumnIndex(DbHelper.FIELD_FLAG)));
		jsonInfo.setJson(cursor.getString(cursor.getColumnIndex(DbHelper.FIELD_JSON)));
		return jsonInfo;
	}
}
