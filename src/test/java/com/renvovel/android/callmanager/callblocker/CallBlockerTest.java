package com.renvovel.android.callmanager.callblocker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    /** The contacts app: every pick answers one phone number as a person would have typed it. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+92 300-123 4567"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Fragment addTyped(Fragment page, String number) {
        ((EditText) page.getView().findViewById(R.id.editTextEnterNum)).setText(number);
        page.getView().findViewById(R.id.imageViewAddNumber).performClick();
        return page;
    }

    @Test
    public void typedNumbersOfFourOrMoreAreBlockedAndKeptAcrossRestarts() {
        CallBlocker activity = Robolectric.setupActivity(CallBlocker.class);
        addTyped(Screens.page(activity, 0), "123");
        addTyped(Screens.page(activity, 0), "1234");
        assertEquals(Collections.singletonList("1234"), Screens.rows(Screens.page(activity, 0)));

        CallBlocker again = Robolectric.setupActivity(CallBlocker.class);
        assertEquals(Collections.singletonList("1234"), Screens.rows(Screens.page(again, 0)));
    }

    @Test
    public void pickedContactIsCleanedUpAndCalledAfterYes() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CallBlocker activity = Robolectric.setupActivity(CallBlocker.class);
        Fragment page = Screens.page(activity, 0);
        page.getView().findViewById(R.id.textViewFromContact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals(Collections.singletonList("03001234567"), Screens.rows(page));

        Screens.longPress(page, 0);
        page.getView().findViewById(R.id.buttonCall).performClick();
        Screens.yes();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:03001234567", call.getDataString());
    }

    @Test
    public void longPressedNumberIsDeletedAfterYes() {
        CallBlocker activity = Robolectric.setupActivity(CallBlocker.class);
        Fragment page = addTyped(addTyped(Screens.page(activity, 0), "1111"), "2222");
        Screens.longPress(page, 1);
        page.getView().findViewById(R.id.buttonDelete).performClick();
        Screens.yes();
        assertEquals(Collections.singletonList("1111"), Screens.rows(page));
        assertEquals(Collections.singletonList("1111"), Screens.rows(Screens.page(Robolectric.setupActivity(CallBlocker.class), 0)));
    }

    @Test
    public void blockLogDeleteRemovesTheEntryAndDeleteAllEveryEntryOfItsNumber() {
        Screens.insert("BlockNumberLog", "block_number", "5555", "call_time", "2026-01-01 10:00:00");
        Screens.insert("BlockNumberLog", "block_number", "5555", "call_time", "2026-01-03 10:00:00");
        Screens.insert("BlockNumberLog", "block_number", "7777", "call_time", "2026-01-02 10:00:00");
        Screens.insert("BlockNumberLog", "block_number", "5555", "call_time", "2026-01-04 10:00:00");
        Fragment logs = Screens.page(Robolectric.setupActivity(CallBlocker.class), 1);
        assertEquals(Arrays.asList("5555 2026-01-04 10:00:00", "5555 2026-01-03 10:00:00",
                "7777 2026-01-02 10:00:00", "5555 2026-01-01 10:00:00"), Screens.rows(logs));

        Screens.longPress(logs, 1);
        logs.getView().findViewById(R.id.buttonDelete).performClick();
        Screens.yes();
        assertEquals(Arrays.asList("5555 2026-01-04 10:00:00", "7777 2026-01-02 10:00:00",
                "5555 2026-01-01 10:00:00"), Screens.rows(logs));

        Screens.longPress(logs, 0);
        logs.getView().findViewById(R.id.buttonDeleteAll).performClick();
        Screens.yes();
        assertEquals(Collections.singletonList("7777 2026-01-02 10:00:00"), Screens.rows(logs));
    }
}
