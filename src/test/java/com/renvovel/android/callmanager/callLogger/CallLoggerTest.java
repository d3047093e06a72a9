package com.renvovel.android.callmanager.callLogger;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Switch;

import com.renvovel.android.callmanager.R;
import com.renvovel.android.callmanager.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CallLoggerTest {

    @Test
    public void privateNumbersOfThreeOrMoreAreAddedAndDeletedAfterYes() {
        CallLogger activity = Robolectric.setupActivity(CallLogger.class);
        Fragment page = Screens.page(activity, 0);
        EditText enter = (EditText) page.getView().findViewById(R.id.editTextEnterNum);
        for (String typed : new String[]{"12", "123", "4567"}) {
            enter.setText(typed);
            page.getView().findViewById(R.id.imageViewAddNumber).performClick();
        }
        assertEquals(Arrays.asList("123", "4567"), Screens.rows(page));

        Screens.longPress(page, 0);
        page.getView().findViewById(R.id.buttonDelete).performClick();
        Screens.yes();
        assertEquals(Collections.singletonList("4567"), Screens.rows(Screens.page(Robolectric.setupActivity(CallLogger.class), 0)));
    }

    @Test
    public void actionBarSwitchStoresPrivateCall() {
        CallLogger activity = Robolectric.setupActivity(CallLogger.class);
        ((Switch) activity.getSupportActionBar().getCustomView().findViewById(R.id.action_callBlock)).setChecked(false);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CallManagerPrefrence", Context.MODE_PRIVATE)
                .getBoolean("PrivateCall", true));
    }

    @Test
    public void callLogsTabListsPrivateCallsNewestFirstAndDeletesThem() {
        Screens.insert("PrivateNumberLog", "private_number", "123", "call_time", "2026-02-01 09:00:00");
        Screens.insert("PrivateNumberLog", "private_number", "456", "call_time", "2026-02-03 09:00:00");
        Screens.insert("PrivateNumberLog", "private_number", "123", "call_time", "2026-02-02 09:00:00");
        Fragment logs = Screens.page(Robolectric.setupActivity(CallLogger.class), 1);
        assertEquals(Arrays.asList("456 2026-02-03 09:00:00", "123 2026-02-02 09:00:00", "123 2026-02-01 09:00:00"),
                Screens.rows(logs));

        Screens.longPress(logs, 1);
        logs.getView().findViewById(R.id.buttonDeleteAll).performClick();
        Screens.yes();
        assertEquals(Collections.singletonList("456 2026-02-03 09:00:00"), Screens.rows(logs));
    }
}
