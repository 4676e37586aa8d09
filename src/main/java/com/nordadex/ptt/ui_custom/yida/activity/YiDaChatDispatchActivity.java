/*
 * Opens a chat with a dispatch conversation on top of YiDaChatActivity. navToAct packs the
 * conversation id, name and dispatch login code into a NavToParam extra. initComponents reads it
 * back, marks the conversation as a dispatch type and fills a missing login code from the stored
 * MajorDispatchPojo. It then sets the title bar and finally hands the parameters to the presenter.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;

public class YiDaChatDispatchActivity extends YiDaChatActivity {
    NavToParam navToParam;

    /**
     * String.valueOf turns a null convId into the text "null".
     */
    public static void navToAct(Context context, String convId, String convNm, String dispatchLoginCode,
                                boolean hasFromInfoAct) {
        NavToParam navToParam = new NavToParam();
        navToParam.setConvId(String.valueOf(convId));
        navToParam.setConvName(convNm);
        navToParam.setDispatchLoginCode(dispatchLoginCode);
        navToAct(context, navToParam, hasFromInfoAct);
    }

    public static void navToAct(Context context, NavToParam navToParam, boolean hasFromInfoAct) {
        Intent intent = new Intent(context, YiDaChatDispatchActivity.class);
        intent.putExtra("NavToParam", navToParam);
        intent.putExtra("hasFromInfoAct", hasFromInfoAct);
        context.startActivity(intent);
    }

    boolean hasFromInfoAct = false;

    @Override
    protected void initComponents() {
        // Expects the extras written by navToAct. The parameters are read and given the dispatch
        // type before the base setup runs.
        Bundle bundle = getIntent().getExtras();
        this.navToParam = (NavToParam) bundle.getSerializable("NavToParam");
        this.hasFromInfoAct = bundle.getBoolean("hasFromInfoAct");
        navToParam.setConvType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        navToParam.getConvId();
        String convName = navToParam.getConvName();
        super.initComponents();
        // When no login code was passed, the dispatch record bound to this conversation id
        // supplies its id as the code; if none is found the code stays empty.
        if (TextUtils.isEmpty(navToParam.getDispatchLoginCode())) {
            MajorDispatchPojo majorDispatchPojo = MajorDispatchDaoHelp.queryPojoByBindingId(navToParam.getConvId());
            if (majorDispatchPojo != null) {
                navToParam.setDispatchLoginCode(majorDispatchPojo.getId());
            }
        }
        viewYiDaTopView.setTopTitle(convName);
        viewYiDaTopView.setTopRightImg(R.drawable.yida_selector_msg_detail);
        viewYiDaTopView.setRightClick((view) -> {
            // If this chat was opened from the info screen, finishing goes back to it. Otherwise
            // the info screen is opened with true for its hasFromInfoAct flag.
            if (hasFromInfoAct) {
                finish();
            } else {
                YiDaDispatchInfoActivity.navToAct(getContext(), navToParam, true);
            }
        });
        // Runs last, so the presenter gets the parameters including any login code filled above.
        changeNavToParam();
    }

    @Override
    protected NavToParam getNavToParam() {
        return navToParam;
    }
}
