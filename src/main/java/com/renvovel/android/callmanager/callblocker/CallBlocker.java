package com.renvovel.android.callmanager.callblocker;

import android.support.v4.app.Fragment;

import com.renvovel.android.callmanager.callLogger.CallLogger;

/**
 * The launcher: CallLogger's screen, with the blocked numbers and the block logs as its tabs and
 * the action-bar switch storing "CallBlock".
 */
public class CallBlocker extends CallLogger {

    public CallBlocker() {
        tabs = new String[]{"Block Number", "Block Logs"};
        title = "Call Blocker";
        switchKey = "CallBlock";
    }

    @Override
    protected Fragment getItem(int position) {
        return position == 0 ? new FragmentCallBlocker() : new FragmentBlockLogs();
    }
}
