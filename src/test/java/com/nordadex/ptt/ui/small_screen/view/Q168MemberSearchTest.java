package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** Q168's member search: typing filters by name, OK adds no line, BACK deletes, PTT calls the member ticked; GPS off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Q168MemberSearchTest {

    @Test
    public void typingFiltersBackDeletesAndPttCallsTheMemberTicked() throws Exception {
        AppHost host = new AppHost("Q168");
        host.gps(false);
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));

        // OK for the guide menu, down to the members, OK
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.run(1000);
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> shown(host).contains("Bob") && shown(host).contains("Carol"), 5000));
        host.run(2500);
        host.printScreen(host.top());
        EditText input = host.top().findViewById(R.id.viewYiDaSmallScreenSearchView).findViewById(R.id.viewETInput);

        // "ol": carol alone; OK keeps it; BACK leaves "o": bob and carol
        host.type(input, "ol");
        assertTrue(host.runUntil(() -> shown(host).contains("Carol") && !shown(host).contains("Bob") && !shown(host).contains("Alice"), 5000));
        host.pressKey(KeyEvent.KEYCODE_ENTER); // OK on the one-line field adds no line break
        assertEquals("ol", input.getText().toString());
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertEquals("o", input.getText().toString());
        assertTrue(host.runUntil(() -> shown(host).contains("Carol") && shown(host).contains("Bob") && !shown(host).contains("Alice"), 5000));
        host.printScreen(host.top());

        // down to carol, OK ticks her, PTT calls her
        int carol = shown(host).indexOf("Carol") - shown(host).indexOf("Bob");
        for (int i = 0; i < carol; i++) host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.broadcast(new Intent("unipro.hotkey.ptt.down"));
        host.broadcast(new Intent("unipro.hotkey.ptt.up"));
        assertTrue(host.runUntil(() -> GWTemCallOpt.getInstance().isTempCall() && host.top() == main, 10000));
        host.run(2000);
        assertTrue(GWTemCallOpt.getInstance().isTempCall());
        host.printScreen(main);

        // GPS was off all along: the device was told to turn it on (mode 3)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "unipro.gps.set".equals(i.getAction()) && i.getIntExtra("gps_mode", -1) == 3));
    }

    private static List<String> shown(AppHost host) {
        return AppHost.texts(host.top().getWindow().getDecorView());
    }
}
