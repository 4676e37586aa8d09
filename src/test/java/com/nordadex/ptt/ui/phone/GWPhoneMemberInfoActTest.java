/*
 * Walks the phone build (host VT-T7) from its main screen to the member list and to a second
 * terminal's member screen, then runs each of its five entries. The screen's texts must be the
 * title, the name and the entries, in this order. Voice chat and intercom each open a call screen
 * naming the member and are hung up with the first child of its top bar; intercom also sets and
 * clears the temporary-call state. The two video entries each send a call to the member's
 * terminal, checked by its audio flag, and hanging up must add a bye or cancel there. The message
 * entry opens his chat.
 */
package com.nordadex.ptt.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.phone.activity.GWPhoneListAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMainAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMemberInfoAct;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDuplexCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/** A member's row in the GW phone member list opens his screen (GWPhoneMemberInfoAct), whose entries each run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GWPhoneMemberInfoActTest {

    @Test
    public void bobsRowOpensHisScreenWhoseCallsAndMessageEachOpenOnHim() throws Exception {
        AppHost host = new AppHost("VT-T7");
        GWPhoneMainAct main = PhoneScreens.toMain(host);
        // The terminal also joins the host's video server, so that the call, bye and cancel
        // messages counted below reach it.
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        host.tap(main.findViewById(R.id.viewMemberList));
        GWPhoneListAct members = host.awaitScreen(GWPhoneListAct.class, 5000);
        assertNotNull(members);
        assertTrue(PhoneScreens.await(host, () -> host.find("Bob") != null, 10000));
        host.tap("Bob");
        GWPhoneMemberInfoAct info = host.awaitScreen(GWPhoneMemberInfoAct.class, 5000);
        assertNotNull(info);
        host.printScreen(info);
        assertEquals(Arrays.asList(info.getString(R.string.title_UserDescActivity), "Bob",
                info.getString(R.string.item_talkback_menu_item_voice_chat), info.getString(R.string.item_talkback_menu_item_voice_talkback),
                info.getString(R.string.item_talkback_menu_item_video_talkback), info.getString(R.string.item_talkback_menu_item_video_look),
                info.getString(R.string.item_talkback_menu_item_chat)), AppHost.texts(info.getWindow().getDecorView()));

        // voice call: the full-duplex call screen on bob, hung up
        host.tap(info.getString(R.string.item_talkback_menu_item_voice_chat));
        YiDaDuplexCallActivity duplex = host.awaitScreen(YiDaDuplexCallActivity.class, 10000);
        assertNotNull(duplex);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) duplex.findViewById(R.id.viewRemoteNames)).getText().toString()), 10000));
        // The first child of the top bar is the control tapped to hang up; the member screen must
        // then be back on top.
        host.tap(((ViewGroup) duplex.findViewById(R.id.viewAppTopView)).getChildAt(0));
        assertTrue(host.runUntil(() -> host.top() == info, 10000));

        // intercom: the temporary call to bob, hung up
        host.tap(info.getString(R.string.item_talkback_menu_item_voice_talkback));
        TempCallActivity call = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(call);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) call.findViewById(R.id.viewRemoteNames)).getText().toString())
                && GWTemCallOpt.getInstance().isTempCall(), 10000));
        host.tap(((ViewGroup) call.findViewById(R.id.viewAppTopView)).getChildAt(0));
        assertTrue(host.runUntil(() -> host.top() == info && !GWTemCallOpt.getInstance().isTempCall(), 10000));

        // video call (both ways) and watching his video (his only): each a call his terminal gets, hung up
        // (cancelled before he answers, bye after)
        int[] entries = {R.string.item_talkback_menu_item_video_talkback, R.string.item_talkback_menu_item_video_look};
        for (int i = 0; i < entries.length; i++) {
            // Both counts are taken before the tap, so the waits below look only for this round's
            // new call and its end.
            int calls = bob.received("call").size(), ends = ended(bob);
            host.tap(info.getString(entries[i]));
            YiDaChatVideoActivity2 video = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
            assertNotNull(video);
            assertTrue(host.runUntil(() -> bob.received("call").size() > calls, 10000));
            // The new call's audio flag must be true for the two-way video call and false for
            // watching only.
            assertEquals(i == 0, bob.received("call").get(calls).getJSONObject("data").getBooleanValue("audio"));
            host.tap(video.findViewById(R.id.viewHangup));
            // A cancel comes if the call ends before he answers and a bye after, so either raises
            // the count.
            assertTrue(host.runUntil(() -> ended(bob) > ends && host.top() == info, 10000));
        }

        // message: his chat
        host.tap(info.getString(R.string.item_talkback_menu_item_chat));
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        assertNotNull(chat);
        host.printScreen(chat);
        assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("Bob"));
    }

    /**
     * The number of bye and cancel messages the party has received; it rises by at least one for
     * each video call hung up.
     */
    private static int ended(VideoParty party) {
        return party.received("bye").size() + party.received("cancel").size();
    }
}
