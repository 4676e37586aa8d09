/*
 * Switches between group and member selection on a device with few keys, using a small state
 * pattern. ModelManager holds the current Model, which starts as ModelGrp; a short function press
 * swaps it to ModelMem. In group mode the up and down keys change the joined group. In member mode
 * they step through the current group's members and keep the choice in memberBeanSelect, and PTT
 * down then starts a temporary call to that member. Entering member mode or stepping restarts a 10
 * second timer that returns to group mode, and starting a temporary call also returns to group
 * mode.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.data.even.Te300.EnterMemberSelectEB;
import com.nordadex.ptt.data.even.Te300.ExitMemberSelectEB;
import com.nordadex.ptt.data.even.Te300.JoinMemberEB;
import com.nordadex.ptt.data.even.Te300.NullMemberEB;
import com.nordadex.ptt.data.even.Te300.ShowSOSEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppHelpNoScreed;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.ui.view.JitterTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class Te300RcvImpl extends TeloRcvImpl {

    /**
     * Handle for the inactivity timer started by checkNoOperationBack and disposed by
     * cancelCheckNoOpeartion.
     */
    Disposable disposable = null;
    @BindView(R.id.viewMiniGroupName)
    JitterTextView viewGroupName;
    /**
     * Member chosen by the last step in member mode. It is reset to null on entering or leaving
     * member mode, so a PTT down before any step speaks a prompt instead of calling.
     */
    GWMemberBean memberBeanSelect = null;

    @Override
    public boolean onAction(Context context, String action, Bundle extras, Intent intent) {
        // START_PTT marks the app as opened at boot and starts it; none of the inherited handling
        // runs for this action.
        if ("com.android.action.START_PTT".equals(action)) {
            GWGlobalStateManage.getInstance().setBootOpen(true);
            MyApp.startAppByModel(1, context, 0L);
            return true;
        }
        return super.onAction(context, action, extras, intent);
    }

    @Override
    public void callPttDown() {

        // In member mode, PTT down calls the selected member through a temporary call rather than
        // talking to the group.
        if (getModelManager().getModelState() instanceof ModelMem) {
            if (memberBeanSelect != null) {
                callTempCall(memberBeanSelect);
            } else {
                TTSProfesstion.addSpeak(R.string.hint_please_select_member);
            }
        } else {
            super.callPttDown();
        }

    }

    @Override
    public void callPttUp() {
        // When a member call starts, callTempCall has already switched to group mode, so the
        // matching up reaches super.callPttUp. The up is skipped only when no member was selected
        // and the mode is still member.
        if (!(getModelManager().getModelState() instanceof ModelMem)) {
            super.callPttUp();
        }

    }

    @Override
    public void callSosShort() {
        super.callSosShort();

    }

    @Override
    public void callSosLong() {
        super.callSosLong();
        EventBus.getDefault().post(new ShowSOSEB("222"));
    }

    @Override
    public void callFunctionOneShort() {
        super.callFunctionOneShort();
        // The short function press toggles between group and member mode after the inherited
        // handling.
        switchModel();
    }

    @Override
    public void callFunctionOneLong() {
        super.callFunctionOneLong();

        TTSHelp.tts_GUB();

    }

    @Override
    protected void joinPreGroup() {
        if (!checkLoginToTTS()) return;
        // During a temporary call the up and down keys do nothing. Otherwise the inactivity timer
        // restarts before the step, so each step in member mode extends the 10 second window.
        if (!GWTemCallOpt.getInstance().isTempCall()) {
            checkNoOperationBack();
            getModelManager().getModelState().joinUp();
        }
    }

    @Override
    protected void joinNextGroup() {

        if (!checkLoginToTTS()) return;
        if (!GWTemCallOpt.getInstance().isTempCall()) {
            checkNoOperationBack();
            getModelManager().getModelState().joinNext();
        }

    }

    @Override
    protected void callTempCall(GWMemberBean selectMember) {
        // switchModelTemp replaces the state without calling exitModel, so starting a call sends
        // no exit announcement or ExitMemberSelectEB.
        super.callTempCall(selectMember);
        switchModelTemp();
        cancelCheckNoOpeartion();
    }

    /**
     * Returns true when logged in. Otherwise it speaks and shows a login hint and returns false,
     * so the caller stops.
     */
    public boolean checkLoginToTTS() {
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            TTSProfesstion.addSpeak(R.string.hint_please_login);
            SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(R.string.hint_please_login));
            return false;
        }
        return true;
    }

    ModelManager modelManager;

    /**
     * Creates the manager in group mode on first use. audoBackModel reads the field directly, so a
     * timer never creates one.
     */
    private ModelManager getModelManager() {
        if (modelManager == null) {
            modelManager = new ModelManager(new ModelGrp());
        }
        return modelManager;
    }

    public void switchModelTemp() {
        getModelManager().setModelState(new ModelGrp());
    }

    private void switchModel() {
        ModelManager modelManager = getModelManager();
        // While a temporary call is active, the key does not toggle modes and calls
        // p_TempCallUsers instead.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
        } else {
            if (modelManager.getModelState() instanceof ModelGrp) {
                if (!checkLoginToTTS()) return;
                // The order matters: the timer starts, then the state is replaced, then joinModel
                // runs on the new member state to reset the selection and load members.
                checkNoOperationBack();
                modelManager.setModelState(new ModelMem());
                modelManager.getModelState().joinModel();
            } else if (modelManager.getModelState() instanceof ModelMem) {
                if (!checkLoginToTTS()) return;
                // exitModel runs on the member state before it is replaced, so its exit
                // announcement and event are sent.
                cancelCheckNoOpeartion();
                modelManager.getModelState().exitModel();
                modelManager.setModelState(new ModelGrp());
            }
        }

    }

    /**
     * Timer callback on the main thread. It acts only while still in member mode, so a timer left
     * over from group-mode steps does nothing.
     */
    private void audoBackModel() {
        if (modelManager != null) {
            if (modelManager.getModelState() instanceof ModelMem) {
                cancelCheckNoOpeartion();
                modelManager.getModelState().exitModel();
                modelManager.setModelState(new ModelGrp());
            }
        }
    }

    // return to group mode after 10 seconds without key activity
    public void checkNoOperationBack() {
        // Cancelling first keeps at most one timer pending, so each call restarts the window.
        // Calls at 0 s and 7 s return to group mode at 17 s, not at 10 s.
        cancelCheckNoOpeartion();
        disposable = Observable.timer(10, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> audoBackModel());
    }

    private void cancelCheckNoOpeartion() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Runs an update check and reacts to its callbacks; a missing status or progress counts as 0.
     */
    private void checkUpdateVersion() {
        UpdateAppHelpNoScreed updateAppHelpNoScreed = new UpdateAppHelpNoScreed();
        updateAppHelpNoScreed.setCallback(new OnCommonCallback<Integer, Object>() {
            @Override
            public Object onCommonCallback(Integer integer, Object object, CommonParam param) {

                if (param != null) {
                    int updateStatus = param.getArgs1() == null ? 0 : param.getArgs1();
                    int progress = param.getArgs2() == null ? 0 : param.getArgs2();
                    Object object1 = param.getObject();
                    String des = "";
                    if (!TextUtils.isEmpty(param.getString())) {
                        des = param.getString();
                    }
                    // Status 200 with a File payload passes the file's absolute path to the
                    // device's updateApp. Status 2 speaks the download hint with the percentage,
                    // so progress 45 gives the hint followed by ",45%". Other statuses are
                    // ignored.
                    switch (updateStatus) {
                        case 200:
                            File file = null;
                            if (object1 instanceof File) {
                                file = (File) object1;
                            }
                            if (file != null) {
                                DeviceaFactory.getSndP().updateApp(file.getAbsolutePath());
                            }
                            break;
                        case 2:
                            String msg = getContext().getString(R.string.hint_download) + "," + progress + "%";
                            TTSProfesstion.addSpeak(msg);
                            break;
                        case -11:
                        default:
                            break;
                    }

                }

                return null;
            }
        });
        updateAppHelpNoScreed.checkUpdateVersion();
    }

    /**
     * Holds only the current Model. setModelState does not call joinModel or exitModel, so callers
     * invoke those themselves around it.
     */
    class ModelManager {
        Model model;

        public ModelManager(Model initModel) {
            this.model = initModel;
        }

        public void setModelState(Model state) {
            this.model = state;
        }

        public Model getModelState() {
            return model;
        }
    }

    /**
     * There is one implementation per mode. joinUp and joinNext are what the up and down keys do
     * in that mode, and joinModel and exitModel announce entry and exit.
     */
    interface Model {
        void doAction(ModelManager manager);

        void joinModel();

        void exitModel();

        void joinUp();

        void joinNext();
    }

    class ModelMem implements Model {

        @Override
        public void doAction(ModelManager modelManager) {
            modelManager.setModelState(this);
        }

        @Override
        public void joinModel() {
            log("switchMemberModel==curModel:MODEL_MEMBER");
            // Clears the previous choice, resets the member index and queries the members of the
            // current group, so selection starts fresh each time member mode is entered.
            memberBeanSelect = null;
            TTSProfesstion.addSpeak(R.string.hint_not_enter_GroupMember);
            GWMemOpt.getInstance().pSelectMemberResetIndex();
            GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
            EventBus.getDefault().post(new EnterMemberSelectEB("123"));
        }

        @Override
        public void exitModel() {
            memberBeanSelect = null;
            log("switchMemberModel==exit MODEL_MEMBER");
            TTSProfesstion.addSpeak(R.string.hint_not_exit_GroupMember);
            EventBus.getDefault().post(new ExitMemberSelectEB("321"));

        }

        @Override
        public void joinUp() {
            // Steps with pSelectMemberNext. A null result keeps the previous selection and tells
            // the user the group has no member.
            GWMemberBean selectMember = GWMemOpt.getInstance().pSelectMemberNext(true);
            if (selectMember != null) {
                memberBeanSelect = selectMember;
                TTSProfesstion.addSpeak(selectMember.getName());
                EventBus.getDefault().post(new JoinMemberEB(selectMember.getName()));
            } else {
                TTSProfesstion.addSpeak(R.string.hint_not_Group_member);
                EventBus.getDefault().post(new NullMemberEB("222"));
            }
        }

        @Override
        public void joinNext() {
            // Works like joinUp but steps with pSelectMemberPrevious.
            GWMemberBean selectMember = GWMemOpt.getInstance().pSelectMemberPrevious(true);
            if (selectMember != null) {
                memberBeanSelect = selectMember;
                TTSProfesstion.addSpeak(selectMember.getName());
                EventBus.getDefault().post(new JoinMemberEB(selectMember.getName()));
            } else {
                TTSProfesstion.addSpeak(R.string.hint_not_Group_member);
                EventBus.getDefault().post(new NullMemberEB("222"));
            }
        }
    }


    /**
     * In group mode the keys move to the previous or next group, and entry and exit only speak
     * prompts.
     */
    class ModelGrp implements Model {

        @Override
        public void doAction(ModelManager modelManager) {
            modelManager.setModelState(this);
        }

        @Override
        public void joinModel() {
            log("switchMemberModel==join MODEL_GROUP");
            TTSProfesstion.addSpeak(R.string.hint_not_enter_GroupSelect);
        }

        @Override
        public void exitModel() {
            log("switchMemberModel==exit MODEL_GROUP");
            TTSProfesstion.addSpeak(R.string.hint_not_exit_GroupSelect);
        }

        @Override
        public void joinUp() {
            GWGroupOpt.getInstance().p_JoinPrepGroup(true);
        }

        @Override
        public void joinNext() {
            GWGroupOpt.getInstance().p_JoinNextGroup(true);
        }
    }
}
