/*
 * Hosts the small-screen fragment UI. initComponents builds a YiDaSmallFmSwitch over
 * viewFrameLayout and opens the main view. Each switch callback updates the current act type and
 * the key-navigation presenter. EventBus events and the temporary-call state callback become view
 * changes or a return to main. A Handler defers work: message 1 runs a fragment's adaptOnEnter 500
 * ms after it becomes current, and message 2 unwinds to main 1000 ms after onBackActToMainCB.
 * release drops every registration and the Handler. The back key goes to the fragment stack first
 * and reaches the base class only when nothing was popped.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.even.HintOpenGpsEB;
import com.nordadex.ptt.data.even.NoticeActExitEB;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallMainActivity extends BaseMainActivity {


    /**
     * Created in initComponents and set to null in release, so the handler and key code check it
     * before use.
     */
    YiDaSmallFmSwitch smallActChangeHelp;
    FrameLayout viewFrameLayout;

    /**
     * Kept so release can pass the same instance to removeOnToUICallback.
     */
    StateToUIContraces.OnStateToUICallback onStateToUICallbackTmpCall;
    @Override
    protected int getContentLayout() {
        setTheme(SkinManager.getSkinTheme());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_small_main;
    }

    @Override
    protected void release() {
        super.release();
        if (smallActChangeHelp != null) {
            smallActChangeHelp.release();
            smallActChangeHelp = null;
        }
        EventBus.getDefault().unregister(this);
        GWGlobalStateManage.getInstance().mainActDesctory();
        GWTemCallOpt.getInstance().removeOnToUICallback(onStateToUICallbackTmpCall);
        onStateToUICallbackTmpCall = null;
        // Pending messages are cleared and the handler nulled, so a delayed message 1 or 2 cannot
        // run against the released switch.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (smallActChangeHelp != null) {
            smallActChangeHelp.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs adaptOnEnter on the current fragment each time the activity becomes visible, not
        // only after a fragment switch.
        ActAndFramContracts.ActCallFM actCallFM = getActCallFM();
        if (actCallFM instanceof GWBaseFragment) {
            log("actCallFM==:" + actCallFM);
            ((GWBaseFragment) actCallFM).adaptOnEnter();
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The handler is created first because sendHandlerMsg does nothing while it is null, so
        // onCurFm callbacks would otherwise lose their message 1.
        createHandler();
        EventBus.getDefault().register(this);

        viewFrameLayout = findViewById(R.id.viewFrameLayout);

        smallActChangeHelp = new YiDaSmallFmSwitch();
        smallActChangeHelp.init(this);
        smallActChangeHelp.setOnSmallActCallback(new YiDaSmallFmSwitch.OnSmallFmCallback() {
            @Override
            public void onViewChangeCB(int acttype) {
                log("=onViewChangeCB=" + acttype);
                setCurActType(acttype);
            }

            @Override
            public void onCurFm(GWBaseFragment gwBaseFragment) {
                log("=onCurFm=" + gwBaseFragment);
                setActCallFM(gwBaseFragment);

                if (getAdaptPresenter() != null) {
                    getAdaptPresenter().setLineChildAdaptInterceptInterface(0, gwBaseFragment);
                }
                // sendHandlerMsg drops any earlier pending message 1, so during rapid switches
                // only the last current fragment gets adaptOnEnter.
                sendHandlerMsg(1, 500, gwBaseFragment);
            }
        });
        smallActChangeHelp.changeFm(YiDaSmallFmSwitch.VIEW_Main);

        GWTemCallOpt.getInstance().addOnToUICallback(onStateToUICallbackTmpCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int callstate) {
                // Any temporary-call state change, whatever callstate holds, unwinds the fragment
                // stack to main on the UI thread.
                runOnUiThread(() -> smallActChangeHelp.backPreviousFMToMain());
            }
        });

        // The activity's own presenter has one line, the fragment container, selected by default.
        DefultAdapt defultAdapt = new DefultAdapt(this);
        defultAdapt.setLines(R.id.viewFrameLayout);
        defultAdapt.setDefultLine(0);
        setAdaptPresenter(defultAdapt);

        // Marks the activity as ready in the global state holder; release reports the matching
        // mainActDesctory.
        GWGlobalStateManage.getInstance().mainActSuc(this);
    }

    private boolean isMainView() {
        return getCurActType() == YiDaSmallFmSwitch.VIEW_Main;
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    /**
     * The act type is read from GWGlobalStateManage, so isMainView and message 2 see the value
     * held there.
     */
    protected int getCurActType() {
        return GWGlobalStateManage.getInstance().getCurAct();
    }

    @Override
    protected void setCurActType(int curActType) {
        super.setCurActType(curActType);
        checkNoOpt();
    }

    @Override
    public void onBackActToMainCB() {
        // Only schedules the return; message 2 decides after 1000 ms whether it still applies.
        sendHandlerMsg(2, 1000, null);
    }

    //==========Handler

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (msg.obj != null && msg.obj instanceof GWBaseFragment) {
                        ((GWBaseFragment) msg.obj).adaptOnEnter();
                    }
                } else if (msg.what == 2) {
                    // The unwind is skipped when the view is already main or a temporary call is
                    // active, so a message 2 that arrives during ACT_TempCall leaves the stack
                    // unchanged.
                    int curType = getCurActType();
                    if (smallActChangeHelp != null
                            && curType != YiDaSmallFmSwitch.VIEW_Main
                            && curType != GWBaseContracts.ActType.ACT_TempCall) {
                        smallActChangeHelp.backPreviousFMToMain();
                    }
                }
            }
        };

    }

    Handler handler;

    private void sendHandlerMsg(int msgType, long timeDelay, Object content) {
        if (handler != null) {
            // Only type 1 is deduplicated; several type 2 messages can queue, and each one runs
            // its own check.
            if (msgType == 1) {
                handler.removeMessages(1);
            }
            Message msg = handler.obtainMessage();
            msg.what = msgType;
            msg.obj = content;
            handler.sendMessageDelayed(msg, timeDelay);
        }
    }


    //====================EvenBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActStartEB(NoticeActStartEB even) {
        // Only these four tags react, and any other tag, such as VIEW_Set, is ignored; each goes
        // through the local broadcast instead of calling the switch directly.
        switch (even.getTagAct()) {
            case YiDaSmallFmSwitch.VIEW_Main:
                YiDaSmallFmSwitch.returnMainFM(this);
                break;
            case YiDaSmallFmSwitch.VIEW_Group:
                YiDaSmallFmSwitch.showGroupView(this);

                break;
            case YiDaSmallFmSwitch.VIEW_MemberSelect:
                YiDaSmallFmSwitch.showMemberView(this);
                break;
            case YiDaSmallFmSwitch.VIEW_FriendSelect:
                YiDaSmallFmSwitch.showFriendView(this);
                break;


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActExitEB(NoticeActExitEB even) {
        YiDaSmallFmSwitch.returnMainFM(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusHintOpenGpsEB(HintOpenGpsEB even) {

        // The branch depends only on the device config: where a GPS command exists it is sent with
        // true, otherwise a toast asks the user; isOpenGps is only logged.
        boolean isAutoOpen = DeviceaFactory.getConfigUI().hasCmdOpenGps();
        log("please Enable or Disable GPS think:" + even.isOpenGps() + ",hasCmdOpenGps:" + isAutoOpen);


        if (isAutoOpen) {
            DeviceaFactory.getSndP().sendOpenGps(true);

        } else {
            showToast(R.string.hint_please_open_gps);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pops one fragment first; only when backPreviousFM reports nothing popped (one
            // entry left or main on top) does the base class handle the key.
            if (smallActChangeHelp != null) {
                boolean result = smallActChangeHelp.backPreviousFM();
                if (!result) {
                    result = super.onKeyDown(keyCode, event);
                }
                return result;
            }
        } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
            log("=onKeyDown==KEY_PTTDown");
        } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp) {
            log("=onKeyDown==KEY_PTTUp");
        }

        return super.onKeyDown(keyCode, event);
    }

}
