/*
 * Hosts the small-screen main screen: it picks one of two main fragments by configured UI type and
 * forwards navigation requests to SmallActChangeHelp. initComponents registers with EventBus,
 * hooks a temp-call state callback, reports the activity to GWGlobalStateManage and installs the
 * fragment. release() undoes each of those registrations. EventBus events either open the member,
 * group or friend views, or handle a GPS hint by sending an open-GPS command or showing a toast.
 * Enter keys are diverted from dispatchKeyEvent into onKeyDown.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.even.HintOpenGpsEB;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;
import com.nordadex.ptt.ui_custom.yida.small_screen.YiDaSmallMainFm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallMainActivity2 extends BaseMainActivity {
    Handler handler;
    FrameLayout viewFrameLayout;
    StateToUIContraces.OnStateToUICallback onStateToUICallbackTmpCall;

    @Override
    protected int getContentLayout() {
        // The theme and fullscreen flag are applied before the layout id is returned, because
        // setTheme only affects views inflated after it. The Android status bar is kept only when
        // the device config asks for it.
        setTheme(SkinManager.getSkinTheme());
        if (!DeviceaFactory.getConfigUI().isUseAndroidSelfStatusBarOnSmall()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_small_main;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        GWGlobalStateManage.getInstance().mainActDesctory();
        // The callback is removed by the same reference stored in initComponents, then cleared,
        // because the anonymous class captures this activity.
        GWTemCallOpt.getInstance().removeOnToUICallback(onStateToUICallbackTmpCall);
        onStateToUICallbackTmpCall = null;
        if (handler != null) {
            // Passing null clears every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        EventBus.getDefault().register(this);
        viewFrameLayout = findViewById(R.id.viewFrameLayout);

        // Assigning inside the argument keeps the reference that release() needs for removal. Any
        // temp-call state value, whatever it is, sends the UI back to the main fragment.
        GWTemCallOpt.getInstance().addOnToUICallback(onStateToUICallbackTmpCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int callTempState) {
                SmallActChangeHelp.returnMainFM(SmallMainActivity2.this.getContext());
            }
        });

        GWGlobalStateManage.getInstance().mainActSuc(this);

        // UI type 29: YiDa small screen
        if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small) {
            // UI_YiDa_Small gets its own main fragment; every other UI type uses SmallMainFm.
            setFragment(YiDaSmallMainFm.build());
        } else {
            setFragment(SmallMainFm.build());
        }
    }

    protected void setFragment(GWBaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its simple class name. commit() only schedules the
        // transaction, so the fragment may not be attached yet when setActCallFM receives it.
        fragmentTransaction.replace(R.id.viewFrameLayout, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
        setActCallFM(fragment);
    }

    @Override
    public void onBackActToMainCB() {
        super.onBackActToMainCB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActStartEB(NoticeActStartEB eb) {
        int tagAct = eb.getTagAct();
        // Tags not listed here are ignored.
        switch (tagAct) {
            case GWBaseContracts.ActType.ACT_MAIN:
                SmallActChangeHelp.returnMainFM(this);
                break;
            case GWBaseContracts.ActType.ACT_Member:
                SmallActChangeHelp.showMemberView(this);
                break;
            case GWBaseContracts.ActType.ACT_Group:
                SmallActChangeHelp.showGroupView(this);
                break;
            case GWBaseContracts.ActType.ACT_Friend:
                SmallActChangeHelp.showFriendView(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusHintOpenGpsEB(HintOpenGpsEB eb) {
        // The event's isOpenGps flag is only logged. Whether to send the command or show a toast
        // depends solely on the device config.
        boolean mHasCmdOpenGps = DeviceaFactory.getConfigUI().hasCmdOpenGps();

        log("please Enable or Disable GPS think:" + eb.isOpenGps() + ",hasCmdOpenGps:" + mHasCmdOpenGps);
        if (mHasCmdOpenGps) {
            DeviceaFactory.getSndP().sendOpenGps(true);
        } else {
            showToast(R.string.hint_please_open_gps);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both the down and the up Enter events go to onKeyDown and are reported as handled, so
        // super.dispatchKeyEvent never sees Enter. Receivers must check the event action
        // themselves.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onKeyDown(KeyEvent.KEYCODE_ENTER, event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // None of these cases consumes the key. They only log, and every key still reaches
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            // PTT key down
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown:
                log("=onKeyDown==KEY_PTTDown");
                break;
            // PTT key up
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp:
                log("=onKeyDown==KEY_PTTUp");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_MAIN;
    }
}
