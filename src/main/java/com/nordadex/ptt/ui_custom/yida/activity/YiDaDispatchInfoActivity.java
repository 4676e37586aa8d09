/*
 * Shows a dispatcher's detail screen built from the NavToParam and the "hasFromChatAct" flag
 * passed in the intent, with items to open a chat, start a one-to-one temporary call, request a
 * video call, set the dispatcher as major dispatcher and clear local message history. A callback
 * registered with GWTemCallOpt, and the video-call click, move the screen into a connecting state
 * through requestConnect, which also starts a one-second timer. The timer, the error callback and
 * onPause all leave that state through handleConnecting, and they share timeCount and disposables.
 * initComponents must run before any click, because it sets navToParam and dispatchOpt, and
 * release stops the timer and unregisters the callback.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.im.IMRecordClearEB;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.MajorDispatchOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description ：调度员详情
 */
public class YiDaDispatchInfoActivity extends YiDaBaseActivity {


    /**
     * Ticks tolerated while connecting; because the check is strictly greater than, the timeout
     * fires on the 16th one-second tick.
     */
    final int QUEST_TIMER_OUT = 15;

    NavToParam navToParam;
    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;
    @BindView(R.id.viewCallStatusView)
    YiDaSpeakStateView viewCallStatusView;
    @BindView(R.id.viewUNameItem)
    View viewUNameItem;
    @BindView(R.id.viewUName)
    TextView viewUName;
    @BindView(R.id.viewUCode)
    TextView viewUCode;
    @BindView(R.id.viewSndMsgItem)
    View viewSndMsgItem;
    @BindView(R.id.viewHalfCallItem)
    View viewHalfCallItem;
    @BindView(R.id.viewDuplexCallItem)
    View viewDuplexCallItem;
    @BindView(R.id.viewVideoPushItem)
    View viewVideoPushItem;
    @BindView(R.id.viewSetSosDispatchGroup)
    View viewSetSosDispatchGroup;
    @BindView(R.id.viewClearMsgItem)
    View viewClearMsgItem;
    /**
     * Subscription of the running connect timer, or null when no timer runs, so stopTime can be
     * called at any time.
     */
    Disposable disposables;

    /**
     * Outcomes passed to handleConnecting; TimerOut falls through into the Suc branch, so both end
     * by hiding the status view.
     */
    final int CONNECT_HANDLE_TimerOut = 0;
    final int CONNECT_HANDLE_Suc = 1;
    final int CONNECT_HANDLE_Fail = 2;

    /**
     * One-second ticks counted since connecting began; only handleConnecting resets it to zero.
     */
    int timeCount = 0;
    StateToUIContraces.OnStateToUICallback callbackTempCall;
    MajorDispatchOpt dispatchOpt;
    /**
     * When true, the send-message item just closes this screen instead of opening another chat
     * screen on top.
     */
    boolean hasFromChatAct = false;

