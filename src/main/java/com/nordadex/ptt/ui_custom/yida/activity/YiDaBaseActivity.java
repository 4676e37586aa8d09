/*
 * Base for the YiDa screens: its getContentLayout applies the YiDa theme and returns 0, so
 * subclasses call super, then return their own layout.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.base_gw.GWBaseActivity;

public class YiDaBaseActivity<P extends MVPContracts.IPresenter> extends GWBaseActivity<P> {

    @Override
    protected int getContentLayout() {
        setTheme(R.style.YiDa_Them);
        return 0;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
    }


    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }




}
