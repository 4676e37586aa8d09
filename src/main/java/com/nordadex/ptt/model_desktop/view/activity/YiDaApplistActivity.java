/*
 * Shows the installed apps as pages of up to twelve icons in a ViewPager, with one indicator dot
 * per page. onCreate builds the presenter and then initView, which registers a package-change
 * callback and starts the first query. The query runs on an IO thread, is split into pages there,
 * and refreshPageListBy rebuilds the fragments and dots on the main thread. An added or replaced
 * package re-runs the whole query, cancelling any pending one; a removed package is handed to each
 * page fragment instead. onDestroy ends the presenter, the pending query, the fragment list and
 * the static callback.
 */
package com.nordadex.ptt.model_desktop.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordadex.ptt.model_desktop.R;
import com.nordadex.ptt.model_desktop.base.DesktopBaseActivity;
import com.nordadex.ptt.model_desktop.contracts.AppListPresenter;
import com.nordadex.ptt.model_desktop.contracts.OnPageChangeListenerImpl;
import com.nordadex.ptt.model_desktop.data.SysAppBean;
import com.nordadex.ptt.model_desktop.server_receive.ApkInstallReceive;
import com.nordadex.ptt.model_desktop.view.adapter.YiDaDesktopViewPageAdapter;
import com.nordadex.ptt.model_desktop.view.fm.YiDaAppListFm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * app列表页
 */

public class YiDaApplistActivity extends DesktopBaseActivity {
    /**
     * Maximum icons per page; appListToBlock slices the app list by this size.
     */
    final int PAGE_ICON_Num = 12;
    AppListPresenter presenter;

    ViewPager viewPager;
    LinearLayout viewIndicatorGrp;

