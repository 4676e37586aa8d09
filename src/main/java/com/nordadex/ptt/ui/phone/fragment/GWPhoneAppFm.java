/*
 * Fragment that shows the fragment_phone_app layout with a Butter Knife-bound RecyclerView.
 * initComponents runs the base setup and then the local view and event setup, in that order.
 */
package com.nordadex.ptt.ui.phone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.pojo.AdvanceMenuBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GWPhoneAppFm extends GWBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CommonListAdapter<AdvanceMenuBean, CommonHolder> appAdapter;
    List<AdvanceMenuBean> appMenuBeanList;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_phone_app;
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        initView();
        initEven();
    }

    private void initView() {
        // A fresh empty list replaces any earlier one each time initComponents runs.
        appMenuBeanList = new ArrayList<>();

    }


    private void initEven() {

    }
}
