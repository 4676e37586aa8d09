package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

/** A member's screen on the phone, as the user reaches it: the main screen's member list, then the member's row. */
public final class MemberScreen {

    private MemberScreen() {
    }

    /** Opens the member list from the main screen and taps the member's row once it shows: the member's screen. */
    public static YiDaMemberInfoActivity open(AppHost host, YiDaMainActivity main, String name) {
        host.tap(main.findViewById(R.id.viewGroup));
        View members = host.awaitScreen(YiDaMemberListActivity.class, 10000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(members, name) != null, 10000));
        host.tap(AppHost.withText(members, name));
        return host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
    }
}
