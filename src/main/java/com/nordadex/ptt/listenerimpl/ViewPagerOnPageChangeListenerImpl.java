/*
 * No-op page change listener for a ViewPager: all three callbacks are empty, so a subclass
 * overrides only the page events it needs.
 */
package com.nordadex.ptt.listenerimpl;

import android.support.v4.view.ViewPager;

public class ViewPagerOnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
