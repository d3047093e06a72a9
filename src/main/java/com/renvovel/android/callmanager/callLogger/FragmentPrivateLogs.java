package com.renvovel.android.callmanager.callLogger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvovel.android.callmanager.callblocker.FragmentBlockLogs;
import com.renvovel.android.callmanager.database.Database;
import com.renvovel.android.callmanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls with a private number, newest first: FragmentBlockLogs' screen and menu over
 * PrivateNumberLog.
 */
public class FragmentPrivateLogs extends FragmentBlockLogs {

    @Override
    protected List<model> fetchFromDb() {
        List<model> models = new ArrayList<>();
        SQLiteDatabase db = new Database(getActivity()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PrivateNumberLog ORDER BY call_time DESC", null);
        while (cursor.moveToNext()) {
            model m = new model();
            m.setName(cursor.getString(0));
            m.setNumber(cursor.getString(1));
            models.add(m);
        }
        cursor.close();
        db.close();
        return models;
    }

    @Override
    protected void removeFromDb(String incall, String time) {
        SQLiteDatabase db = new Database(getActivity()).getWritableDatabase();
        db.delete("PrivateNumberLog", "private_number=? and call_time=?", new String[]{incall, time});
        db.close();
    }

    @Override
    protected void removeAllFromDb(String incall) {
        SQLiteDatabase db = new Database(getActivity()).getWritableDatabase();
        db.delete("PrivateNumberLog", "private_number=?", new String[]{incall});
        db.close();
    }
}
