/*
 * Logs a guard into the home screen and checks its pages only by their titles, which take the form
 * page name, colon, guard's name. The home screen's own web view must show the handle page. The
 * sign tab opens a web screen on the sign page, and its Back key must return to the same home
 * instance. The my-report tab then opens a web screen on the my-report page.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.MWebViewActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JBTempHomeActivityTest {

    @Test
    public void aGuardsInactiveAccountOpensThePoliceHomeWhoseTabsOpenTheGuardsPages() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        // The platform's two ports must be listening before the login, or the pages have nothing
        // to load from.
        host.platform().listen(9010, 9090);
        host.logIn(login, "13800000001", "guard-pw");

        JBTempHomeActivity home = host.awaitScreen(JBTempHomeActivity.class, 20000);
        assertNotNull(home);
        // The test waits for the intercom item to turn visible before it reads the page title.
        assertTrue(host.runUntil(() -> home.findViewById(R.id.viewIntercomFuncStateItem).getVisibility() == View.VISIBLE, 10000));
        assertTrue(host.runUntil(() -> "handle: Guard Wang".equals(page(home).getTitle()), 10000));
        show(home);

        host.tap(home.findViewById(R.id.tab_jb_sign));
        MWebViewActivity sign = host.awaitScreen(MWebViewActivity.class, 5000);
        assertTrue(host.runUntil(() -> "sign: Guard Wang".equals(page(sign).getTitle()), 10000));
        show(sign);
        // Back is sent straight to the screen as a key-down followed by a key-up, the pair a
        // hardware key gives.
        sign.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sign.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The home screen must come back as the same instance, not a new one.
        assertSame(home, host.awaitScreen(JBTempHomeActivity.class, 5000));

        host.tap(home.findViewById(R.id.tab_jb_my_report));
        MWebViewActivity report = host.awaitScreen(MWebViewActivity.class, 5000);
        assertTrue(host.runUntil(() -> "my-report: Guard Wang".equals(page(report).getTitle()), 10000));
    }

    /**
     * This only logs the screen's texts and its page title; it asserts nothing.
     */
    private static void show(Activity activity) {
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + AppHost.texts(activity.getWindow().getDecorView())
                + ", page \"" + page(activity).getTitle() + "\"");
    }

    /**
     * The page is the first child of the frame layout, the same lookup for the home screen and for
     * the web screens.
     */
    private static WebView page(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.viewFrameLayout)).getChildAt(0);
    }
}
