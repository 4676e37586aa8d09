/*
 * Checks the E700 search screen, opened from the main screen's search button. Typed text lists
 * every group and member whose name contains it, and a member row opens that member's info screen.
 * Text that matches nothing empties the list and shows the no-data view. The list and no-data
 * views are looked up once and reused, so later checks follow the same views as the screen updates
 * them.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 23 (E700): the top bar's search finds groups and members by part of their names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YiDaFindGrpOrMemberActivityTest {

    @Test
    public void partOfANameListsTheGroupsAndMembersAndAMemberRowOpensHisInfo() throws Exception {
        AppHost host = new AppHost("E700");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewSearch));
        YiDaFindGrpOrMemberActivity find = host.awaitScreen(YiDaFindGrpOrMemberActivity.class, 10000);
        assertNotNull(find);
        RecyclerView list = find.findViewById(R.id.viewRecyclerView);
        View noData = find.findViewById(R.id.viewNoData);

        // "ol": the group Patrol and its member Carol, not Night shift, Bob or Alice
        host.type(find.findViewById(R.id.viewETInput), "ol");
        // Carol appearing signals that the search has run, and the row count and contents are only
        // checked after that.
        assertTrue(host.runUntil(() -> AppHost.texts(list).contains("Carol"), 10000));
        host.printScreen(find);
        // Exactly two rows, the one group and the one member whose names contain the typed text.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list).contains("Patrol"));
        assertFalse(AppHost.texts(list).contains("Bob"));
        assertEquals(View.GONE, noData.getVisibility());

        host.tap(AppHost.withText(list, "Carol"));
        YiDaMemberInfoActivity carol = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
        assertNotNull(carol);
        assertTrue(host.runUntil(() -> AppHost.texts(carol.getWindow().getDecorView()).contains("Carol"), 5000));
        host.printScreen(carol);
        // Back from the info screen must return to the same search screen instance, whose views
        // the second search reuses.
        host.back();
        assertTrue(host.runUntil(() -> host.top() == find, 5000));

        // a text no group or member has: an empty list and the no-data view
        host.type(find.findViewById(R.id.viewETInput), "xyz");
        // The visibility and the zero count must hold together, so a list that is still emptying
        // does not pass.
        assertTrue(host.runUntil(() -> noData.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0, 10000));
        host.printScreen(find);
    }
}
