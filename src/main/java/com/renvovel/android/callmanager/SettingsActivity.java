package com.renvovel.android.callmanager;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * On/off switches for blocking, recording and private-call logging, kept in the preferences file
 * that CallLogger and CallReceiver read; each is on until it is turned off.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("CallManagerPrefrence");
        addPreferencesFromResource(R.xml.settings);
    }
}
