/*
 * Base activity that applies the skin theme, binds views with ButterKnife, records the screen's
 * type in the global screen list and routes key events. dispatchKeyEvent hands keys first to the
 * device-specific receiver. onKeyDown then tries the key-adapt presenter, then the attached
 * fragment through ActCallFM, and finally the superclass. Loading-dialog and toast events arrive
 * through SendShowLoadingHelp, which is registered in onResume and dropped in onPause. release
 * undoes what initComponents set up and removes the screen type again.
 */
package com.nordadex.ptt.base_gw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordadex.ptt.base.app.BaseMVPActivity;
import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.data.even.ShowLoadingDigEB;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.profession.terminal.AutoBackMainOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

public abstract class GWBaseActivity<P extends MVPContracts.IPresenter> extends BaseMVPActivity<P>
        implements NoticeActKeyboradOpt.OnNotiActKeyCB, NoticeActKeyboradOpt.OnNotiActExitCB
        , SendShowLoadingHelp.OnShowLoadingDigCallback {
    /**
     * Created once in initComponents; while its callbacks are set, it forwards keys to
     * onNotiActKeyCB and back-to-main requests to onBackActToMainCB.
     */
    protected NoticeActKeyboradOpt noticeActKeyboradOpt;
    protected BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter adaptPresenter;
    protected ActAndFramContracts.ActCallFM actCallFM;

    Unbinder unbinder;
    SendShowLoadingHelp sendShowLoadingHelp;

    /**
     * Decides whether checkNoOpt arms the auto-return-to-main check; it follows a UI-wide setting
     * unless a subclass overrides it.
     */
    protected boolean isAddAutoToMainActLisenter() {
        return UiHelp.hasAutoBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("==onCreate=");
    }

    @Override
    protected int getContentLayout(@Nullable Bundle savedInstanceState) {
        setTheme(SkinManager.getSkinTheme());
        return super.getContentLayout(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (noticeActKeyboradOpt != null) {
            noticeActKeyboradOpt.setOnNotiActKeyCB(this);
        }
        // Each resume re-arms the auto-back check, and onKeyDown does the same on every key press.
        checkNoOpt();
        addShowLoadingCall();
    }

    private void addShowLoadingCall() {
        // A new helper is needed on each resume because onPause removes the listener and nulls the
        // field.
        if (sendShowLoadingHelp == null) sendShowLoadingHelp = new SendShowLoadingHelp();
        sendShowLoadingHelp.addLisenter(this, this);
    }

    @Override
    public void onShowLoadingDigCallback(ShowLoadingDigEB even) {
        // Handles four cases. A show event with a message opens a dialog with that text, and one
        // without a message opens a plain dialog. A hide event with isChange only updates the open
        // dialog's text; any other hide event dismisses the dialog.
        if (even.isShow()) {
            if (!TextUtils.isEmpty(even.getMessage())) {
                showLoadingDig(String.valueOf(even.getMessage()), true);
            } else {
                showLoadingDig(true);
            }
        } else {
            if (even.isChange()) {
                updateLoadingDigMsg(String.valueOf(even.getMessage()));
            } else {
                dissmissLoadingDig();
            }
        }
    }

    @Override
    public void onShowToastCallback(ShowToastToMainEven even) {
        // A resource id, when present, takes precedence over the text message.
        if (even.getMsgResId() != null) {
            showToast(even.getMsgResId().intValue());
        } else {
            showToast(String.valueOf(even.getMsg()));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (noticeActKeyboradOpt != null) {
            // By default the key callback is dropped while paused, so a screen in the background
            // gets no forwarded keys; a subclass whose hasCancelNotiActKeyByPause returns false
            // keeps receiving them.
            if (hasCancelNotiActKeyByPause())
                noticeActKeyboradOpt.setOnNotiActKeyCB(null);
        }
        if (sendShowLoadingHelp != null) {
            sendShowLoadingHelp.removeLisenter(this);
            sendShowLoadingHelp = null;
        }
    }

    @Override
    protected void release() {
        if (noticeActKeyboradOpt != null) {
            noticeActKeyboradOpt.release(this);
            noticeActKeyboradOpt = null;
        }
        super.release();

        log("==release=");
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (adaptPresenter != null) {
            adaptPresenter.onDestroy();
            adaptPresenter = null;
        }
        // actCall_onDesctory runs the fragment's own release, so the attached fragment unbinds its
        // views and tears down its adapt presenter together with the activity.
        if (actCallFM != null) {
            actCallFM.actCall_onDesctory();
            actCallFM = null;
        }
        // Removes this screen's type from the global list so getCurAct stops reporting it; only
        // the oldest matching entry goes.
        removeCurActType(getCurActType());
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        log("==initComponents=");
        if (noticeActKeyboradOpt == null) {
            noticeActKeyboradOpt = NoticeActKeyboradOpt.build();
            noticeActKeyboradOpt.create(this);
            noticeActKeyboradOpt.setOnNotiActExitCB(this);
        }
        // The Unbinder is kept so that release can unbind the views.
        unbinder = ButterKnife.bind(this);
        // Adds this screen's type to the global list; GWGlobalStateManage does not add it again if
        // it is already the last entry.
        setCurActType(getCurActType());
    }

    protected boolean hasCancelNotiActKeyByPause() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The device-specific handler sees every key event first; when it consumes an event, the
        // superclass dispatch, and with it onKeyDown, does not run.
        boolean b1 = DeviceaFactory.getRcvP().dispatchKeyEvent(this, event);
        if (b1) return b1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNotiActKeyCB(int keyCode, KeyEvent event) {
        // Keys forwarded by the notifier go through the same onKeyDown chain as real presses.
        onKeyDown(keyCode, event);
    }

    @Override
    public void onBackActToMainCB() {
        // Any screen whose type is not ACT_MAIN finishes itself, so the main screen is the one
        // left open.
        if (getCurActType() != GWBaseContracts.ActType.ACT_MAIN) {
            finish();
        }
    }
    protected void checkNoOpt() {
        if (isAddAutoToMainActLisenter()) {
            AutoBackMainOpt.getInstance().init()
                    .checkAutoBackMain();
        }
    }
    protected void removeCheckNoOpt() {
        AutoBackMainOpt.getInstance().removeAutoBackMain();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (adaptPresenter != null) {
            // A long press consumed by the adapt presenter skips the default long-press handling.
            if (adaptPresenter.adaptOnKeyDownLong(this, keyCode, event)) return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press restarts the auto-back check before any handler decides whether to
        // consume the key.
        checkNoOpt();
        if (adaptPresenter != null) {
            if (adaptPresenter.adaptOnKeyDown(keyCode, event)) return true;
        }
        if (actCallFM != null) {
            if (actCallFM.actCall_onKeyDown(keyCode, event)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only after the superclass has handled them.
        if (actCallFM != null)
            actCallFM.actCall_onActivityResult(requestCode, resultCode, data);
    }

    public void setAdaptPresenter(BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter adaptPresenter) {
        this.adaptPresenter = adaptPresenter;
    }

    public BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter getAdaptPresenter() {
        return adaptPresenter;
    }

    protected void setActCallFM(ActAndFramContracts.ActCallFM actCallFM) {
        this.actCallFM = actCallFM;
    }

    public ActAndFramContracts.ActCallFM getActCallFM() {
        return actCallFM;
    }

    protected void setCurActType(int curActType) {
        GWGlobalStateManage.getInstance().setCurAct(curActType);
    }

    protected void removeCurActType(int curActType) {
        GWGlobalStateManage.getInstance().removeCurAct(curActType);
    }

    @Override
    protected boolean onKeyDownByBack(int keyCode, KeyEvent event) {
        return super.onKeyDownByBack(keyCode, event);
    }

    protected int getCurActType() {
        // Default type for screens that do not override this; a subclass returns its own constant
        // so the global list tracks it correctly.
        return GWBaseContracts.ActType.ACT_OtherSet;
    }

    @Override
    public P createPresenter() {
        // Returns no presenter by default; a subclass that needs one overrides this.
        return null;
    }
}
