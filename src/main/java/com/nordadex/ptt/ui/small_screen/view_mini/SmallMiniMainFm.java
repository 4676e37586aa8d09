/*
 * Drives the main screen of the small-screen PTT UI. It shows the logged-in user or current
 * talker, the current group or temporary call with its online count, and the clock, and it routes
 * key presses to the menu. State arrives through four channels: the presenter's IMainView
 * callbacks, GW* singleton state callbacks registered in initEven, EventBus events delivered on
 * the main thread, and clock ticks from CommonlySignalMange. Most paths end in updateGroup or
 * updateUser, which read the singletons' current state rather than the event payload. Every
 * listener added in initComponents is removed again in release.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.data.even.Te300.EnterMemberSelectEB;
import com.nordadex.ptt.data.even.Te300.ExitMemberSelectEB;
import com.nordadex.ptt.data.even.Te300.JoinMemberEB;
import com.nordadex.ptt.data.even.Te300.NullMemberEB;
import com.nordadex.ptt.data.even.Te300.ShowSOSEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui.view.JitterTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallMiniMainFm extends GWBaseFragment<MainContracts.IMainPresenter> implements MainContracts.IMainView
        , SignalContracts.OnTimeChangeCallback {

    /**
     * The six view fields below are filled by SmallMiniMainFm_ViewBinding and set back to null on
     * unbind, which is why several callbacks check them for null first.
     */
    @BindView(R.id.viewMiniUserName)
    JitterTextView viewUserName;
    @BindView(R.id.viewMiniGroupName)
    JitterTextView viewGroupName;
    @BindView(R.id.viewMiniSpeakStatus)
    JitterTextView viewSpeakStatus;
    @BindView(R.id.viewMiniDate)
    TextView viewDate;
    @BindView(R.id.viewMiniTime)
    TextView viewTime;
    @BindView(R.id.viewMiniUserLogo)
    ImageView viewUserLogo;
    String UserName;
    protected int index;
    GWMemberBean memberBeanSelect = null;
    /**
     * True until the first updateGroup call that finds a current group. That call speaks the login
     * result once and suppresses the join announcement.
     */
    private boolean hasFristLogin = true;

    /**
     * Kept so that release can pass the same instances back to removeOnToUICallback.
     */
    StateToUIContraces.OnStateToUICallback onTempStateCllback;
    StateToUIContraces.OnStateToUICallback onMemStateCllback;

    public static SmallMiniMainFm build() {
        return new SmallMiniMainFm();
    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl<>();
    }

    @Override
    protected int getContentLayout() {
        // One device model gets its own layout and every other model uses the default one. The
        // same model check in actCall_onKeyDown blocks menu navigation.
        if (android.os.Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
            return R.layout.fragment_small_mini_main_300;
        }
        return R.layout.fragment_small_mini_main;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startMarquee();
        }
    }

    @Override
    protected void initComponents(View fragmentRootView) {
        super.initComponents(fragmentRootView);
        // Registered here and unregistered in release; the @Subscribe methods below run on the
        // main thread.
        EventBus.getDefault().register(this);
        startMarquee();
        // Draws the clock at once instead of waiting for the first tick from the signal manager
        // set up below.
        updateTimer(ProjectHelp.getDateTime(getContext()));
        updateGroup();
        updateUser();
        // The signal manager is initialised and started before this fragment adds itself as its
        // time listener; onTimeChange then forwards each tick to updateTimer.
        CommonlySignalMange.getInstance().init();
        CommonlySignalMange.getInstance().start();
        CommonlySignalMange.getInstance().addOnTimeChangeCallback(this);
        initEven();
    }

    @Override
    public void onStart() {
        super.onStart();
        startMarquee();
    }


    @Override
    protected void release() {
        // Each removal mirrors a registration in initComponents or initEven; a listener left in
        // place would keep the singleton calling into a released fragment.
        super.release();
        if (onTempStateCllback != null) {
            GWTemCallOpt.getInstance().removeOnToUICallback(onTempStateCllback);
            onTempStateCllback = null;
        }
        if (onMemStateCllback != null) {
            GWMemOpt.getInstance().removeOnToUICallback(onMemStateCllback);
            onMemStateCllback = null;
        }
        CommonlySignalMange.getInstance().removeOnTimeChangeCallback(this);
        EventBus.getDefault().unregister(this);
    }


    private void initEven() {
        // Requests the member list of the current group; the answer comes back through the member
        // callback added below, which refreshes the online count.
        GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
        // Every temporary-call state except TEMPCALL_ERR_LOGOUT is announced by speech:
        // ENTER_TEMPCALL speaks the enter phrase, TEMPCALL_ERR speaks the failure hint, and any
        // other state speaks the exit phrase. The group line is then redrawn through runOnUiThread
        // for all states, including the silent one.
        GWTemCallOpt.getInstance().addOnToUICallback(onTempStateCllback = (state) -> {
            if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TalkbackSoundActivity));
            } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                TTSProfesstion.addSpeak(R.string.hint_temp_call_create_failure);
            } else if (state != GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {
                TTSProfesstion.addSpeak(getString(R.string.exit) + getString(R.string.title_TalkbackSoundActivity));
            }
            runOnUiThread(() -> {
                updateGroup();
            });
        });

        // Only change and success states update the count; other member states are ignored here.
        GWMemOpt.getInstance().addOnToUICallback(onMemStateCllback = state -> {

            if (state == GWMemOpt.StateToUI.STATE_Change || state == GWMemOpt.StateToUI.STATE_Suc) {
                runOnUiThread(() -> {
                    updateGroupOnLine();
                });
            }
        });
    }

    private void updateUser() {
        // Without a successful login the name line is blanked.
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            viewUserName.setMyText(GWLoginOpt.getInstance().getPocLoginResultEven().getName());
            // Obtains the TimerLocationService instance, discarding the result, only for accounts
            // with dispatch permission.
            if (PocPermissionManage.getInstance().hasDispatch()) {
                TimerLocationService.getInstance();
            }
        } else {
            viewUserName.setMyText("");
        }
    }

    private void updateGroup() {
        // There are three cases. During a temporary call, the group line shows the voice-talkback
        // label and the name line shows the call name when one is set. With a current group, the
        // line shows the group and its online count. With neither, the group line is cleared and
        // the name line is left as it is.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            if (GWTemCallOpt.getInstance().getTempCallName() != null) {
                viewUserName.setMyText(GWTemCallOpt.getInstance().getTempCallName());
                viewGroupName.setMyText(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
            } else {
                viewGroupName.setMyText(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
            }
        } else if (GWGroupOpt.getInstance().getCurrentGroupNm() != null) {
            // Re-queries members so that the count drawn now by updateGroupOnLine is redrawn again
            // when the member callback reports success.
            GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
            viewUserName.setMyText(GWLoginOpt.getInstance().getPocLoginResultEven().getName());
            updateGroupOnLine();
            // After the first pass, entering a group whose priority value is -1 is announced as a
            // join followed by the group name.
            if (!hasFristLogin && GWGroupOpt.getInstance().getCurrentGroupPri() == -1) {
                TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," + GWGroupOpt.getInstance().getCurrentGroupNm());
            }
            if (hasFristLogin) {
                hasFristLogin = false;
                // Remote status 1 and 2 choose between the two login hints, and any other value
                // uses the default announcement. Resetting afterwards keeps the same status from
                // being spoken again.
                if (AccountManager.getRemoteStatus() == 1) {
                    TTSHelp.tts_RGU(getString(R.string.hint_login_jpassword_ok));
                } else if (AccountManager.getRemoteStatus() == 2) {
                    TTSHelp.tts_RGU(getString(R.string.hint_login_jpassword_err));
                } else {
                    TTSHelp.tts_GU();
                }
                AccountManager.resetRemoteStatus();
            }
        } else {
            viewGroupName.setMyText("");
        }
    }

    private void updateGroupOnLine() {
        // Counts the members whose isOnLine is true. For example, 3 online out of 5 members in
        // group Alpha gives Alpha(3/5); an empty list gives (0/0).
        List<GWMemberBean> memberBeans = GWMemOpt.getInstance().getMembersList();
        int online = 0;
        for (int i = 0; i < memberBeans.size(); i++) {
            if (GWMemOpt.getInstance().getMembersList().get(i).isOnLine()) {
                online++;
            }
        }
        log("online:" + online);
        viewGroupName.setMyText("" + GWGroupOpt.getInstance().getCurrentGroupNm() + "(" + online + "/" + memberBeans.size() + ")");
    }

    private void updateTimer(ProjectHelp.DateTimeB dateTimeB) {
        // Skips the update while viewTime is null, that is before binding or after unbind.
        if (viewTime == null)
            return;
        viewTime.setText(dateTimeB.timeStr);
        viewDate.setText(dateTimeB.dateSimpleStr + " " + dateTimeB.weekStr);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusEnterMemberSelectEB(EnterMemberSelectEB selectEB) {
        // Entering member selection replaces the name line with a selection prompt and blanks the
        // group line; the ExitMemberSelectEB handler below restores both through updateGroup.
        viewUserName.setMyText(getString(R.string.hint_select_persion));
        viewGroupName.setMyText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusExitMeberSelectEB(ExitMemberSelectEB selectEB) {
        updateGroup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusJoinNextMemberEB(JoinMemberEB eb) {
        // Shows the event's state string in the group line as it is.
        viewGroupName.setMyText(eb.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusJoinUpMemberEB(NullMemberEB eb) {
        viewGroupName.setMyText(getString(R.string.hint_not_Group_member));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusShowSOSMemberEB(ShowSOSEB soseb) {
        // The name line stays on the dispatcher request title until the next updateUser or
        // updateGroup call overwrites it.
        viewUserName.setMyText(getString(R.string.title_requestDispatcher));
    }

    @Override
    public void onTimeChange(ProjectHelp.DateTimeB dateTimeB) {
        updateTimer(dateTimeB);
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isSuc, int errCode) {
        // Success redraws the name. Failure clears both lines, and that step is skipped when the
        // views are already unbound.
        if (isSuc) {
            runOnUiThread(() -> {
                updateUser();
            });
        } else {
            if (viewUserName == null) return;
            runOnUiThread(() -> {
                viewUserName.setMyText("");
                viewGroupName.setMyText("");
            });
        }
    }

    @Override
    public void iviewGroupChange() {
        runOnUiThread(() -> {
            updateGroup();
        });
    }

    @Override
    public void iviewPttState(int type, String alias) {
        // Type 1 hides the user logo and shows the alias in the name line, while type 2 brings the
        // logo back and redraws the logged-in name. Any other type changes nothing.
        if (viewSpeakStatus == null || viewUserLogo == null || viewUserName == null) {
            return;
        }
        runOnUiThread(() -> {
            if (type == 1) {
                viewUserLogo.setVisibility(View.GONE);
                viewUserName.setMyText(alias);
            } else if (type == 2) {
                viewUserLogo.setVisibility(View.VISIBLE);
                updateUser();
            }
        });
    }

    @Override
    public void iviewShowMsg(String msg) {
        // Same guard as iviewPttState: if any of these views is unbound, the message is dropped.
        if (viewSpeakStatus == null || viewUserLogo == null || viewUserName == null) {
            return;
        }
        runOnUiThread(() -> {
            viewUserLogo.setVisibility(View.GONE);
            viewUserName.setMyText(msg);
        });
    }

    private void startMarquee() {
    }

    @Override
    public void iviewReportPcm(double audioDb) {

    }


    private boolean hasMainMenu() {
        // The menu key opens the menu only when the device UI config answers 1.
        return DeviceaFactory.getConfigUI().getHasMainMenuAnswer() == 1;
    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {

        // The menu, enter and d-pad centre keys are consumed on both down and up, but only the
        // down press navigates, and never on the special model. For example, pressing enter on
        // another model opens the menu on key down, and the matching key up is swallowed.
        if ((keyCode == KeyEvent.KEYCODE_MENU && hasMainMenu())
                || (keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (android.os.Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
                    return true;
                }
                navToMenu();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (GWTemCallOpt.getInstance().isTempCall()) {
                GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
            }
            return true;
        }
        return super.actCall_onKeyDown(keyCode, event);
    }

    private void navToMenu() {
        log("goto menu");
        // Screen switching is delegated to SmallMiniFmSwitch with this fragment's context.
        SmallMiniFmSwitch.showMenuView(getContext());

    }
}
