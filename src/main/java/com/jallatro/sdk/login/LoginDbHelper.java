/*
 * Keeps past logins in a local SQLite table with an autoincrement id, an account column and a
 * password column, all as text except the id. Writers add rows with insert and remove them by id
 * or by account. Readers get a cursor, or a list of LoginDataInfo from query, always ordered by id
 * descending, so the latest insert comes first. A version change drops the table, so saved logins
 * are lost.
 */
package com.jallatro.sdk.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LoginDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "login_db";

    private static final String TABLE_NAME = "login_list";

    private static final int DATABASE_VERSION = 1;

    public static final String FIELD_ID = "_id";
    public static final String FIELD_ACCOUNT = "login_account";

    public static final String FIELD_PWD = "login_pwd";

    public LoginDbHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names come from the FIELD constants that the reading and deleting code also uses,
        // so renaming one changes both the schema and those queries.
        db.execSQL("Create table " + TABLE_NAME + "(" + FIELD_ID
                + " integer primary key autoincrement," + FIELD_ACCOUNT
                + " text," + FIELD_PWD + " text);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns an open cursor over all columns, highest id first; the caller must close it.
     */
    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, null, null, null, null, null, " " + FIELD_ID
                + " desc");

    }

    /**
     * Like select, but returns only the account column.
     */
    public Cursor getSelect() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(TABLE_NAME, new String[]{
                        FIELD_ACCOUNT
                }, null, null, null, null, " " + FIELD_ID + " desc"
        );
    }

    /**
     * Returns the new row id, -1 if SQLiteDatabase.insert reports failure, or 0 if opening the
     * database or inserting throws.
     */
    public long insert(String account, String pwd) {
        long value = 0;

        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FIELD_ACCOUNT, account);
            values.put(FIELD_PWD, pwd);
            value = db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Unlike deleteAccount, this lets database exceptions reach the caller.
     */
    public void delete(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, FIELD_ID + "=?", new String[]{
                Integer.toString(id)
        });
    }

    /**
     * Deletes every row whose account matches exactly. Errors are printed and swallowed, so
     * callers cannot tell whether anything was removed; a null accountId fails at argument binding
     * and is swallowed the same way.
     */
    public void deleteAccount(String accountId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_NAME, FIELD_ACCOUNT + "=?", new String[]{accountId}
            );

        } catch
                (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the account of the row with this id; the password is left as it was.
     */
    public void update(int id, String account) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {
                Integer.toString(id)
        };
        ContentValues values = new ContentValues();
        values.put(FIELD_ACCOUNT, account);
        db.update(TABLE_NAME, values, FIELD_ID + "=?", args);
    }


    public ArrayList<LoginDataInfo> query() {
        ArrayList<LoginDataInfo> list = new ArrayList<LoginDataInfo>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, " "
                    + FIELD_ID + " desc");

            // An empty table skips the loop; the finally block closes the cursor on every path.
            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LoginDataInfo item = parseLoginDataInfo(cursor);
                    list.add(item);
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


    private LoginDataInfo parseLoginDataInfo(Cursor cursor) {
        LoginDataInfo info = new LoginDataInfo();
        // Columns are looked up by name, which works because query selects every column.
        info.setPwd(cursor.getString(cursor.getColumnIndex(FIELD_PWD)));
        info.setAccountid(cursor.getString(cursor.getColumnIndex(FIELD_ACCOUNT)));
        return info;
    }

    /**
     * Holds one row's account and password, as filled by parseLoginDataInfo.
     */
    class LoginDataInfo {

        String accountid;
        String pwd;

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

}
