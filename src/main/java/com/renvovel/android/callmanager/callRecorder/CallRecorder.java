package com.renvovel.android.callmanager.callRecorder;

import android.support.v4.app.Fragment;

import com.renvovel.android.callmanager.callLogger.CallLogger;

/**
 * CallLogger's screen with one tab, the recorded calls, and the action-bar switch storing
 * "CallRecord".
 */
public class CallRecorder extends CallLogger {

    public CallRecorder() {
        tabs = new String[]{"Recorded Calls"};
        title = "Call Recorder";
        switchKey = "CallRecord";
    }

    @Override
    protected Fragment getItem(int position) {
        return new FragmentCallRecordHistory();
    }
}
