/*
 * Sets up the HandMi main screen on top of LawDevMainActivity. navToAct opens it from any context.
 * addFragment fills the inherited fragment list with the main fragment and then the function grid.
 * The exit, login and desktop hooks are replaced here: exiting only clears the HandMiNavHelp show
 * flag, and the other two do nothing.
 */
package com.nordadex.ptt.usb_camera.HandMi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.usb_camera.HandMi.HandMiNavHelp;
import com.nordadex.ptt.usb_camera.HandMi.fragment.HandMiFunFragment;
import com.nordadex.ptt.usb_camera.HandMi.fragment.HandMiMainFragment;

import thc.utils.baseapp.AppManager;

public class HandMiMainActivity extends LawDevMainActivity {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, HandMiMainActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addFragment() {
        // Added in this order, so the main fragment is at index 0 and the function grid at index 1
        // of the inherited list.
        fragmentList.add(HandMiMainFragment.build());
        fragmentList.add(HandMiFunFragment.build());
    }


    @Override
    protected void releaseAndExit() {
        // Does not call super, so the base exit routine is skipped and clearing the show flag is
        // the only effect.
        HandMiNavHelp.setShow(false);
    }

    /**
     * Empty override, so the base class login step does not run for this screen.
     */
    @Override
    protected void startLogin() {
    }

    /**
     * Empty override, so the base class desktop handling is skipped here.
     */
    @Override
    protected void addDeskTopManage() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("HandMiMainActivity onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        log("HandMiMainActivity onStop 11");

        if (AppManager.getInstance().getTopActivity() instanceof HandMiMainActivity) {
            log("HandMiMainActivity onStop 22");

        }

    }

}
