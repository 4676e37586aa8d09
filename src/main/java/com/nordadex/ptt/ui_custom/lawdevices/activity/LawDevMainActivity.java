/*
 * Runs the main screen as a two-page pager: page 0 is a device-specific main fragment and page 1
 * is LAWFunFragment. Setup registers with EventBus, builds the pages and routes key handling to
 * the visible page through setActCallFM. It then starts login and installs a home and recent-apps
 * observer that brings this screen back to the front. LawRecordStateEB events lock swiping while
 * recording or in a video call, and Back on the function page returns to page 0. Release
 * unregisters from EventBus and exits the whole app.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.even.LawRecordStateEB;
import com.nordadex.ptt.listenerimpl.ViewPagerOnPageChangeListenerImpl;
import com.nordadex.ptt.model_desktop.YiDaDesktopManager;
import com.nordadex.ptt.model_desktop.server_receive.HomeKeyObserve;
import com.nordadex.ptt.modular.login.LoginServer;
import com.nordadex.ptt.receive.VideoSmallServer;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonFragmentPagerAdapter;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoActivity;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui.view.EnableScrollViewPage;
import com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.fragment.LawMC1Fragment;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LAWFunFragment;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawMainFragment;
import com.nordadex.ptt.ui_custom.lawdevices.t8.fragment.LawTeloT8Fragment;
import com.nordadex.ptt.ui_custom.lawdevices.t8.help.T8CameraHelp;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.usb_camera.HandMi.fragment.HandMiFunFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;

public class LawDevMainActivity extends BaseMainActivity {

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, LawDevMainActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.viewViewPager)
    EnableScrollViewPage viewViewPager;

    @Override
    protected int getContentLayout() {
        // These window flags let the screen turn the display on and show above the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        // setTheme affects only views inflated after it, so it runs before the layout id is handed
        // back.
        setTheme(R.style.Gw_Phone);
        return R.layout.activity_law_main;
    }

    @Override
    protected boolean hasCancelNotiActKeyByPause() {
        return false;
    }

    @Override
    protected void release() {
        super.release();
        // Unregistering before the exit stops further LawRecordStateEB events from reaching a
        // released activity.
        EventBus.getDefault().unregister(this);
        releaseAndExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("==onNewIntent==");
    }

    @Override
    protected void initComponents() {
        // Registration here pairs with the unregister in release, so the subscriber method
        // receives events only between those two calls.
        super.initComponents();
        //注册Event
        EventBus.getDefault().register(this);
        initVideoFragment();

    }

    /**
     * Overridable exit step. By default it ends the whole app through MyApp.exitApp.
     */
    protected void releaseAndExit() {
        MyApp.exitApp();
    }

    /**
     * The cast below needs every page fragment to implement ActAndFramContracts.ActCallFM, or a
     * ClassCastException is thrown. Once the pages exist, login and desktop handling start.
     */
    protected void initVideoFragment() {
        fragmentList = new ArrayList<>();
        addFragment();
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragmentList);
        viewViewPager.setAdapter(adapter);
        viewViewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the key-routing target in step with the visible page. For example, swiping
                // to position 1 makes LAWFunFragment the target that fmCallAct checks.
                setActCallFM((ActAndFramContracts.ActCallFM) fragmentList.get(position));
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so page 0 is set as the
        // target by hand.
        setActCallFM((ActAndFramContracts.ActCallFM) fragmentList.get(0));

        startLogin();
        addDeskTopManage();
    }

    /**
     * Registers this class with YiDaDesktopManager and watches for home and recent-apps presses.
     * The observer is added to this activity's lifecycle so it follows it.
     */
    protected void addDeskTopManage() {
        YiDaDesktopManager.init(getContext(), LawDevMainActivity.class.getName());
        HomeKeyObserve homeKeyObserve = YiDaDesktopManager.startHomeKeyObserve(getContext(), true);
        homeKeyObserve.addObserverByHomeKey((o, arg) -> {
            // Home brings this screen back unless a video call screen is on top (-1). Recent-apps
            // does so only when this screen is already on top (0). For example, Home pressed while
            // another screen is on top gives 1000, which is >= 0, so other screens close and this
            // one restarts.
            if ((Objects.equals(arg, "homekey") && excuteToMain() >= 0)
                    || (Objects.equals(arg, "recentapps") && excuteToMain() == 0)
            ) {
                finishOtherAct();
                // Closes the other screens first, then relaunches this activity through a pending
                // intent.
                YiDaDesktopManager.startSelfFromPendingIntent(getContext(), LawDevMainActivity.class.getName());
            }
        });
        getLifecycle().addObserver(homeKeyObserve);
    }

    protected void startLogin() {
        LoginServer.startLoginByUpdateConfig(this);
    }

    /**
     * Index 0 holds the device-specific main page and index 1 the function page. Key routing and
     * the jumps to page 0 rely on this order.
     */
    protected List<Fragment> fragmentList;

    protected void addFragment() {
        // MC1 is checked before T8, so a device matching both gets the MC1 page. Page 1 is
        // LAWFunFragment in every case, so the list always holds two entries.
        if (UiHelp.hasDevicesProjectLawMC1()) {
            fragmentList.add(LawMC1Fragment.build());
        } else if (UiHelp.hasDevicesProjectLawT8()) {
            fragmentList.add(LawTeloT8Fragment.build());
            // The T8 camera helper receives this activity as its context only when the T8 page is
            // used.
            T8CameraHelp.getInstance().initContext(this);
        } else {
            fragmentList.add(LawMainFragment.build());
        }
        fragmentList.add(LAWFunFragment.build());
    }

    /**
     * Builds a cancel/confirm dialog naming the overlay permission. Touching outside does not
     * close it, and every key is consumed, so only its buttons close it.
     */
    private void showRequestWindowsPremissionDig() {
        final CancelConfirmDialog mDig = CancelConfirmDialog.build(getContext());
        mDig.setImagLog(R.mipmap.ic_log);
        String text = String.format(getString(R.string.hint_please_open_permission), " [ "
                + getString(R.string.hint_permission_alert_window) + " ] ");
        mDig.setContentText(text, getString(R.string.cancel), getString(R.string.confirm));
        mDig.setHasClickDismiss(true);
        mDig.setCanceledOnTouchOutside(Boolean.FALSE);
        mDig.setOnClickTypeListener(((dialog, type) -> {
            // Type 2 opens the system overlay request under REQUEST_PERMISSION_CODE, and the
            // answer arrives in onActivityResult. Any other type reports failure at once.
            if (type == 2) {
                VideoSmallServer.startRequestWindownDigPermission(getContext(), REQUEST_PERMISSION_CODE);
            } else {
                onRequestWindownDigPermissionResult(false);
            }
        }));
        //阻止Home和返回键
        mDig.setOnKeyListener((dialogInterface, i, keyEvent) -> true);
        mDig.show();
    }

    // 请求权限标记
    final int REQUEST_PERMISSION_CODE = 100;

    /**
     * 根据悬浮窗权限(SYSTEM_ALERT_WINDOW)处理请求结果,
     * Android 6.0 以下版本视为已拥有
     */
    private void onRequestWindownDigPermissionResult() {
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? Settings.canDrawOverlays(this) : true;
        // The grant is read back from Settings rather than from the activity result code.
        onRequestWindownDigPermissionResult(result);

    }

    /**
     * Logs and shows the outcome, then runs initVideoFragment whether the result is true or false.
     */
    private void onRequestWindownDigPermissionResult(boolean result) {
        log("Request windows Permission " + (result ? "succeed" : "fail"));
        showToast("Request windows Permission " + (result ? "succeed" : "fail"));
        initVideoFragment();
    }

    /**
     * Keeps the first event received. Later events copy their fields into this instance, so it
     * holds both the recording state and the call state.
     */
    LawRecordStateEB lawRecordStateEB = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusLawRecordStateEB(LawRecordStateEB lawRecordStateEB) {
        if (this.lawRecordStateEB == null) {
            this.lawRecordStateEB = lawRecordStateEB;
        }
        // Record events copy type and state, and video-call events copy only the call state, so
        // one kind never overwrites the other's fields.
        if (lawRecordStateEB.hasEvenTypeVideoRecord()) {
            this.lawRecordStateEB.setRecordType(lawRecordStateEB.getRecordType());
            this.lawRecordStateEB.setState(lawRecordStateEB.getState());
        } else if (lawRecordStateEB.hasEvenTypeVideoCall()) {
            this.lawRecordStateEB.setStateVideoCall(lawRecordStateEB.getStateVideoCall());
        }

        // 录像或视频通话中禁止滑屏
        if (this.lawRecordStateEB.isHasRecord() || this.lawRecordStateEB.isHasVideoCall()) {
            viewViewPager.setHasEnableScorll(false);
        } else {
            viewViewPager.setHasEnableScorll(true);
        }

        // Tests the incoming event's state, not the merged one. A state of 1 switches the pager to
        // page 0.
        if (lawRecordStateEB.getState() == 1) {
            viewViewPager.setCurrentItem(0);
        }
    }


    /**
     * 功能页显示时按下返回键, 回到第一页
     */
    public boolean fmCallAct(int keyCode, int keyAction) {
        // Consumes only a Back key-down while a function fragment is the target. For example, Back
        // on page 1 returns true after moving to page 0, so super.onKeyDown never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyAction == KeyEvent.ACTION_DOWN
                && (getActCallFM() instanceof LAWFunFragment
                || getActCallFM() instanceof HandMiFunFragment)
        ) {
            viewViewPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("==onKeyDown=" + keyCode + "," + event.getAction());
        if (fmCallAct(keyCode, event.getAction())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the overlay request code triggers a re-check. Other results reach only the
        // superclass.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            onRequestWindownDigPermissionResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log("requestCode:" + requestCode);
        log("permissions:" + Arrays.toString(permissions));
        log("grantResults:" + Arrays.toString(grantResults));
    }

    /**
     * 如果存在视频通话,则优先不处理
     *
     * @return -1 视频通话界面 0 当前主界面 1000 其他
     */
    private int excuteToMain() {
        // A null top activity fails both instanceof checks, so it yields 1000.
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity instanceof YiDaChatVideoActivity2) {
            return -1;
        } else if (activity instanceof LawDevMainActivity) {
            return 0;
        } else {
            return 1000;
        }
    }

    /**
     * 关闭除主界面和通话界面之外的其他界面
     */
    private void finishOtherAct() {
        // Any BaseMainActivity subclass survives, not only this class. Every other activity
        // tracked by AppManager is asked to finish.
        for (Activity activity : AppManager.getInstance().getActivityList()) {
            if (!(activity instanceof BaseMainActivity)
                    && !(activity instanceof ChatVideoActivity) && !(activity instanceof TempCallActivity)) {
                activity.finish();

            }
        }
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }
}
