/*
 * Drives the UAV screen against ShadowPocActivity: a typed text goes out as a JSON command to one
 * uid, an incoming text is logged, Stop sends a second command, and the live tab's PTT button runs
 * a timer while held. Sent texts are read back from ShadowPocActivity.textsSent() in send order,
 * so index 0 is the play command and index 1 the stop. Receipt is observed only through log lines
 * prefixed UavMainActivity==, which logged() searches. The last part closes the screen, opens a
 * new one and counts the log line for the next incoming text.
 */
package com.nordadex.ptt.ui_custom.uav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UavMainActivityTest {

    @Test
    public void aTextBroadcastGoesToTheUavSpeakerItsAnswerIsTakenAndTheLiveTabTimesTheTalk() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 30000));
        UavMainActivity uav = (UavMainActivity) host.startFromOutside(UavMainActivity.class.getName());

        host.type(uav.findViewById(R.id.viewTtsEdit), "Clear the square");
        host.tap(uav.findViewById(R.id.ViewTextBroadcastPlay));
        assertTrue(host.runUntil(() -> logged("send text msg success to 1 numbers user"), 10000));
        JSONObject sent = ShadowPocActivity.textsSent().get(0);
        assertEquals(5351104, sent.getJSONArray("uids").getJSONObject(0).getIntValue("uid"));
        // The message's text field is itself a JSON string, so it is parsed a second time to read
        // cmd and tts.
        JSONObject command = JSONObject.parseObject(sent.getString("text"));
        assertEquals(1, command.getIntValue("cmd"));
        assertEquals("Clear the square", command.getString("tts"));

        // ShadowPocActivity.text delivers an incoming text from uav with id 1001; its result must
        // be 0 before the screen is expected to log it.
        assertEquals(0, ShadowPocActivity.text("uav", 1001, "Played"));
        assertTrue(host.runUntil(() -> logged("recv text msg=Played"), 5000));

        // Stop sends cmd 0 to the same speaker
        host.tap(uav.findViewById(R.id.ViewTextBroadcastStop));
        assertTrue(host.runUntil(() -> ShadowPocActivity.textsSent().size() == 2, 10000));
        JSONObject stopSent = ShadowPocActivity.textsSent().get(1);
        assertEquals(5351104, stopSent.getJSONArray("uids").getJSONObject(0).getIntValue("uid"));
        assertEquals(0, JSONObject.parseObject(stopSent.getString("text")).getIntValue("cmd"));

        host.tap(uav.findViewById(R.id.ViewRealTimeBroadcast));
        View ptt = uav.findViewById(R.id.viewRealTimeBroadcastPtt);
        assertTrue(AppHost.texts(uav.findViewById(R.id.viewFrameContext)).containsAll(Arrays.asList("50%", "45°")));
        // The down event goes straight to the view, and the up is sent only once the timer reads
        // 00:02, so the talk lasts at least that long before release resets it to 00:00.
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(host.runUntil(() -> AppHost.texts(uav.findViewById(R.id.viewFrameContext)).contains("00:02"), 5000));
        System.out.println("screen UavMainActivity: " + AppHost.texts(uav.getWindow().getDecorView()));
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(200);
        assertTrue(AppHost.texts(uav.findViewById(R.id.viewFrameContext)).contains("00:00"));

        // closed and opened again: the next answer is taken once, by the open screen alone
        host.back();
        assertTrue(uav.isDestroyed());
        host.startFromOutside(UavMainActivity.class.getName());
        assertEquals(0, ShadowPocActivity.text("uav", 1001, "Again"));
        assertTrue(host.runUntil(() -> logged("recv text msg=Again"), 5000));
        host.run(500);
        // Exactly one matching log line after 500 more ms: a destroyed first screen still handling
        // the text would make the count 2.
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("UavMainActivity==recv text msg=Again")).count());
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("UavMainActivity==" + text));
    }
}
