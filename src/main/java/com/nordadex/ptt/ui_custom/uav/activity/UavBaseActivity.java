/*
 * Base activity for the UAV screens: getContentLayout applies the uav_Them theme and returns 0, so
 * subclasses call it for the theme and return their own layout, and isAddAutoToMainActLisenter is
 * false.
 */
package com.nordadex.ptt.ui_custom.uav.activity;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;

public class UavBaseActivity extends GWBaseActivity {


    @Override
    protected void initComponents() {
        super.initComponents();

    }

    @Override
    protected int getContentLayout() {
        setTheme(R.style.uav_Them);
        return 0;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }
}
