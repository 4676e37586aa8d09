package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.MWebViewActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JBPoliceMenuTest {

    @Test
    public void thePoliceMenuOpensTheGuardsPagesAndTheUserPageLogsOut() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        host.platform().listen(9010, 9090);
        host.logIn(login, "13800000001", "guard-pw");
        JBTempHomeActivity home = host.awaitScreen(JBTempHomeActivity.class, 20000);
        assertNotNull(home);
        assertTrue(host.runUntil(() -> home.findViewById(R.id.viewIntercomFuncStateItem).getVisibility() == View.VISIBLE, 10000));

        List<ImageView> top = images(home.findViewById(R.id.viewTopView), new ArrayList<>());
        host.tap(top.get(top.size() - 1));
        YiDaAttachFunActivity menu = host.awaitScreen(YiDaAttachFunActivity.class, 5000);
        assertNotNull(menu);
        int[] buttons = {R.id.viewBtnInfo, R.id.viewBtnReport, R.id.viewBtnSigned, R.id.viewBtnPoints, R.id.viewBtnMyReport};
        String[] pages = {"handle", "report", "sign", "integral", "my-report"};
        for (int i = 0; i < buttons.length; i++) {
            host.tap(menu.findViewById(buttons[i]));
            MWebViewActivity page = host.awaitScreen(MWebViewActivity.class, 5000);
            String title = pages[i] + ": Guard Wang";
            assertTrue(title, host.runUntil(() -> title.equals(((WebView) ((ViewGroup) page.findViewById(R.id.viewFrameLayout)).getChildAt(0)).getTitle()), 10000));
            host.back();
            assertTrue(host.runUntil(() -> host.top() == menu, 5000));
            host.run(1000);
        }
        host.back();

        host.tap(top.get(0));
        View user = host.top().getWindow().getDecorView();
        host.tap(user.findViewById(R.id.viewLoginout));
        host.tap(home.getString(R.string.btn_affirm));
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 5000));
        assertTrue(home.isFinishing());
    }

    private static List<ImageView> images(View view, List<ImageView> out) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
