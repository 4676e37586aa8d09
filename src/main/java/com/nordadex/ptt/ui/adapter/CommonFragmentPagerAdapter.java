/*
 * Pager adapter over a caller-supplied list of fragments and an optional list of titles. It does
 * not let FragmentPagerAdapter detach pages that leave the window: a fragment is shown when it is
 * instantiated and hidden when it is destroyed, so it stays attached to the FragmentManager. The
 * setters keep the given lists by reference, and release clears whichever lists are held at that
 * moment, which after a setter call are the caller's own lists.
 */
package com.nordadex.ptt.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {


    List<Fragment> fragmentList;
    List<String> titleList;
    FragmentManager fragmentManager;

    public CommonFragmentPagerAdapter(FragmentManager fm) {

        super(fm);

        fragmentManager = fm;
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    public void release() {

        fragmentList.clear();
        titleList.clear();

    }

    public void setFragmentList(List<Fragment> fragmentList) {

        this.fragmentList = fragmentList;
    }

    public void setTitleList(List<String> titleList) {

        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

    @Override
    public int getCount() {

        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // An empty title list falls back to the default title; otherwise titles are matched to
        // fragments by index, so a shorter non-empty list throws for later positions.
        if (!titleList.isEmpty()) {

            return titleList.get(position);
        } else {

            return super.getPageTitle(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (fragmentManager != null) {

            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // commit() is asynchronous, so the show takes effect when the FragmentManager next
            // runs its pending transactions.
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        } else {

            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Falls back to the base destroy, which detaches the page, only when there is no manager
        // or the list has been emptied, for example by release.
        if (null == fragmentManager || fragmentList.isEmpty()) {

            super.destroyItem(container, position, object);
        } else {

            // Looks the fragment up by position in the current list instead of using object, so
            // the list must still hold the same fragment at that index.
            Fragment fg = fragmentList.get(position);
            fragmentManager.beginTransaction().hide(fg).commit();

            return;
        }
    }
}
