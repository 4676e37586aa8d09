/*
 * Checks how member lists show presence. In Patrol's member list Bob starts online and Carol
 * offline, and each row flips as the engine reports presence. The contacts list then shows every
 * other account with the presence set above. The online helper finds a row by its name text and
 * reads the selected flag of its head view.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaMemberListFmTest {

    /** Whether the member list shows the member as online (its head marked). */
    private static boolean online(View screen, String name) {
        // Fails with a null pointer if no view shows the name, so callers wait for the row before
        // calling this.
        return AppHost.withText(screen, name).findViewById(R.id.viewHead).isSelected();
    }

    @Test
    public void membersShowWhoIsOnlineAndFollowPresence() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // Carol is taken offline before the list opens, so her row starts unmarked.
        assertEquals(0, ShadowPocActivity.offline("carol"));

        host.tap(main.findViewById(R.id.viewGroup));
        YiDaMemberListActivity members = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        assertNotNull(members);
        View screen = members.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(screen, "Carol") != null, 10000));
        System.out.println("members " + AppHost.texts(screen));
        assertTrue(online(screen, "Bob"));
        assertFalse(online(screen, "Carol"));

        assertEquals(0, ShadowPocActivity.offline("bob"));
        assertTrue(host.runUntil(() -> !online(screen, "Bob"), 10000));
        // Carol comes back online in group 11, and her row must turn marked without reopening the
        // list.
        assertEquals(0, ShadowPocActivity.online("carol", 11));
        assertTrue(host.runUntil(() -> online(screen, "Carol"), 10000));

        // friends: every other account
        host.tap(members.findViewById(R.id.viewCancel));
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(main.findViewById(R.id.viewContactsItem));
        YiDaMemberListActivity friends = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        View list = friends.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Bob") != null && AppHost.withText(list, "Carol") != null, 10000));
        System.out.println("friends " + AppHost.texts(list));
        // Alice, the logged-in account, is left out of her own contacts.
        assertNull(AppHost.withText(list, "Alice"));
        // Presence carries over from the changes above, with Bob still offline and Carol online.
        assertFalse(online(list, "Bob"));
        assertTrue(online(list, "Carol"));
    }
}
