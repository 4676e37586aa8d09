/*
 * Hosts one small-screen fragment, chosen by an integer act type that the static helpers put into
 * the launching intent under "ACT_TYPE". initComponents reads that type and builds the fragment.
 * It registers on EventBus and installs a key-navigation adapter whose single line is the frame
 * layout. After a delay of 500 or 2000 ms behind a loading dialog, it calls adaptOnEnter on the
 * fragment. release cancels that pending timer and unregisters from EventBus. A NoticeActExitEB
 * event finishes the activity, and a PTT key press on the menu, group or settings screens returns
 * to the main screen.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.even.NoticeActExitEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.common_view.SetFragment;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui_custom.yida.small_screen.YiDaSmallMenuFm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallMenuActivity extends SmallFmContainerActivity {
    public static void navToMenuAct(Context context) {
       navToAct(context,ACT_TYPE_Menu);
    }
    public static void navToGrpAct(Context context) {
       navToAct(context,ACT_TYPE_Grp);
    }
    public static void navToMemberAct(Context context) {
       navToAct(context,ACT_TYPE_Member);
    }
    public static void navToSearchAct(Context context) {
       navToAct(context,ACT_TYPE_Search);
    }
    public static void navToFrientAct(Context context) {
       navToAct(context,ACT_TYPE_Friend);
    }
    public static void navToDispatchAct(Context context) {
       navToAct(context,ACT_TYPE_Dispatch);
    }
    public static void navToSetAct(Context context) {
       navToAct(context,ACT_TYPE_Set);
    }


    /**
     * The int passed here is read back in initComponents; a value outside the ACT_TYPE constants
     * leaves the activity with no fragment.
     */
    public static void navToAct(Context context, int actType) {
        Intent intent = new Intent(context, SmallMenuActivity.class);
        intent.putExtra("ACT_TYPE", actType);
        context.startActivity(intent);

    }

    /**
     * These codes are private to this activity; getCurActType translates them to
     * GWBaseContracts.ActType values.
     */
    static final int ACT_TYPE_Menu = 1;
    static final int ACT_TYPE_Grp = 2;
    static final int ACT_TYPE_Member = 3;
    static final int ACT_TYPE_Friend = 4;
    static final int ACT_TYPE_Dispatch = 5;
    static final int ACT_TYPE_Set = 6;
    static final int ACT_TYPE_Search=7;

    /**
     * Assigned from the intent before super.initComponents runs, and used by getCurActType, the
     * fragment switch and onKeyDown.
     */
    int curActType;

    /**
     * Null until initComponents picks a fragment, and it stays null for an unknown act type;
     * delayedAdapt is then never scheduled.
     */
    GWBaseFragment gwBaseFragment = null;

    /**
     * Holds the pending delayed-adapt timer so release can cancel it.
     */
    private Disposable delayDisposable;


    @Override
    protected int getContentLayout() {
        // A theme only affects views inflated after it is set, so it is applied here, before the
        // layout id is handed back to the base class.
        setTheme(SkinManager.getSkinTheme());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.getContentLayout();

    }

    @Override
    protected int getCurActType() {
        // Unknown codes map to 0; for example, an intent without the extra yields curActType 0 and
        // therefore 0 here.
        switch (curActType) {
            case ACT_TYPE_Menu:
                return GWBaseContracts.ActType.ACT_Menu;

            case ACT_TYPE_Grp:
                return GWBaseContracts.ActType.ACT_Group;

            case ACT_TYPE_Member:
                return GWBaseContracts.ActType.ACT_Member;

            case ACT_TYPE_Friend:
                return GWBaseContracts.ActType.ACT_Friend;

            case ACT_TYPE_Dispatch:
                return GWBaseContracts.ActType.ACT_Dispath;

            case ACT_TYPE_Set:
                return GWBaseContracts.ActType.ACT_Setting;

            case ACT_TYPE_Search:
                return GWBaseContracts.ActType.ACT_Search;
            default:
                return 0;
        }
    }

    @Override
    protected void release() {
        super.release();
        // The disposable is null when no fragment was chosen; disposing stops adaptOnEnter from
        // firing on a released activity.
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initComponents() {
        // getInt returns 0 when the key is missing; intents built by navToAct always carry it.
        curActType = getIntent().getExtras().getInt("ACT_TYPE");
        super.initComponents();

        // Registered so that evenbusNoticeActExitEB receives exit notices; release unregisters it.
        EventBus.getDefault().register(this);

        // Menu and Set keep this 500 ms delay; the list-based screens and unknown types raise it
        // to 2000 ms.
        long delyTime = 500;
        switch (curActType) {
            case ACT_TYPE_Menu:
                // The YiDa small-screen UI type gets its own menu fragment; every other UI type
                // uses SmallMenuFm.
                if (DeviceaFactory.getConfigUI().getUiType()==DevicesContracts.UIType.UI_YiDa_Small) {
                    gwBaseFragment = YiDaSmallMenuFm.build();
                }else{
                    gwBaseFragment = SmallMenuFm.build();
                }
                break;
            case ACT_TYPE_Grp:
                gwBaseFragment = SmallGroupFm.build()
                        .setTitle(R.string.menu_apply_groupSelect);
                delyTime = 2000;
                break;
            case ACT_TYPE_Friend:
                gwBaseFragment = SmallMemberFm.build(MemberListFm.FRIEDN_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid())
                        .setTitle(R.string.menu_apply_friendSelect_contacts);
                delyTime = 2000;
                break;
            case ACT_TYPE_Member:
                // With small-screen search enabled, the search fragment is used unless the
                // one-shot "without search" flag is set.
                if (DeviceaFactory.getConfigOpt().isSmallScreenSearch()) {
                    if (DeviceaFactory.getConfigUI().isUseMemListWithoutSearch()) {
                        gwBaseFragment = SmallMemberFm.build(MemberListFm.MEMBER_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid())
                                .setTitle(R.string.menu_apply_memberSelect);
                        // Resetting the flag makes it apply to one opening only, so the next
                        // member screen shows the search version again.
                        DeviceaFactory.getConfigUI().setUseMemListWithoutSearch(false);
                    }else {
                        gwBaseFragment = SmallMemberSearchFm.build(MemberListFm.MEMBER_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid())
                                .setTitle(R.string.menu_apply_memberSelect);
                    }
                } else {
                    gwBaseFragment = SmallMemberFm.build(MemberListFm.MEMBER_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid())
                            .setTitle(R.string.menu_apply_memberSelect);
                }
                delyTime = 2000;
                break;
            case ACT_TYPE_Dispatch:
                gwBaseFragment = SmallMemberFm.build(MemberListFm.DISPATCH_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid())
                        .setTitle(R.string.menu_apply_dispatchSelect);
                delyTime = 2000;
                break;
            case ACT_TYPE_Set:
                gwBaseFragment = SetFragment.build();
                break;
            case ACT_TYPE_Search:
                gwBaseFragment = SmallSearchFm.build();
                delyTime=2000;
                break;
            default:
                delyTime = 2000;
                break;
        }

        DefultAdapt defultAdapt = new DefultAdapt<>(this);
        defultAdapt.setLines(R.id.viewFrameLayout);
        defultAdapt.setDefultLine(0);
        setAdaptPresenter(defultAdapt);


        if (gwBaseFragment != null) {
            setFragment(gwBaseFragment);
            getAdaptPresenter().setLineChildAdaptInterceptInterface(0, gwBaseFragment);
            delayedAdapt(delyTime);

        }


    }

    /**
     * Shows the loading dialog, then after delyTime ms on the main thread hides it and calls
     * adaptOnEnter; for example, the group screen waits 2000 ms. The result is kept so release can
     * cancel it.
     */
    private void delayedAdapt(long delyTime) {
        showLoadingDig();
        delayDisposable = Observable.timer(delyTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    dissmissLoadingDig();
                    gwBaseFragment.adaptOnEnter();

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActExitEB(NoticeActExitEB eb) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does nothing special here and reaches super. A PTT press on the menu, group or
        // settings screen returns to the main screen and is consumed. On other screens, and for
        // PTT release, which is only logged, the key also goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                // PTT key down/up codes
                if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
                    log("=onKeyDown==KEY_PTTDown");
                    if (curActType == ACT_TYPE_Menu || curActType == ACT_TYPE_Grp||curActType == ACT_TYPE_Set) {
                        SmallActChangeHelp.returnMainFM(this);
                        return true;
                    }
                } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp) {
                    log("=onKeyDown==KEY_PTTUp");
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return true;
    }


}
