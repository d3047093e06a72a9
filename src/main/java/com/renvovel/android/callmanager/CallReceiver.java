package com.renvovel.android.callmanager;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.renvovel.android.callmanager.database.Database;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Follows each call through its broadcasts: a ringing call from a blocked number is ended and
 * logged, a call with a private number is logged, and an answered or placed call is recorded until
 * the line is idle again. What must last from one broadcast to the next is kept in static fields.
 */
public class CallReceiver extends BroadcastReceiver {
    static String number;
    static String callTime;
    static String path;
    static MediaRecorder recorder;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("CallManagerPrefrence", Context.MODE_PRIVATE);
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            startCall(db, preferences, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                && intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) != null) {
            startCall(db, preferences, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            if (preferences.getBoolean("CallBlock", true)
                    && DatabaseUtils.queryNumEntries(db, "BlockNumber", "block_number=?", new String[]{number}) > 0) {
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                insert(db, "BlockNumberLog", "block_number", null);
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)
                && number != null && recorder == null && preferences.getBoolean("CallRecord", true)) {
            path = new File(context.getFilesDir(), "call_" + System.currentTimeMillis() + ".3gp").getPath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
                insert(db, "RecordNumberLog", "record_number", path);
            }
            number = null;
        }
        db.close();
    }

    /**
     * Keeps the call's number, cleaned up as a number picked from contacts is, and the time it
     * began; a private number is logged here, once a call.
     */
    private void startCall(SQLiteDatabase db, SharedPreferences preferences, String incall) {
        number = incall.replaceAll("-", "").replaceAll("\\+92", "0").replaceAll(" ", "");
        callTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (preferences.getBoolean("PrivateCall", true)
                && DatabaseUtils.queryNumEntries(db, "PrivateNumber", "private_number=?", new String[]{number}) > 0) {
            insert(db, "PrivateNumberLog", "private_number", null);
        }
    }

    private void insert(SQLiteDatabase db, String table, String numberColumn, String recordPath) {
        ContentValues insertValues = new ContentValues();
        insertValues.put(numberColumn, number);
        insertValues.put("call_time", callTime);
        if (recordPath != null) {
            insertValues.put("path", recordPath);
        }
        db.insert(table, null, insertValues);
    }
}
