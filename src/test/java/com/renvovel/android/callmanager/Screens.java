package com.renvovel.android.callmanager;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.renvovel.android.callmanager.database.Database;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user would: find a pager page, long-press a row, answer Yes. */
public class Screens {

    public static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.listViewNumber);
    }

    /** Each row's name and number, as the page's adapter holds them. */
    public static List<String> rows(Fragment page) {
        ListView list = list(page);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            model m = (model) list.getAdapter().getItem(i);
            rows.add((m.getName() + " " + m.getNumber()).trim());
        }
        return rows;
    }

    public static void longPress(Fragment page, int position) {
        ListView list = list(page);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    public static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void insert(String table, String... columnsAndValues) {
        SQLiteDatabase db = new Database(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        db.insert(table, null, values);
        db.close();
    }
}
