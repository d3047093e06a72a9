package com.renvovel.android.callmanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one database of the app. The fragments read SELECT * by position, so the columns keep this
 * order; call_time is "yyyy-MM-dd HH:mm:ss", so ordering by it as text is newest first.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "CallManager.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PrivateNumber(private_number TEXT)");
        db.execSQL("CREATE TABLE BlockNumber(block_number TEXT)");
        db.execSQL("CREATE TABLE BlockNumberLog(block_number TEXT, call_time TEXT)");
        db.execSQL("CREATE TABLE RecordNumberLog(record_number TEXT, call_time TEXT, path TEXT)");
        db.execSQL("CREATE TABLE PrivateNumberLog(private_number TEXT, call_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
