/*
 * Full-screen host activity for the mini UI. It applies the skin theme, then registers with
 * EventBus and GWGlobalStateManage. It mounts one main fragment chosen by device type and records
 * which page is current through setCurActType. The fragment reports page changes back through
 * setCurActTypeByFM. release undoes the EventBus and global-state registration. GPS hint events
 * either switch GPS on through the device layer or show a toast.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import android.support.v4.app.FragmentManager;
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
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YiDaSmallMiniMainActivity extends BaseMainActivity {
    FrameLayout viewFrameLayout;

    @Override
    protected int getContentLayout() {
        // setTheme only affects views inflated after it runs, so the theme and the fullscreen flag
        // must be applied before the returned layout is inflated.
        setTheme(SkinManager.getSkinTheme());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_small_main;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected void release() {
        super.release();
        // Pairs with the register call in initComponents, so the stopped activity no longer
        // receives GPS events.
        EventBus.getDefault().unregister(this);
        GWGlobalStateManage.getInstance().mainActDesctory();

    }

    @Override
    protected void setCurActType(int type) {
        super.setCurActType(type);
    }

    @Override
    protected int getCurActType() {
        // Always reports ACT_MAIN, whatever page type setCurActType last stored.
        return GWBaseContracts.ActType.ACT_MAIN;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        EventBus.getDefault().register(this);
        viewFrameLayout = (FrameLayout) findViewById(R.id.viewFrameLayout);
        GWGlobalStateManage.getInstance().mainActSuc(this);
        
        
        // E350 devices get YiDaSmallMiniMainFm and all other devices get the TE390 variant. Both
        // receive setCurActTypeByFM as their page-change callback.
        if (UiHelp.isE350Devices()) {
            setFragment(YiDaSmallMiniMainFm.build(this::setCurActTypeByFM));
        } else {
            setFragment(YiDaSmallMiniMainFmTE390.build(this::setCurActTypeByFM));
        }


        // The first page is Main, which matches index 0 in setCurActTypeByFM.
        setCurActType(GWBaseContracts.ActType.FM_Main);

    }

    // Maps the fragment's page index to the activity type
    private void setCurActTypeByFM(int index) {
        // For example, index 2 selects FM_Member. Any index outside 0 to 3 leaves the current type
        // unchanged.
        if (index == 0) {
            setCurActType(GWBaseContracts.ActType.FM_Main);
        } else if (index == 1) {
            setCurActType(GWBaseContracts.ActType.FM_Grp);
        } else if (index == 2) {
            setCurActType(GWBaseContracts.ActType.FM_Member);
        } else if (index == 3) {
            setCurActType(GWBaseContracts.ActType.FM_Setting);
        }


    }


    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    protected void setFragment(GWBaseFragment fragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container. The simple class name is used as
        // the tag.
        ft.replace(R.id.viewFrameLayout, fragment, fragment.getClass().getSimpleName());
        ft.commit();
        // The commit is asynchronous, so the fragment is handed to the base class before it is
        // attached.
        setActCallFM(fragment);
    }

    @Override
    public void onBackActToMainCB() {
        super.onBackActToMainCB();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusHintOpenGpsEB(HintOpenGpsEB eb) {
        // If the device config supports a GPS command, GPS is switched on directly; otherwise the
        // user is asked by toast to enable it.
        boolean isAny = DeviceaFactory.getConfigUI().hasCmdOpenGps();
        log("please Enable or Disable GPS think:" + eb.isOpenGps() + ",hasCmdOpenGps:" + isAny);
        if (isAny) {
            DeviceaFactory.getSndP().sendOpenGps(true);
        } else {
            showToast(R.string.hint_please_open_gps);
        }
    }

    private boolean hasMainMenu() {
        // True only when the config answer is exactly 1.
        return DeviceaFactory.getConfigUI().getHasMainMenuAnswer() == 1;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

            } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
                log("=onKeyDown==KEY_PTTDown");


            } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp) {
                log("=onKeyDown==KEY_PTTUp");


            }


        // Every key, including back and PTT, is still passed to the base class.
        return super.onKeyDown(keyCode, event);

    }

}
