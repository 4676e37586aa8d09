package com.nordadex.ptt.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.profession.ToastHelp;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.UserDescActivity;
import com.nordadex.ptt.ui.phone.activity.GWPhoneLoginAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMainAct;
import com.nordadex.ptt.ui.small_screen.view.SmallMainActivity2;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The way to the GW phone screens: on VT-T7 (uiType 20) the settings' user row is open when the
 * device asks for a login while a release of type 2 is published; its download logs out, and the
 * user screen's logout callback opens the login screen of the uiTypes that are not YiDa.
 */
final class PhoneScreens {

    private PhoneScreens() {
    }

    /**
     * From the start to GWPhoneLoginAct, logged out. The device's account is carol's, whose
     * password then expires on the platform: the device's own login, which its login server runs
     * again 2 s after the version check, is refused (shown on the login screen), so the screen
     * stays for the user.
     */
    static GWPhoneLoginAct toLogin(AppHost host) throws Exception {
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "carol", "carol-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Night shift"), 10000));
        // OK opens the menu; down to its settings, OK; then the user row, read while the update comes
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.run(1000);
        for (int i = 0; i < 3; i++) host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> host.top().findViewById(R.id.view_item_person) != null, 5000));
        host.tap(host.top().findViewById(R.id.view_item_person));
        assertNotNull(host.awaitScreen(UserDescActivity.class, 5000));

        assertEquals(0, ShadowPocActivity.expirePassword("carol"));
        // the release, its package not yet on the server (its download fails rather than installs)
        JSONObject release = host.platform().publishVersion(AppBuildConfig.getAppVersionCode() + 1, "V.2.8.11",
                DeviceaFactory.getConfigDev().getDevicesToAppModel(), "ptt-2.8.11.apk", "the release".getBytes(StandardCharsets.UTF_8));
        release.put("updateType", 2);
        release.put("vAddress", release.getString("vAddress").replace("ptt-2.8.11", "ptt-late"));
        host.broadcast(new Intent("com.android.action.wlstal.writeLogin"));
        assertTrue(await(host, () -> host.top() instanceof GWPhoneLoginAct, 60000));
        GWPhoneLoginAct login = (GWPhoneLoginAct) host.top();
        assertTrue(await(host, () -> AppHost.toast().contains(login.getString(R.string.login_state_psw_timeout)), 15000));
        return login;
    }

    /**
     * Runs until done. A small screen (VT-T7's) other than the main one goes back to the main screen
     * after 10 s without a key: the user presses the menu key now and then meanwhile.
     */
    static boolean await(AppHost host, BooleanSupplier done, long millis) {
        long until = System.currentTimeMillis() + millis;
        while (!host.runUntil(done, 1000)) {
            if (System.currentTimeMillis() > until) {
                return false;
            }
            host.pressKey(KeyEvent.KEYCODE_MENU);
        }
        return true;
    }

    /** Runs until a toast would show: the app drops one within 2.3 s of the last (ToastHelp). */
    static void toastWindow(AppHost host) {
        assertTrue(await(host, () -> System.currentTimeMillis() - ToastHelp.lastToastTime > 2300, 5000));
    }

    /** Types the account and password on the login screen and taps its button. */
    static void logIn(AppHost host, GWPhoneLoginAct login, String account, String password) {
        host.type(login.findViewById(R.id.view_input_username), account);
        host.type(login.findViewById(R.id.view_input_psw), password);
        host.tap(login.findViewById(R.id.view_login));
    }

    /** From the start to GWPhoneMainAct, logged in as alice, with her working group shown. */
    static GWPhoneMainAct toMain(AppHost host) throws Exception {
        logIn(host, toLogin(host), "alice", "alice-pw");
        GWPhoneMainAct main = host.awaitScreen(GWPhoneMainAct.class, 30000);
        assertNotNull(main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));
        return main;
    }
}
