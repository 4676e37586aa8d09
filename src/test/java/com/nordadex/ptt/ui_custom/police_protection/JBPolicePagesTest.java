/*
 * Logs a guard in, opens the menu from the home screen's top bar, and walks its five buttons. Each
 * button opens a web screen whose page title is the page name, a colon and the guard's name. On
 * the first page the test also checks Back through the page history and the file input's Album,
 * Camera and Cancel choices. Finally it logs out through the account page, first cancelling and
 * then confirming.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowNetWebView;
import com.nordadex.ptt.ui.common_view.FragmentContainerActivity;
import com.nordadex.ptt.ui.common_view.MWebViewActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JBPolicePagesTest {

    @Test
    public void theGuardsMenuOpensItsPagesWhoseBackWalksThePageHistoryAndWhoseFileInputTakesAlbumOrCameraAndTheGuardLogsOut() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        // The platform's two ports open before the login; the sign link below points at the first
        // of them.
        host.platform().listen(9010, 9090);
        host.logIn(login, "13800000001", "guard-pw");
        JBTempHomeActivity home = host.awaitScreen(JBTempHomeActivity.class, 20000);
        assertNotNull(home);
        // The test waits for the intercom item to turn visible before it taps the top bar.
        assertTrue(host.runUntil(() -> home.findViewById(R.id.viewIntercomFuncStateItem).getVisibility() == View.VISIBLE, 10000));

        ViewGroup top = home.findViewById(R.id.viewTopView);
        // The top bar's children are picked by position only: child 3 opens the menu and child 0
        // opens the account page used at the end.
        host.tap(top.getChildAt(3));
        YiDaAttachFunActivity menu = host.awaitScreen(YiDaAttachFunActivity.class, 5000);
        assertNotNull(menu);
        // The arrays run in parallel, so button i must open the page named pages[i]; for example,
        // i = 1 taps viewBtnReport and waits for the title "report: " followed by the guard's
        // name.
        int[] buttons = {R.id.viewBtnInfo, R.id.viewBtnReport, R.id.viewBtnSigned, R.id.viewBtnPoints, R.id.viewBtnMyReport};
        String[] pages = {"handle", "report", "sign", "integral", "my-report"};
        for (int i = 0; i < buttons.length; i++) {
            host.tap(menu.findViewById(buttons[i]));
            MWebViewActivity web = host.awaitScreen(MWebViewActivity.class, 5000);
            String title = pages[i] + ": Guard Wang";
            // The title appears once the page loads, so it is polled for up to 10 s; the expected
            // title is also the failure message.
            assertTrue(title, host.runUntil(() -> title.equals(page(web).getTitle()), 10000));
            System.out.println("screen " + AppHost.texts(web.getWindow().getDecorView()) + ", page \"" + page(web).getTitle() + "\"");
            // History and file input are checked on the first page only.
            if (i == 0) {
                // the page's link to the sign page; Back goes to the info page first, then closes the screen
                page(web).loadUrl("http://portal.example:9010/sign?securityMobile=13800000001");
                assertTrue(host.runUntil(() -> "sign: Guard Wang".equals(page(web).getTitle()), 10000));
                // While history is left, Back must step the page back rather than close the
                // screen: the screen is still not finishing and its URL is the handle page again.
                host.back();
                assertFalse(web.isFinishing());
                assertTrue(page(web).getUrl().contains("/handle?"));

                // the page's file input offers Album, Camera and Cancel: Cancel hands it no file, and it asks again
                ShadowNetWebView engine = Shadow.extract(page(web));
                // fileInput hands back a list that gains an entry when the page is answered; it is
                // read only after a choice is tapped.
                List<Uri[]> cancelled = engine.fileInput("image/*");
                assertEquals("[Album, Camera, Cancel]", AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
                host.tap("Cancel");
                // Cancel still answers the input, with a single null instead of a file array, so
                // the page is not left waiting.
                assertEquals(Collections.singletonList(null), cancelled);
                // Album: the file that the device's file app hands back
                File picture = host.addPicture("IMG_guard.jpg");
                List<Uri[]> album = engine.fileInput("image/*");
                host.tap("Album");
                assertTrue(host.runUntil(() -> !album.isEmpty(), 5000));
                assertEquals(1, album.size());
                // The returned URI is resolved through the content resolver, and its DATA column
                // must be the path of the picture just added.
                try (Cursor row = web.getContentResolver().query(album.get(0)[0], new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    assertTrue(row.moveToFirst());
                    assertEquals(picture.getAbsolutePath(), row.getString(0));
                }
                // Camera: the photo that the camera app takes
                List<Uri[]> camera = engine.fileInput("image/*");
                host.tap("Camera");
                assertTrue(host.runUntil(() -> !camera.isEmpty(), 10000));
                assertEquals(1, camera.size());
                // The camera's answer is a file URI whose file has bytes, and the chooser must be
                // gone afterwards.
                assertTrue(new File(camera.get(0)[0].getPath()).length() > 0);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            // Back from each web screen must return to the very same menu instance, which the next
            // round taps again.
            host.back();
            assertSame(menu, host.awaitScreen(YiDaAttachFunActivity.class, 5000));
        }

        // This closes the menu, so the home screen's top bar can be used again.
        host.back();

        // logout: Cancel first keeps the guard in, Affirm goes back to the login screen alone
        host.tap(top.getChildAt(0));
        FragmentContainerActivity info = host.awaitScreen(FragmentContainerActivity.class, 5000);
        host.tap(info.findViewById(R.id.viewLoginout));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringUtil.getString(R.string.btn_cancel)));
        // Cancel in the confirm dialog must leave the account page on top.
        assertSame(info, host.top());
        host.tap(info.findViewById(R.id.viewLoginout));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringUtil.getString(R.string.btn_affirm)));
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 5000));
        // Affirm must open the login screen and finish both the home screen and the account page.
        assertTrue(host.runUntil(() -> home.isFinishing() && info.isFinishing(), 5000));
    }

    /**
     * The web view is the first child of the frame layout, both on the web screens and on the home
     * screen.
     */
    private static WebView page(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.viewFrameLayout)).getChildAt(0);
    }
}
