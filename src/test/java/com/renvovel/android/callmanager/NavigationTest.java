package com.renvovel.android.callmanager;

import android.content.Context;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.renvovel.android.callmanager.callLogger.CallLogger;
import com.renvovel.android.callmanager.callRecorder.CallRecorder;
import com.renvovel.android.callmanager.callblocker.CallBlocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Class<?>[] screens = {CallBlocker.class, CallRecorder.class, CallLogger.class, SettingsActivity.class};
        for (int position = 0; position < screens.length; position++) {
            CallRecorder activity = Robolectric.setupActivity(CallRecorder.class);
            ((DrawerLayout) activity.findViewById(R.id.drawerLayoutNavigationMenu)).openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = (ListView) activity.findViewById(R.id.listViewNavigationMenu);
            assertEquals(4, menu.getAdapter().getCount());
            menu.performItemClick(null, position, position);
            assertEquals(screens[position].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void settingsSwitchTurnedOffIsStored() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        SwitchPreference record = (SwitchPreference) settings.findPreference("CallRecord");
        assertTrue(record.isChecked());
        record.setChecked(false);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CallManagerPrefrence", Context.MODE_PRIVATE)
                .getBoolean("CallRecord", true));
    }
}
