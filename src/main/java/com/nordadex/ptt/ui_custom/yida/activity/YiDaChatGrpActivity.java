/*
 * Opens the shared chat screen for a group conversation. navToAct builds a NavToParam, either from
 * a group bean or as given, puts it and a flag into the intent, and starts the screen.
 * initComponents reads both back, marks the conversation as group type before the parent setup
 * runs, then titles the top bar. The right-hand button finishes this screen when it was reached
 * from group info, and otherwise opens group info with the flag set to true.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;

public class YiDaChatGrpActivity extends YiDaChatActivity {

    NavToParam navToParam;

    boolean hasFromInfoAct=false;

    public static void navToAct(Context context, GWGroupBean gwGroupBean, boolean hasFromInfoAct) {
        NavToParam navToParam = new NavToParam();
        // The numeric gid is stored as a string conversation id; the top-bar click parses it back
        // with Long.valueOf.
        navToParam.setConvId(String.valueOf(gwGroupBean.getGid()));
        navToParam.setConvName(gwGroupBean.getGname());
        navToAct(context, navToParam,hasFromInfoAct);
    }

    public static void navToAct(Context context, NavToParam navToParam, boolean hasFromInfoAct) {
        Intent intent = new Intent(context, YiDaChatGrpActivity.class);
        intent.putExtra("NavToParam", navToParam);
        intent.putExtra("hasFromInfoAct", hasFromInfoAct);
        context.startActivity(intent);
    }

    @Override
    protected void initComponents() {
        // The extra keys must match those written in navToAct; navToParam is dereferenced right
        // away, so the screen has to be started with that extra.
        navToParam = (NavToParam) getIntent().getSerializableExtra("NavToParam");
        hasFromInfoAct=getIntent().getBooleanExtra("hasFromInfoAct",false);
        // group conversation type
        navToParam.setConvType(YDContracts.MsgUserType.USER_TYPE_Group);
        // The group type is set before this call, so any parent setup that reads getNavToParam
        // already sees it; viewYiDaTopView is used only after this call.
        super.initComponents();


        final YiDaChatGrpActivity activity = this;

        viewYiDaTopView.setTopTitle(navToParam.getConvName());
        viewYiDaTopView.setTopRightImg(R.drawable.yida_selector_msg_detail);
        viewYiDaTopView.setRightClick(v -> {
            // Opened from group info: finishing goes back there instead of opening group info
            // again.
            if (hasFromInfoAct) {
             finish();
            } else {
                GWGroupBean gwGroupBean=new GWGroupBean();
                gwGroupBean.setGid(Long.valueOf(navToParam.getConvId()));
                gwGroupBean.setGname(navToParam.getConvName());
                YiDaGroupInfoActivity.navToAct(activity.getContext(), gwGroupBean, true);
            }
        });
        changeNavToParam();

    }

    @Override
    protected NavToParam getNavToParam() {
        return navToParam;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

}