    YiDaDesktopViewPageAdapter mPageAdapter;
    /**
     * refreshPageListBy hands this same list instance to the adapter, so clearing it here also
     * empties the adapter's list.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, YiDaApplistActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Nulling the presenter makes a later onStart skip it.
            presenter.onDesctory();
            presenter = null;
        }

        cancelQueryAppList();
        fragmentList.clear();
        // Drops the callback registered in initView, so package events no longer reach this
        // finished activity.
        ApkInstallReceive.clearCallback();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yida_desktop_activity);
        presenter = new AppListPresenter();
        presenter.onCreate();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }


    public AppListPresenter getPresenter() {
        return presenter;
    }

    /*====UI================================================================================*/
    private void findView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewIndicatorGrp = (LinearLayout) findViewById(R.id.viewIndicatorGrp);
    }

    private void initView() {
        findView();

        // Registered before the first query, so a package change during loading triggers a fresh
        // query.
        ApkInstallReceive.addApkNumChangeCallback((action, pkName) -> YiDaApplistActivity.this.onApkChangeCallback(action, pkName));
        mPageAdapter = new YiDaDesktopViewPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPageAdapter);
        queryAppList();

        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                changePageSelect(position);
            }
        });

    }

    //指示器状态
    int mCurrentItem = -1;

    /**
     * mCurrentItem starts at -1, and ViewGroup.getChildAt returns null for an out-of-range index,
     * so the first call only marks the new dot.
     */
    private void changePageSelect(int position) {
        View lastIdc = viewIndicatorGrp.getChildAt(mCurrentItem);
        if (lastIdc != null) {
            setIndicatorView(lastIdc, false);
            lastIdc.setSelected(false);
        }
        View nextIdc = viewIndicatorGrp.getChildAt(position);

        if (nextIdc != null) {
            setIndicatorView(nextIdc, true);
            nextIdc.setSelected(true);
        }
        mCurrentItem = position;
    }

    //=========================================================================

    private void onApkChangeCallback(String state, String pkgName) {
        // Requires a non-null state. Add and replace need a new page split, so they re-query;
        // removal only touches the page holding the package.
        if (state.equals(Intent.ACTION_PACKAGE_ADDED) || state.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            queryAppList();
        } else if (state.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // The cast holds because refreshPageListBy fills the list only with YiDaAppListFm. If
            // several pages report a removal, the pager ends on the last of them.
            for (int i = 0; i < fragmentList.size(); i++) {
                if (((YiDaAppListFm) fragmentList.get(i)).removeAppData(pkgName)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    Disposable disposable = null;

    private void cancelQueryAppList() {
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
        disposable = null;
    }

    @SuppressLint("CheckResult")
    private void queryAppList() {
        // Cancels any query still running, so only the newest result rebuilds the pages.
        cancelQueryAppList();
        YiDaApplistActivity act = this;

        // The map step runs on the IO thread because it comes before observeOn; only
        // refreshPageListBy runs on the main thread.
        disposable = getPresenter().queryAppList(this)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<SysAppBean>, List<List<SysAppBean>>>() {
                    @Override
                    public List<List<SysAppBean>> apply(List<SysAppBean> sysAppBeans) throws Exception {
                        return appListToBlock(sysAppBeans);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sysAppBeans -> act.refreshPageListBy(sysAppBeans));

    }

    private List<List<SysAppBean>> appListToBlock(List<SysAppBean> sysAppBeans) {
        List<List<SysAppBean>> PageLists = new ArrayList<>();
        // Ceiling division: 25 apps gives 25 / 12 + 1 = 3 pages (0–11, 12–23, 24); 24 apps gives
        // 2; 0 apps gives 0 pages and an empty result.
        int page = sysAppBeans.size() % PAGE_ICON_Num == 0 ? sysAppBeans.size() / PAGE_ICON_Num : sysAppBeans.size() / PAGE_ICON_Num + 1;
        for (int i = 0; i < page; i++) {
            List<SysAppBean> blockE;
            if (sysAppBeans.size() >= PAGE_ICON_Num * (i + 1)) {
                // subList returns views backed by the queried list, not copies.
                blockE = sysAppBeans.subList(i * PAGE_ICON_Num, i * PAGE_ICON_Num + PAGE_ICON_Num);
            } else {
                blockE = sysAppBeans.subList(i * PAGE_ICON_Num, sysAppBeans.size());
            }
            PageLists.add(blockE);
        }
        return PageLists;
    }

    private void refreshPageListBy(List<List<SysAppBean>> AppGrp) {
        fragmentList.clear();

        // Every old dot is removed, so there is one dot per page.
        int childs = viewIndicatorGrp.getChildCount();
        // remove from the end so indices stay valid while removing
        for (int i = childs - 1; i >= 0; i--) {
            viewIndicatorGrp.removeViewAt(i);
        }

        for (List<SysAppBean> item : AppGrp) {
            // Each page gets a 13x13 dot with a 15-pixel left margin, so the dot count always
            // equals the page count.
            viewIndicatorGrp.addView(createIndicator(getContext(), true));

            YiDaAppListFm fm = YiDaAppListFm.build();
            fm.setmData(item);
            fragmentList.add(fm);
        }
        // Marks the dot of the pager's current page once the pager is handed the new pages.
        mPageAdapter.notifyDataSetChanged(fragmentList);
        // With zero pages getChildAt returns null and no dot is marked; otherwise the dot of the
        // pager's current page grows to 16.
        changePageSelect(viewPager.getCurrentItem());
    }

    private void setIndicatorView(View view, boolean select) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The sizes are in pixels: 16x16 when selected, 13x13 otherwise, matching
        // createIndicator's default.
        param.width = select ? 16 : 13;
        param.height = select ? 16 : 13;
        view.setLayoutParams(param);
    }

    private View createIndicator(Context context, boolean isNeedMargin) {
        View ret = new ImageView(context);
        ret.setBackgroundResource(R.drawable.selector_viewpage_indicator);
        ret.setSelected(false);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(13, 13);
        if (isNeedMargin) {
            param.leftMargin = 15;
        }
        ret.setLayoutParams(param);
        return ret;
    }


}
