/*
 * Base fragment that binds views with ButterKnife, hands key-adapt callbacks to an optional adapt
 * presenter, and acts as the host activity's ActCallFM target. The activity calls
 * actCall_onDesctory from its own release, which runs this fragment's release, so unbinding and
 * presenter teardown happen along with the activity. By default, activity results and key presses
 * forwarded through ActCallFM are ignored.
 */
package com.nordadex.ptt.base_gw;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordadex.ptt.base.app.BaseMVPFragment;
import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

public abstract class GWBaseFragment<P extends MVPContracts.IPresenter> extends BaseMVPFragment<P>
        implements AdaptContracts.OnAdaptKeyDown, ActAndFramContracts.ActCallFM {
    Unbinder unbinder;
    /**
     * Set only through setAdaptPresenter; without it, the adapt calls do nothing and
     * adaptOnKeyDown reports the key as not handled.
     */
    private BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter adaptPresenter;

    protected void log(String info) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClass().getSimpleName() + "==" + info);
    }
    @Override
    protected void release() {
        super.release();
        log("==release==");
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (adaptPresenter != null) {
            adaptPresenter.onDestroy();
            adaptPresenter = null;
        }
    }
    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        log("==initComponents==");
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        if (adaptPresenter != null)
            return adaptPresenter.adaptOnKeyDown(keyCode, event);
        return false;
    }

    @Override
    public void adaptOnEnter() {
        if (adaptPresenter != null)
            adaptPresenter.adaptOnEnter();
    }
    @Override
    public void adaptOnEnter(int type) {
        if (adaptPresenter != null)
            adaptPresenter.adaptOnEnter(type);
    }
    @Override
    public void actCall_onDesctory() {
        // If release has already run, its nulled fields make this second run skip unbinding and
        // presenter teardown.
        release();
    }

    @Override
    public void actCall_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // Returning false lets the host activity go on to its superclass key handling.
        return false;
    }
    public BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter getAdaptPresenter() {
        return adaptPresenter;
    }

    public void setAdaptPresenter(BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter adaptPresenter) {
        this.adaptPresenter = adaptPresenter;
    }
    @Override
    protected P createPresenter() {
        return null;
    }
}
