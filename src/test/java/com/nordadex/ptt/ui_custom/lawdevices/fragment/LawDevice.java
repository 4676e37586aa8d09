package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.dialog.InputPasswordDialog;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.function.IntConsumer;

import thc.utils.files.FileAppHelp;

/** The law recorder as its user works it: its keys, and the items of its function page. */
public final class LawDevice {
    /** The privacy password the user sets when first asked, and gives after. */
    private static final String PASSWORD = "123456";

    private LawDevice() {
    }

    /** The recorder (the host's model) started with its servers here: its main screen. */
    public static LawDevMainActivity start(AppHost host) throws Exception {
        host.serveHere();
        host.launch();
        LawDevMainActivity main = host.awaitScreen(LawDevMainActivity.class, 60000);
        if (main == null) {
            throw new AssertionError("no main screen: " + host.top());
        }
        return main;
    }

    /** Logs in as alice from the user on the main screen's bottom bar: true when it shows her group. */
    public static boolean logIn(AppHost host, LawDevMainActivity main) {
        host.tap(main.findViewById(R.id.viewUser));
        host.logIn(host.awaitScreen(YiDaLoginActivity.class, 10000), "alice", "alice-pw");
        return host.runUntil(() -> host.top() == main && AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 30000);
    }

    /**
     * A photo, then a voice and a video of 3 s each, with the model's keys (press: a key pressed and
     * let go): true when each lands where the file manager lists it.
     */
    public static boolean record(AppHost host, IntConsumer press, int photo, int voice, int video) {
        File photos = FileAppHelp.getInstance().getPhotoSavePatchDir();
        File voices = FileAppHelp.getInstance().getVoiceSavePatchDir();
        File videos = FileAppHelp.getInstance().getVideoSavePatchDir();
        press.accept(photo);
        boolean shot = host.runUntil(() -> count(photos) == 1, 10000);
        for (int key : new int[]{voice, video}) {
            host.run(1500);
            press.accept(key);
            host.run(3000);
            press.accept(key);
        }
        boolean recorded = host.runUntil(() -> count(voices) == 1 && count(videos) == 1, 10000);
        System.out.println("recorded: " + Arrays.toString(photos.list()) + Arrays.toString(voices.list()) + Arrays.toString(videos.list()));
        return shot && recorded;
    }

    private static int count(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    /** The user touches the bottom bar's user, logs in on the login screen and waits for the recorder to name them. */
    public static void logIn(AppHost host, LawDevMainActivity main, String account, String password, String name) {
        host.tap(main.findViewById(R.id.viewSpeakerState));
        host.logIn(host.awaitScreen(YiDaLoginActivity.class, 10000), account, password);
        String named = main.getString(R.string.hint_poc_this_machine_user, name);
        if (!host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains(named), 30000)) {
            throw new AssertionError("not logged in: " + AppHost.texts(main.getWindow().getDecorView()));
        }
    }

    /** The recorder's key, as its system broadcasts it: down, held, up. */
    public static void press(AppHost host, int keyCode, long held) {
        host.broadcast(new Intent("android.intent.action.KEY_EVENT").putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        host.run(held);
        host.broadcast(new Intent("android.intent.action.KEY_EVENT").putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
    }

    /**
     * Swipes the main screen to its function page and taps the item of that name; the privacy
     * password, when asked for, is set (typed twice) or given.
     */
    public static void open(AppHost host, LawDevMainActivity main, int name) {
        ((ViewPager) main.findViewById(R.id.viewViewPager)).setCurrentItem(1);
        host.run(300);
        GridView grid = main.findViewById(R.id.viewFunGridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHost.texts(grid.getChildAt(i)).contains(main.getString(name))) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            }
        }
        host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int round = 0; round < 2 && dialog instanceof InputPasswordDialog && dialog.isShowing(); round++) {
            for (char digit : PASSWORD.toCharArray()) {
                host.tap(key(dialog.findViewById(R.id.viewNumberKeyboardView), String.valueOf(digit)));
            }
        }
    }

    private static View key(View keys, String digit) {
        if (keys instanceof TextView && digit.contentEquals(((TextView) keys).getText())) {
            return keys;
        }
        for (int i = 0; keys instanceof ViewGroup && i < ((ViewGroup) keys).getChildCount(); i++) {
            View key = key(((ViewGroup) keys).getChildAt(i), digit);
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