    /**
     * The extra keys used here must match those read back in initComponents, and NavToParam must
     * be Serializable to travel in the intent.
     */
    public static void navToAct(Context context, NavToParam navToParam, boolean hasFromChat) {
        navToParam.setConvType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        Intent intent = new Intent(context, YiDaDispatchInfoActivity.class);
        intent.putExtra("NavToParam", navToParam);
        intent.putExtra("hasFromChatAct", hasFromChat);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        super.getContentLayout();
        return R.layout.yida_act_dispatch_info;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        Bundle bundle = getIntent().getExtras();
        navToParam = (NavToParam) bundle.getSerializable("NavToParam");
        // The conversation type is set again on the copy read from the intent.
        navToParam.setConvType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        hasFromChatAct = bundle.getBoolean("hasFromChatAct");
        viewYiDaTopView.setLeftClick(view -> finish());


        viewYiDaTopView.setTopTitle(R.string.details);
        viewUName.setText(navToParam.getConvName());
        viewUCode.setText(navToParam.getConvId());
        dispatchOpt = new MajorDispatchOpt();
        // With no login code, one is looked up using the conversation id as binding id, and the
        // set-major item is hidden whether the lookup succeeds or not; it is also hidden when the
        // code equals the one readMajorDispatcherAuto returns.
        if (TextUtils.isEmpty(navToParam.getDispatchLoginCode())) {
            MajorDispatchPojo majorDispatchPojo = MajorDispatchDaoHelp.queryPojoByBindingId(navToParam.getConvId());
            if (majorDispatchPojo != null) {
                navToParam.setDispatchLoginCode(majorDispatchPojo.getId());
            }
            viewSetSosDispatchGroup.setVisibility(View.GONE);
        } else if (navToParam.getDispatchLoginCode().equals(dispatchOpt.readMajorDispatcherAuto())) {
            viewSetSosDispatchGroup.setVisibility(View.GONE);
        }

        // The status view appears only in the connecting state; the duplex item is hidden and its
        // click only shows a toast.
        viewCallStatusView.setVisibility(View.GONE);
        viewDuplexCallItem.setVisibility(View.GONE);
        addTempCallCBack();

        // Must follow the login-code lookup above, since the online check uses that code.
        httpCheckDispatchOnLine();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends any connecting state like a success, hiding the status view and
        // stopping the timer without a toast.
        handleConnecting(CONNECT_HANDLE_Suc);
    }


    @Override
    protected void release() {
        super.release();
        // Stopping the timer first keeps a late tick from touching the screen while it is being
        // released.
        stopTime();
        removeTempCallCBack();
    }

    private void removeTempCallCBack() {
        GWTemCallOpt.getInstance().removeOnToUICallback(callbackTempCall);
    }

