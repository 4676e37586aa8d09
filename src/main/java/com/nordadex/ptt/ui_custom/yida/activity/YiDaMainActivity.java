/*
 * Runs the main screen. It swaps two fragments inside one FrameLayout when the top tabs are
 * clicked, and it switches the bottom area between YiDaPttBottomView and YiDaCallNumberView.
 * YiDaSpeakStateView shows the group name, the speaker text and a speak state (IDLE, CONNECTING,
 * RECORD or PLAY). Login, group, PTT and message events come in through the IMainView methods;
 * each one that touches views first returns if viewYiDaSpeakStateView is null, and most of them
 * post their work to the UI thread. initComponents registers the temp-call callback and the
 * BluManager receiver, and release removes both, so the two methods must stay paired.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.app.BaseFragment;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.blu_headset.BluManager;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.update_app.CheckAccessibility;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui_custom.yida.frament.YiDaContactsFragment;
import com.nordadex.ptt.ui_custom.yida.frament.YiDaConversationFragment;
import com.nordadex.ptt.ui_custom.yida.view.YiDaCallNumberView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaMainTopView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import thc.utils.baseapp.AppManager;

public class YiDaMainActivity extends BaseMainActivity<MainContracts.IMainPresenter> implements YiDaMainTopView.OnTopClickListener
        , YiDaPttBottomView.OnBottomClickListener, MainContracts.IMainView {


    @BindView(R.id.viewBottomView)
    YiDaPttBottomView viewBottomView;
    @BindView(R.id.viewTopView)
    YiDaMainTopView viewTopView;
    @BindView(R.id.viewYiDaSpeakStateView)
    YiDaSpeakStateView viewYiDaSpeakStateView;
    @BindView(R.id.viewBottomNumberView)
    YiDaCallNumberView viewBottomNumberView;
    @BindView(R.id.viewBottomChange)
    ImageView viewBottomChange;
    @BindView(R.id.viewYiDaFrameLayout)
    FrameLayout viewYiDaFrameLayout;

    /**
     * Kept so that release can pass this same instance to removeOnToUICallback. It is null after
     * removeTempCalback runs and until addTempCallCBack runs again.
     */
    private StateToUIContraces.OnStateToUICallback callbackTempCall;

    @Override
    public MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl<>();
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleHome;
    }

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_MAIN;
    }

    @Override
    protected int getContentLayout() {
        super.getContentLayout();
        setTheme(R.style.YiDa_Them);
        return R.layout.yida_act_main_layout;
    }


    @Override
    protected void initComponents() {
        super.initComponents();

        viewTopView.setOnTopClickListener(this);
        viewBottomView.setOnBottomClickListener(this);
        // When the left button is selected, AudioManagerCtl switches to call mode; when it is
        // deselected, AudioManagerCtl switches back to normal mode.
        viewBottomView.setOnOtherBtnClick(new YiDaPttBottomView.OnOtherBtnClick() {
            @Override
            public void onLeftBtnClick(boolean isSelect) {
                if (isSelect) {
                    AudioManagerCtl.getInstance(getContext()).changeModelCall();
                } else {
                    AudioManagerCtl.getInstance(getContext()).changeModelNorm();
                }
            }


        });
        viewBottomView.setLeftSelect(false);
        // Stays hidden until a PTT press, a login state or a PTT state message makes it visible.
        viewYiDaSpeakStateView.setVisibility(View.GONE);
        // Both fragments are built once and reused. Showing the contact tab and then the group tab
        // adds both fragments to the container and leaves the group fragment visible with the PTT
        // bottom view.
        yiDaContactsFragment=YiDaContactsFragment.build();
        yiDaConversationFragment=YiDaConversationFragment.build();
        onTopTabContact();
        onTopTabGroup();
        viewBottomChange.setOnClickListener(v->showBottomByViewChange());
        // Sets the group name and resets the speak state to IDLE before any presenter event
        // arrives.
        updateGroup();
        addTempCallCBack();

        checkOpenAbS();

        // The receiver registered here is unregistered in release, so the two calls must stay
        // paired.
        BluManager.build().init();
        BluManager.build().regHeadsetEventRcv(getContext());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, not only when it is first created.
        BluManager.build().checkBleConnect();
    }

    @SuppressLint("CheckResult")
    private void checkOpenAbS() {
        if(!DeviceaFactory.getConfigOpt().isCheckOpenAbS()){
            return;
        }
        // After a 2-second timer, reads the accessibility state on the io scheduler and delivers
        // the result on the main thread, where the dialog can be built.
        Observable
                .timer(2, TimeUnit.SECONDS)
                .map(aLong -> CheckAccessibility.isAccessibilityEnabled(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    log("==isAccessibilityEnabled=aBoolean:" + String.valueOf(aBoolean));
                    // The dialog appears only for an explicit false; a null result shows nothing.
                    if (aBoolean != null && !aBoolean) {
                        CancelConfirmDialog cancelConfirmDialog = CancelConfirmDialog.build(getContext());
                        cancelConfirmDialog.setImagLog(R.mipmap.ic_log);
                        cancelConfirmDialog.setContentText(
                                getString(R.string.accessibility_service_open_key)
                                , getString(R.string.cancel)
                                , getString(R.string.confirm));
                        // Either button dismisses the dialog; only the confirm button also opens
                        // the settings screen.
                        cancelConfirmDialog.setOnClickTypeListener((v, type) -> {
                            // 2 is the confirm button
                            if (type == 2) {
                                CheckAccessibility.jumpToSetting(getContext());
                            }
                            cancelConfirmDialog.dismiss();
                        }
                        );
                        cancelConfirmDialog.show();
                    }
                });
    }

    @Override
    protected void release() {
        super.release();
        // Undoes what initComponents registered, so callbacks stop reaching this activity once it
        // is released.
        removeTempCalback();
        BluManager.build().unregHeadsetEventRcv(getContext());
    }

    protected void removeTempCalback() {
        GWTemCallOpt.getInstance().removeOnToUICallback(callbackTempCall);
        callbackTempCall = null;
    }

    protected void addTempCallCBack() {
        // ENTER_TEMPCALL opens TempCallActivity with false, ENTER_TMPGRP_Half opens it with true,
        // and ENTER_TMPGRP_Duplex opens YiDaDuplexCallActivity. LEAVE_TEMPCALL, TEMPCALL_ERR and
        // any other state change nothing here.
        callbackTempCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                    TempCallActivity.navToActOnCall(getContext(), false);
                } else if (state == GWTemCallOpt.StateToUI.LEAVE_TEMPCALL || state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                    // no action for these states
                } else if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Duplex) {
                    YiDaDuplexCallActivity.navToActOnCall(YiDaMainActivity.this.getContext());
                } else if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Half) {
                    TempCallActivity.navToActOnCall(getContext(), true);
                }
            }
        };
        GWTemCallOpt.getInstance().addOnToUICallback(callbackTempCall);
    }

    /**
     * Falls back to the last work group when no group is current. For example, an empty current
     * name with a last work name of "A" shows "A"; if both are empty, it shows "".
     */
    private void updateGroupOnly() {
        if (viewYiDaSpeakStateView != null) {
            String gName = GWGroupOpt.getInstance().getCurrentGroupNm();
            if (TextUtils.isEmpty(gName)) {
                gName = GWGroupOpt.getInstance().getLastWorkGName();
            }
            viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(gName) ? "" : gName);
        }
    }

    /**
     * Unlike updateGroupOnly, this also resets the speak state to IDLE and, when a presenter
     * exists, calls pTtsJoinGrpSuc.
     */
    private void updateGroup() {
        if (viewYiDaSpeakStateView != null) {
            updateGroupOnly();
            viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            if (getPresenter() != null) {
                getPresenter().pTtsJoinGrpSuc();
            }
        }
    }

    @Override
    public void onTopLeftUser() {
        YiDaAccountInfoActivity.navToAct(this);
    }

    @Override
    public void onTopSearch() {
        YiDaFindGrpOrMemberActivity.navToAct(this);
    }

    @Override
    public void onTopShortcut() {
        YiDaAttachFunActivity.navToAct(getContext());
    }

    /**
     * Created in initComponents before the first showFragment call. Because they are reused,
     * switching tabs hides and shows them instead of creating new ones.
     */
    YiDaContactsFragment yiDaContactsFragment;
    YiDaConversationFragment yiDaConversationFragment;

    @Override
    public void onTopTabGroup() {
        showFragment(yiDaConversationFragment);
        // showBottomPtt makes viewBottomChange visible, so the GONE on the next line must come
        // after it to keep the toggle hidden on this tab.
        showBottomPtt();
        viewBottomChange.setVisibility(View.GONE);
    }

    @Override
    public void onTopTabContact() {
        showFragment(yiDaContactsFragment);
        // Leaves whichever bottom view is showing unchanged; it only hides the toggle.
        viewBottomChange.setVisibility(View.GONE);
    }

    @Override
    public void onBottomPtt(int pttState) {
        // A pttState of 1 is a press and 0 is a release; other values do nothing. If pttDown
        // fails, the view shows CONNECTING and a login hint. If pttUp returns false, the current
        // speak state stays as it is.
        if (pttState == 1) {
            viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
            if (PocManagerHelp.getInstance().pttDown(false)) {
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.RECORD);
            } else {
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.CONNECTING);
                showToast(R.string.hint_please_login);
            }
        } else if (pttState == 0) {
            if (PocManagerHelp.getInstance().pttUp()) {
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            }
        }
    }

    private void showBottomByViewChange() {
        // The selected flag records that the number view is showing. Each click flips the flag, so
        // the first click shows the number view and the second click goes back to PTT.
        boolean isShowKeyBoard = viewBottomChange.isSelected();
        viewBottomChange.setSelected(!isShowKeyBoard);
        if (!isShowKeyBoard) {
            showBottomNumberCall();
        } else {
            showBottomPtt();
        }
    }

    private void showBottomPtt() {
        viewBottomChange.setVisibility(View.VISIBLE);
        viewBottomChange.setImageResource(R.drawable.yida_ic_contacts_keyboard_up);
        viewBottomNumberView.setVisibility(View.GONE);
        viewBottomView.setVisibility(View.VISIBLE);
        // onHide and onShow are called after the visibility change to tell the number view that it
        // left or entered the screen.
        viewBottomNumberView.onHide();
    }

    private void showBottomNumberCall() {
        viewBottomChange.setVisibility(View.VISIBLE);
        viewBottomChange.setImageResource(R.drawable.yida_ic_contacts_keyboard_down);
        viewBottomNumberView.setVisibility(View.VISIBLE);
        viewBottomView.setVisibility(View.GONE);
        viewBottomNumberView.onShow();
    }

    private void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds the fragment only on first use, so repeated tab clicks never stack duplicate
        // fragments in the container.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.viewYiDaFrameLayout, fragment);
        }
        List<Fragment> list = fragmentManager.getFragments();
        // The list holds only fragments already added. Hiding the target fragment here does no
        // harm, because show on it comes later in the same transaction.
        for (Fragment f : list) {
            fragmentTransaction.hide(f);
        }
        fragmentTransaction.show(fragment);
        // Run at once, so the next call finds this fragment added and hides it.
        fragmentTransaction.commitNow();
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isLogin, int loginCode) {
        if (viewYiDaSpeakStateView == null) {
            return;
        }

        iviewLoginStateUI(isLogin, loginCode);

    }

    private void iviewLoginStateUI(boolean isLogin, int loginCode) {
        // Kickout is checked before isLogin, so a kickout code takes this branch whatever isLogin
        // says.
        if (loginCode == GWLoginOpt.StateToUI.STATE_Kickout) {
            checkKilloutHasAutoConn();
        } else if (!isLogin) {
            // Login in progress and any other not-logged-in code both show CONNECTING with an
            // empty group name; only the hint text differs.
            if (loginCode == GWLoginOpt.StateToUI.STATE_Ing) {//Logging in
                if (viewYiDaSpeakStateView != null) {
                    viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                    viewYiDaSpeakStateView.changeGroup("");
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_login_ing));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.CONNECTING);
                }
            } else {
                if (viewYiDaSpeakStateView != null) {
                    viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                    viewYiDaSpeakStateView.changeGroup("");
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_disconn_login_connect));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.CONNECTING);
                }
            }
        } else {
            if (viewYiDaSpeakStateView != null) {
                // Uses only the current group name, with no fallback to the last work group as
                // updateGroupOnly has.
                String name = GWGroupOpt.getInstance().getCurrentGroupNm();
                viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(name) ? "" : name);
                viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_Idle_waiting));
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            }
        }

    }

    @SuppressLint("CheckResult")
    private boolean checkKilloutHasAutoConn() {

        //是否被踢了是否自动连接
        boolean isKickoutAuto = DeviceaFactory.getConfigOpt().getKickoutHandle() == DevicesContracts.KickoutHandle.AutoReconn;
        // With AutoReconn configured, returns true without logging out or leaving the screen.
        if (isKickoutAuto) {
            return true;
        }

        YiDaMainActivity yiDaMainActivity = this;
        // Shows the loading dialog on the main thread, calls pLoginOut on the io scheduler, and
        // waits 2 seconds. Back on the main thread, it dismisses the dialog, finishes every other
        // activity, opens the login screen and finishes this one. The method itself returns false
        // at once, before any of this runs.
        Observable.<String>create(e -> {
            yiDaMainActivity.showLoadingDig();
            e.onNext("");
            e.onComplete();
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String o) throws Exception {
                        GWLoginOpt.getInstance().pLoginOut();
                        return "";
                    }
                })
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    yiDaMainActivity.dissmissLoadingDig();
                    AppManager.getInstance().finshAllOther(yiDaMainActivity);
                    UiHelp.toLoginAct(getContext());
                    yiDaMainActivity.finish();
                });

        return false;
    }

    @Override
    public void iviewGroupChange() {
        if (viewYiDaSpeakStateView == null) {
            return;
        }

        // Group changes may arrive off the UI thread, so the view updates are posted to it.
        runOnUiThread(() -> {
            updateGroup();
        });

    }


    @Override
    public void iviewShowMsg(String msg) {
        if (viewYiDaSpeakStateView == null) {
            return;
        }
        // Shows the toast directly when already on the main looper; otherwise it posts the toast
        // to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }
    }

    @Override
    public void iviewReportPcm(double recordVolume) {
    }

    @Override
    public void iviewPttState(int state, String msg) {
        if (viewYiDaSpeakStateView == null) {
            return;
        }

        // Fills in a blank group name first. A null msg resets the state to IDLE. Otherwise msg
        // becomes the speaker text, and state 2 means IDLE. For any other state, the speak state
        // is RECORD when msg equals the local_equipment_speak string, and PLAY for every other
        // text, such as another member's name.
        runOnUiThread(() -> {

            if (viewYiDaSpeakStateView != null) {
                if (viewYiDaSpeakStateView != null) {
                    if (TextUtils.isEmpty(viewYiDaSpeakStateView.getGName())) {
                        updateGroupOnly();
                    }
                }
                if (msg == null) {
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                } else {
                    viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                    viewYiDaSpeakStateView.changeSpearUser(msg);

                    if (state == 2) {
                        viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                    } else {
                        if(getString(R.string.local_equipment_speak).equals(msg)){
                            viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.RECORD);
                        }else{
                            viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.PLAY);
                        }
                    }
                }
            }

        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // DeviceaFactory.getRcvP sees every key event first. When it returns true, the event stops
        // here, and super, and with it onKeyDown, never sees it.
        boolean ifDis = DeviceaFactory.getRcvP().dispatchKeyEvent(this, event);
        if (ifDis) {
            return ifDis;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // device-specific key codes
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN) {
            // Returning true consumes the key, so super.onKeyDown does not handle it too.
            YiDaFindGrpOrMemberActivity.navToAct(this);
            return true;
        }
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN) {
            // Opens the member list of the current group and consumes the key.
            YiDaMemberListActivity.navToActCurrentGroupMem(getContext());
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
