package com.nordadex.ptt.listenerimpl;

import android.support.design.widget.TabLayout;

/**
 * No-op adapter, so subclasses override only the tab callbacks they need.
 */
public class OnTabSelectedListenerImpl implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
