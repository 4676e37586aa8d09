package com.nordadex.ptt.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.ABoutActivity;
import com.nordadex.ptt.ui.phone.activity.GWPhoneListAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The GW phone main screen's talk tab (GWPhonePocFm): talk, who talks, its four lists; then its settings tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GWPhonePocFmTest {

    @Test
    public void theTalkButtonTalksATalkerIsNamedAndTheListsOpenWhereAChosenGroupBecomesTheWorkingGroup() throws Exception {
        AppHost host = new AppHost("VT-T7");
        GWPhoneMainAct main = PhoneScreens.toMain(host);
        View screen = main.getWindow().getDecorView();

        // the talk button held and let go; then bob talks in Patrol, named with his talk's time
        View ptt = main.findViewById(R.id.viewPtt);
        assertTrue(host.pttTalks(() -> host.press(ptt), () -> host.release(ptt), () -> AppHost.texts(screen)));
        // held again, the touch ends in a cancel (a parent takes the gesture): the talk must end as on a release
        assertTrue(host.pttTalks(() -> host.press(ptt), () -> {
            long now = SystemClock.uptimeMillis();
            ptt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ptt.getWidth() / 2f, ptt.getHeight() / 2f, 0));
            host.run(100);
        }, () -> AppHost.texts(screen)));
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 2000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).containsAll(Arrays.asList("Bob", "00:01")), 10000));
        host.printScreen(main);
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains("Bob"), 10000));

        // Patrol's members, her contacts, the organisation's dispatchers
        list(host, main, R.id.viewMemberList, R.string.menu_apply_memberSelect, "Alice", "Bob", "Carol");
        list(host, main, R.id.viewFriendList, R.string.menu_apply_friendSelect, "Bob", "Carol");
        list(host, main, R.id.viewDispatchList, R.string.menu_apply_dispatchSelect, "Desk North", "Desk South");

        // her groups: Night shift chosen becomes the working group, the list closes
        host.tap(main.findViewById(R.id.viewGroupList));
        GWPhoneListAct groups = host.awaitScreen(GWPhoneListAct.class, 5000);
        assertNotNull(groups);
        assertTrue(PhoneScreens.await(host, () -> shown(groups).containsAll(Arrays.asList(groups.getString(R.string.menu_apply_groupSelect), "Patrol", "Night shift")), 10000));
        host.tap("Night shift");
        assertTrue(PhoneScreens.await(host, () -> host.top() == main && AppHost.texts(screen).contains("Night shift"), 10000));
        assertEquals(12, ShadowPocActivity.groupOf("alice"));

        // the settings tab: its rows open their screens
        host.tap(main.getString(R.string.main_tab_setting));
        assertTrue(host.runUntil(() -> main.findViewById(R.id.view_about).isShown(), 5000));
        host.printScreen(main);
        assertTrue(AppHost.texts(screen).containsAll(Arrays.asList(main.getString(R.string.title_UserDescActivity), main.getString(R.string.item_about))));
        host.tap(main.findViewById(R.id.view_about));
        assertNotNull(host.awaitScreen(ABoutActivity.class, 5000));
    }

    /** Taps the talk tab's view: the list it opens shows its title and the rows; then back. */
    private static void list(AppHost host, GWPhoneMainAct main, int view, int title, String... rows) {
        host.tap(main.findViewById(view));
        GWPhoneListAct list = host.awaitScreen(GWPhoneListAct.class, 5000);
        assertNotNull(list);
        List<String> expected = new ArrayList<>(Arrays.asList(rows));
        expected.add(list.getString(title));
        assertTrue(PhoneScreens.await(host, () -> shown(list).containsAll(expected), 10000));
        host.printScreen(list);
        host.back();
        assertTrue(host.runUntil(() -> host.top() == main, 5000));
    }

    private static List<String> shown(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }
}
