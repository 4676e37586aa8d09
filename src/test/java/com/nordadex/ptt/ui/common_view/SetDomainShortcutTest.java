/*
 * Typing a key that ends in '?' into the server screen's attach field fills the server fields from
 * a table in the app. An unknown key toasts "not find key". A key such as jb fills the domain,
 * port and environment and clears the attach field. The bjwg entry is the whole config.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetDomainShortcutTest {

    @Test
    public void aKeyWithAQuestionMarkInTheAttachFieldFillsTheServerFromTheBuiltInTable() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        host.tap(login.findViewById(R.id.viewMore));
        SetDomainActivity set = host.awaitScreen(SetDomainActivity.class, 5000);
        assertNotNull(set);
        TextView attach = set.findViewById(R.id.viewAttachInput);

        host.type(attach, "nokey?");
        assertTrue(host.runUntil(() -> AppHost.toast().contains("not find key"), 5000));

        host.type(attach, "jb?");
        assertEquals("fs.customer-jb.example", text(set, R.id.viewDomainInput));
        assertEquals("8001", text(set, R.id.viewPortInput));
        assertEquals("jb", text(set, R.id.viewEnvironmentInput));
        assertEquals("", text(set, R.id.viewAttachInput));

        // a key whose entry is the whole config: its engine server as a local environment
        host.type(attach, "bjwg?");
        // For this key the domain field takes the key itself, the port stays empty, and the
        // environment takes the local: prefix before the engine server's address.
        assertEquals("bjwg", text(set, R.id.viewDomainInput));
        assertEquals("", text(set, R.id.viewPortInput));
        assertEquals("local:203.0.113.13", text(set, R.id.viewEnvironmentInput));
    }

    /**
     * Reads the current text of a field on the server screen, by view id.
     */
    private static String text(SetDomainActivity set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }
}