    protected void addTempCallCBack() {

        callbackTempCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                // Only WAIT and ERR change the screen; ENTER and LEAVE are ignored. Both handlers
                // post their view work through runOnUiThread.
                switch (state) {
                    case GWTemCallOpt.StateToUI.ENTER_TEMPCALL:
                        break;
                    case GWTemCallOpt.StateToUI.LEAVE_TEMPCALL:
                        break;
                    case GWTemCallOpt.StateToUI.TEMPCALL_WAIT:
                        requestConnect();
                        break;
                    case GWTemCallOpt.StateToUI.TEMPCALL_ERR:
                        handleConnecting(CONNECT_HANDLE_Fail);
                        break;
                }
            }
        };
        GWTemCallOpt.getInstance().addOnToUICallback(callbackTempCall);
    }

    private void requestConnect() {
        // The timer is restarted, but timeCount is not reset here; only handleConnecting clears
        // it.
        startTimer();
        runOnUiThread(() -> {
            viewCallStatusView.setVisibility(View.VISIBLE);
            viewCallStatusView.changeGroup(navToParam.getConvName());
            viewCallStatusView.changeSpearUser(getString(R.string.hint_video_call_conning));
            viewCallStatusView.changeSpeak(YiDaSpeakStateView.CONNECTING);
        });
    }

    /***
     * 结束连接中状态（超时、结束或失败）
     */
    private void handleConnecting(int type) {
        // The status view is null once the bindings are cleared, so late timer or callback events
        // then do nothing.
        if (viewCallStatusView == null)
            return;
        timeCount = 0;
        stopTime();
        switch (type) {
            case CONNECT_HANDLE_TimerOut:
                // The timeout shows the unanswered toast and then falls into the Suc case to hide
                // the view.
                showToast(R.string.hint_UnAnswered);
            case CONNECT_HANDLE_Suc:
                viewCallStatusView.setVisibility(View.GONE);
                break;
            case CONNECT_HANDLE_Fail:
                // The view is checked again inside the posted block because it may have been
                // cleared before the block runs.
                runOnUiThread(() -> {
                    showToast(R.string.hint_temp_call_create_failure);
                    if (viewCallStatusView != null)
                        viewCallStatusView.setVisibility(View.GONE);
                });
                break;
        }

    }

    private void startTimer() {
        stopTime();
        // Ticks are observed on the main thread, so handleConnecting from the timer runs there.
        // Ticks 1 to 15 do nothing; tick 16 gives timeCount 16 > 15, which shows the timeout and
        // disposes this subscription.
        disposables = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            timeCount++;
            if (timeCount > QUEST_TIMER_OUT) {
                handleConnecting(CONNECT_HANDLE_TimerOut);
            }
        });
    }

    private void stopTime() {
        // The field is nulled only when it held a live subscription.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    private String getUserId_2() {
        return GWLoginOpt.getInstance().getUId();
    }

    private String getUserNm() {
        return GWLoginOpt.getInstance().getUName();
    }

    @OnClick({R.id.viewUNameItem, R.id.viewSndMsgItem, R.id.viewHalfCallItem, R.id.viewDuplexCallItem, R.id.viewVideoPushItem, R.id.viewSetSosDispatchGroup, R.id.viewClearMsgItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewUNameItem:
                break;
            case R.id.viewSndMsgItem:
                if (hasFromChatAct) {
                    finish();
                } else {
                    YiDaChatDispatchActivity.navToAct(getContext(), navToParam.getConvId(), navToParam.getConvName(), navToParam.getDispatchLoginCode(), true);
                }
                break;
            case R.id.viewHalfCallItem:
                // The conversation id is parsed as an integer user id, so an id that is not
                // numeric throws NumberFormatException.
                int uId = Integer.valueOf(navToParam.getConvId());
                GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{uId}, 1);
                break;
            case R.id.viewDuplexCallItem:
                showToast(R.string.hint_exploit_ing);
                break;
            case R.id.viewVideoPushItem:
                // If the local table shows the dispatcher offline, a toast is shown and nothing is
                // sent. Otherwise the request is signalled and the connecting state starts at
                // once, without waiting for a TEMPCALL_WAIT event.
                if (checkDispatchIsOnLine()) {
                    IMSignaSndOpt.sendRequestVideoCallToDispatch(navToParam.getDispatchLoginCode(), navToParam.getConvId(), navToParam.getDispatchLoginName(), getUserId_2(), getUserNm());
                    requestConnect();
                }
                break;
            case R.id.viewSetSosDispatchGroup:
                httpSetMajorDispatcher();
                break;
            case R.id.viewClearMsgItem:
                // Deletes local records for the pair of current user and conversation, then posts
                // IMRecordClearEB so that subscribers can drop those messages too.
                IMDaoHelp.deleteRecordByCid(getUserId_2(), navToParam.getConvId());
                showToast(R.string.clear_msg);
                EventBus.getDefault().post(new IMRecordClearEB(navToParam.getConvId()));
                break;
        }
    }

    private boolean checkDispatchIsOnLine() {
        // Reads only the locally stored online state; no request is made here.
        boolean isOnlineSuc = MajorDispatchDaoHelp.checkMajorDispatchOnLine(navToParam.getDispatchLoginCode());
        if (!isOnlineSuc) {
            showToast(R.string.member_offLine);
        }
        return isOnlineSuc;
    }

    private void httpCheckDispatchOnLine() {
        // A remote check is sent only when the local table reports the dispatcher offline.
        if (!MajorDispatchDaoHelp.checkMajorDispatchOnLine(navToParam.getDispatchLoginCode())) {
            IMSignaSndOpt.httpSndMsgByCheckOnLine(navToParam.getDispatchLoginCode(), navToParam.getConvId());
        }
    }



    public void httpSetMajorDispatcher() {
        // On success the screen closes. A network error shows a generic hint; any other failure
        // shows the result message, and String.valueOf turns a null message into the text "null".
        dispatchOpt.httpSetMajorDispatcher(navToParam.getDispatchLoginCode(), result -> {
            if (result.hasSuccess()) {
                showToast(R.string.succeed);
                finish();
            } else {
                if (result.hasNetWorkErr()) {
                    showToast(R.string.hint_network_err);
                } else {
                    showToast(String.valueOf(result.getMessage()));
                }
            }
        });
    }
}
