/*
 * Opens the shared chat screen for a temporary group. navToAct passes a NavToParam in the intent,
 * and initComponents reads it before the parent setup, then titles the top bar and calls
 * changeNavToParam.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.data.im.NavToParam;

public class YiDaChatTempGrpActivity extends YiDaChatActivity {

    NavToParam navToParam;

    public static void navToAct(Context context, NavToParam navToParam) {
        Intent intent = new Intent(context, YiDaChatTempGrpActivity.class);
        intent.putExtra("NavToParam", navToParam);
        context.startActivity(intent);
    }

    @Override
    protected void initComponents() {
        navToParam = (NavToParam) getIntent().getSerializableExtra("NavToParam");
        super.initComponents();
        viewYiDaTopView.setTopTitle(navToParam.getConvName());
        changeNavToParam();
    }

    @Override
    protected NavToParam getNavToParam() {
        return navToParam;
    }

}
