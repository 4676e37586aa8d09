/*
 * Opens a one-to-one chat with a member on top of YiDaChatActivity. The navToAct overloads reduce
 * a GWMemberBean, or an id and name, to a NavToParam extra. initComponents reads it back, sets the
 * title and the detail button, then hands the parameters to the presenter.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;

public class YiDaChatFriendActivity extends YiDaChatActivity {

    NavToParam navToParam;


    public static void navToAct(Context context, GWMemberBean gwMemberBean, boolean hasFromInfoAct) {
        // The member's uid becomes the conversation id as text, e.g. uid 1024 gives "1024".
        navToAct(context, String.valueOf(gwMemberBean.getUid()), gwMemberBean.getName(), hasFromInfoAct);
    }

    public static void navToAct(Context context, String convId, String convNm, boolean hasFromInfoAct) {
        NavToParam navToParam = new NavToParam();
        navToParam.setConvId(String.valueOf(convId));
        navToParam.setConvName(convNm);
        navToAct(context, navToParam, hasFromInfoAct);
    }

    public static void navToAct(Context context, NavToParam navToParam, boolean hasFromInfoAct) {
        Intent intent = new Intent(context, YiDaChatFriendActivity.class);
        intent.putExtra("NavToParam", navToParam);
        intent.putExtra("hasFromInfoAct", hasFromInfoAct);
        context.startActivity(intent);
    }

    boolean hasFromInfoAct = false;

    @Override
    protected void initComponents() {
        // Expects the extras written by navToAct; unlike the dispatch chat, no conversation type
        // is set here.
        Bundle bundle = getIntent().getExtras();
        this.navToParam = (NavToParam) bundle.getSerializable("NavToParam");
        this.hasFromInfoAct = bundle.getBoolean("hasFromInfoAct");
        navToParam.getConvId();
        String convName = navToParam.getConvName();
        super.initComponents();
        viewYiDaTopView.setTopTitle(convName);
        viewYiDaTopView.setTopRightImg(R.drawable.yida_selector_msg_detail);
        viewYiDaTopView.setRightClick((view) -> {
            // If this chat was opened from the member info screen, finishing goes back to it.
            // Otherwise the info screen is opened with true for its hasFromInfoAct flag.
            if (hasFromInfoAct) {
                finish();
            } else {
                GWMemberBean mTempBean = new GWMemberBean();
                mTempBean.setName(navToParam.getConvName());
                // Rebuilds a member from the stored id and name. convId must be a decimal integer
                // string, as the GWMemberBean overload produces, or Integer.valueOf throws
                // NumberFormatException.
                mTempBean.setUid(Integer.valueOf(navToParam.getConvId()));
                YiDaMemberInfoActivity.navToAct(getContext(), mTempBean, true);
            }
        });
        // Called last, so the presenter receives the parameters read above.
        changeNavToParam();
    }

    @Override
    protected NavToParam getNavToParam() {
        return navToParam;
    }
}
