/*
 * Keeps a single static helper that init sets. getUser reads the first row, and addUser replaces
 * the table's contents inside a transaction. SQLiteOpenHelper opens the file on first use and runs
 * onCreate only when box.db is new.
 */
package com.telrirex.box.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: one user table holding the logged-in user. App.onCreate opens it once
 * (init); until then there is no user.
 */
public class SQLiteDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "box.db";
    private static final String TABLE_USER = "user";

    public static SQLiteDbHelper sqLiteOpenHelper;

    private SQLiteDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static void init(Context context) {
        // The application context outlives every screen, so the static helper keeps no activity
        // alive.
        sqLiteOpenHelper = new SQLiteDbHelper(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns are plain text with no key, so the table itself allows many rows; addUser
        // clearing it first is what keeps one user.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id TEXT, account TEXT, token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static DBUser getUser() {
        if (sqLiteOpenHelper == null) return null;
        try (Cursor c = sqLiteOpenHelper.getReadableDatabase().query(TABLE_USER,
                new String[]{"id", "account", "token"}, null, null, null, null, null, "1")) {
            if (!c.moveToFirst()) return null;
            DBUser user = new DBUser();
            user.id = c.getString(0);
            user.account = c.getString(1);
            user.token = c.getString(2);
            return user;
        }
    }

    /** Stores the user who just logged in, in place of the one before. */
    public static void addUser(DBUser user) {
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", user.id);
        values.put("account", user.account);
        values.put("token", user.token);
        // Delete and insert share one transaction: an exception before setTransactionSuccessful
        // rolls both back, so the previous user stays.
        db.beginTransaction();
        try {
            db.delete(TABLE_USER, null, null);
            db.insert(TABLE_USER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
