package com.nordadex.ptt.model_desktop.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come only from the list passed to notifyDataSetChanged(List); the adapter never creates
 * fragments.
 */
public class YiDaDesktopViewPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    List<Fragment> fragmentList = new ArrayList<>();

    public YiDaDesktopViewPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // A reload brings new fragments, each tagged anew, so none is taken for an old one.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that a reload dropped leaves the pager.
        int position = fragmentList.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows again a fragment that destroyItem hid.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hides a kept fragment instead of calling super, so it stays added and keeps its view;
        // removes a fragment that a reload dropped.
        Fragment f = (Fragment) object;
        if (fragmentList.contains(f)) {
            fragmentManager.beginTransaction().hide(f).commit();
        } else {
            fragmentManager.beginTransaction().remove(f).commit();
        }
    }

    public void notifyDataSetChanged(List<Fragment> newData) {
        // Stores the reference, not a copy.
        this.fragmentList = newData;
        notifyDataSetChanged();
    }
}
