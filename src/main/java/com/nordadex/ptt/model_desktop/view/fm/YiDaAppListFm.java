/*
 * Shows a grid of app entries sorted by app name, where a click launches the app and a long click
 * starts its uninstall through AppListUtil. The list lives in mData. setmData sorts incoming data
 * and passes it to notifyDataBy, which replaces mData and pushes it to the adapter. removeAppData
 * rebuilds a package-keyed map, drops one entry and re-sorts. The adapter exists only after
 * onViewCreated, so data set before then is stored and pushed later by refreshData.
 */
package com.nordadex.ptt.model_desktop.view.fm;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nordadex.ptt.model_desktop.R;
import com.nordadex.ptt.model_desktop.data.SysAppBean;
import com.nordadex.ptt.model_desktop.utils.AppListUtil;
import com.nordadex.ptt.model_desktop.view.adapter.GridAppAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class YiDaAppListFm extends Fragment {
    /**
     * Bound in onCreateView and null before it.
     */
    GridView viewAppGrid;

    /**
     * Created in onViewCreated; the null checks elsewhere cover data that arrives before the view
     * exists.
     */
    GridAppAdapter mAdapter;

    /**
     * Holds the list currently shown; notifyDataBy replaces this reference with the caller's list
     * rather than copying it.
     */
    List<SysAppBean> mData = new ArrayList<>();

    public static YiDaAppListFm build() {
        return new YiDaAppListFm();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yida_fragment_applist_layout, container, false);
        viewAppGrid = (GridView) view.findViewById(R.id.viewAppGrid);
        return view;
    }
    /**
     * Clears both item listeners so the adapter no longer holds lambdas that capture this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setOnClickAppItemListener(null);
        }
        if (mAdapter != null) {
            mAdapter.setOnLongClickAppItemListener(null);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new GridAppAdapter();
        viewAppGrid.setAdapter(mAdapter);
        // Pushes any list stored by setmData before the adapter existed.
        refreshData();
        mAdapter.setOnClickAppItemListener((view1, appInfo) ->
                AppListUtil.openAppByPackageName(getContext(), appInfo.getPackageName(), appInfo.getClazzName())
        );
        mAdapter.setOnLongClickAppItemListener((view1, sysAppBean) -> {
            showUninstallApk(sysAppBean);
            // Reports the long click as handled to the adapter.
            return true;
        });
    }

    /**
     * Example: with entries for com.a and com.b, removeAppData("com.b") leaves only com.a shown
     * and returns true. An unknown package returns false and leaves the list untouched.
     */
    public boolean removeAppData(String packName) {
        HashMap<String, SysAppBean> finaMap = getData();
        if (finaMap.containsKey(packName)) {
            finaMap.remove(packName);
            List<SysAppBean> mData = new ArrayList<>();
            mData.addAll(finaMap.values());
            // Re-sorts by app name because HashMap values come back in no defined order.
            Collections.sort(mData, (o1, o2) -> o1.getAppName().compareTo(o2.getAppName()));
            notifyDataBy(mData);
            return true;
        }
        return false;
    }

    public void setmData(List<SysAppBean> mData) {

        // Lists with fewer than two entries need no sorting and are applied at once. Larger lists
        // are sorted on the io scheduler and delivered on the main thread, so the grid updates
        // later.
        if (mData.size() < 2) {
            notifyDataBy(mData);
        } else {
            Observable.fromIterable(mData)
                    .subscribeOn(Schedulers.io())
                    .toSortedList(new Comparator<SysAppBean>() {
                        @Override
                        public int compare(SysAppBean o1, SysAppBean o2) {
                            return o1.getAppName().compareTo(o2.getAppName());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lists -> {
                        notifyDataBy(lists);
                    });
        }

    }

    /**
     * Empties the previous list object before the reference is swapped; the adapter then receives
     * the new list.
     */
    private void notifyDataBy(List<SysAppBean> mData) {
        this.mData.clear();
        this.mData = mData;

        if (mAdapter != null) {
            mAdapter.notifyData(mData);
        }
    }

    /**
     * Builds a fresh map keyed by package name, so a later entry with the same package overwrites
     * an earlier one. Callers may edit the map without touching mData.
     */
    public HashMap<String, SysAppBean> getData() {
        HashMap<String, SysAppBean> mdata = new HashMap<String, SysAppBean>();
        for (SysAppBean bean : mData) {
            mdata.put(bean.getPackageName(), bean);
        }
        return mdata;
    }

    private void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyData(mData);
        }
    }

    /**
     * Only dismissUninstallApk reads it, dismissing it and resetting it to null.
     */
    AlertDialog alertDialog = null;

    private void dismissUninstallApk() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Delegates directly to AppListUtil with the package name; no dialog is created here.
     */
    private void showUninstallApk(SysAppBean sysAppBean) {

        AppListUtil.unInstall(getContext(), sysAppBean.getPackageName());

    }


}
