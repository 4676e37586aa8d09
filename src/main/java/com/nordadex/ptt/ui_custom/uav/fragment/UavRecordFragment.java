/*
 * Record-broadcast tab: it inflates uav_fragment_record_broadcast and adds no behaviour beyond the
 * base fragment's setup.
 */
package com.nordadex.ptt.ui_custom.uav.fragment;

import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;

public class UavRecordFragment extends GWBaseFragment {


    public static UavRecordFragment build() {
        return new UavRecordFragment();
    }


    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.uav_fragment_record_broadcast;
    }
}
