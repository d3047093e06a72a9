package com.renvovel.android.callmanager;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.renvovel.android.callmanager.callLogger.CallLogger;
import com.renvovel.android.callmanager.callRecorder.CallRecorder;
import com.renvovel.android.callmanager.callblocker.CallBlocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls arrive as the phone sends them: broadcasts to the receiver that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallReceiverTest.EndCall.class)
public class CallReceiverTest {

    /** The phone's own end-call, which the stock shadow does not record. */
    @Implements(TelecomManager.class)
    public static class EndCall extends ShadowTelecomManager {
        static int ended;

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private static void phone(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ringAndHangUp(String number) {
        EndCall.ended = 0;
        phone(TelephonyManager.EXTRA_STATE_RINGING, number);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void ringingBlockedNumberIsEndedAndLogged() {
        Screens.insert("BlockNumber", "block_number", "03001234567");
        ringAndHangUp("+92 300-1234567");
        assertEquals(1, EndCall.ended);
        List<String> logs = Screens.rows(Screens.page(Robolectric.setupActivity(CallBlocker.class), 1));
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).matches("03001234567 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        ringAndHangUp("03009999999");
        assertEquals(0, EndCall.ended);
    }

    @Test
    public void blockingTurnedOffInSettingsLetsTheCallThrough() {
        Screens.insert("BlockNumber", "block_number", "03001234567");
        RuntimeEnvironment.getApplication().getSharedPreferences("CallManagerPrefrence", Context.MODE_PRIVATE)
                .edit().putBoolean("CallBlock", false).commit();
        ringAndHangUp("03001234567");
        assertEquals(0, EndCall.ended);
        assertEquals(Collections.emptyList(), Screens.rows(Screens.page(Robolectric.setupActivity(CallBlocker.class), 1)));
    }

    @Test
    public void answeredCallIsRecordedListedAndPlayed() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "0300-7654321"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        Fragment page = Screens.page(Robolectric.setupActivity(CallRecorder.class), 0);
        ListView list = Screens.list(page);
        assertEquals(1, list.getAdapter().getCount());
        model recording = (model) list.getAdapter().getItem(0);
        assertEquals("03007654321", recording.getName());
        assertTrue(recording.getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.buttonPlay).performClick();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(recording.getPath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        row.findViewById(R.id.buttonPause).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        row.findViewById(R.id.buttonPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        row.findViewById(R.id.buttonPlay).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        row.findViewById(R.id.buttonOp).performClick();
        page.getView().findViewById(R.id.buttonDelete).performClick();
        Screens.yes();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void callWithPrivateNumberIsLoggedOnce() {
        Screens.insert("PrivateNumber", "private_number", "03001112222");
        phone(TelephonyManager.EXTRA_STATE_RINGING, "0300-111 2222");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        List<String> logs = Screens.rows(Screens.page(Robolectric.setupActivity(CallLogger.class), 1));
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).startsWith("03001112222 "));
    }
}
