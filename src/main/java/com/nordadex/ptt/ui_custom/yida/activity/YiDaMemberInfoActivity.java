/*
 * Shows one member's name and uid and offers actions on that member: open a chat, start a
 * half-duplex or two-way call, push or pull video, the add-contacts item, and clearing the stored
 * chat history. navToAct passes the member bean and the hasFromChatAct flag as intent extras, and
 * initComponents reads them back. Online state starts from the bean. If the bean says offline, an
 * online check is sent, and the EventBus subscriber later sets the flag to true when a matching
 * reply arrives. checkOnLine uses that flag to gate the two video actions. The EventBus
 * registration in initComponents is paired with the unregister in release.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMRecordClearEB;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.result.SignalResultOnLineBean;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.chat_video.NavToChatVideoActHelp;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  成员详情
 */
public class YiDaMemberInfoActivity extends YiDaBaseActivity {
    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;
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
    @BindView(R.id.viewTwoWayCallItem)
    View viewTwoWayCallItem;
    @BindView(R.id.viewVideoPushItem)
    View viewVideoPushItem;
    @BindView(R.id.viewVideoPullItem)
    View viewVideoPullItem;
    @BindView(R.id.viewAddContactsItem)
    View viewAddContactsItem;
    @BindView(R.id.viewClearMsgItem)
    View viewClearMsgItem;

    /**
     * The member this screen shows, read from the extras in initComponents. Every click action
     * uses its uid (as a string) and its name.
     */
    GWMemberBean bean;

    /**
     * Set from the bean in initComponents and afterwards only ever switched to true by the event
     * handler. Nothing here turns it back to false.
     */
    boolean curMemBeanIsOnLine =false;
    /**
     * When true, the send-message item just finishes this screen instead of opening a new chat on
     * top of it.
     */
    boolean hasFromChatAct=false;

    /**
     * The cast to Serializable throws ClassCastException if the bean's runtime class does not
     * implement it. The two extra keys must match the ones read in initComponents.
     */
    public static void navToAct( Context context, GWMemberBean bean,boolean hasFromChatAct) {
        Intent intent = new Intent(context, YiDaMemberInfoActivity.class);
        intent.putExtra("GWMemberBean", (Serializable) bean);
        intent.putExtra("hasFromChatAct", hasFromChatAct);
        context.startActivity(intent);
    }

    @Override
    protected void release() {
        super.release();
        // Balances the register call in initComponents, so the subscriber stops receiving
        // online-check results once the screen is released.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayout() {
        super.getContentLayout();
        return R.layout.yida_act_member_info;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Registration happens before the online check below is sent, so a reply posted after the
        // request can reach the subscriber.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        bean = (GWMemberBean) bundle.getSerializable("GWMemberBean");
        hasFromChatAct = bundle.getBoolean("hasFromChatAct");

        viewYiDaTopView.setLeftClick(view -> finish());
        viewYiDaTopView.setTopTitle(R.string.details);

        viewUName.setText(bean.getName());
        viewUCode.setText(String.valueOf(bean.getUid()));

        // Example: if the bean is online, no request is sent and video works at once. If it is
        // offline, a request is sent and both video items show the offline toast until a matching
        // reply sets the flag.
        curMemBeanIsOnLine =bean.isOnLine();
        if(!curMemBeanIsOnLine){
            //查询目标成员是否在线
            IMSignaSndOpt.httpSndMsgByCheckOnLineByUser(String.valueOf(bean.getUid()));
        }

        // An H1 device that is not LawMC1 hides add-contacts and both video items. A LawT8 device
        // hides them as well, whatever the first check gave. An H1 LawMC1 device keeps them unless
        // it is also LawT8.
        if (UiHelp.hasDevicesProjectH1() && !UiHelp.hasDevicesProjectLawMC1()) {
            viewAddContactsItem.setVisibility(View.GONE);
            viewVideoPushItem.setVisibility(View.GONE);
            viewVideoPullItem.setVisibility(View.GONE);
        }
        if (UiHelp.hasDevicesProjectLawT8()) {
            viewAddContactsItem.setVisibility(View.GONE);
            viewVideoPushItem.setVisibility(View.GONE);
            viewVideoPullItem.setVisibility(View.GONE);
        }

    }

    public GWMemberBean getBean() {
        return bean;
    }

    /**
     * Uid string of the logged-in user, used as the owner key when deleting this member's chat
     * records.
     */
    private String getUserId_2(){
        return GWLoginOpt.getUserBean().getUidstr();
    }

    /**
     * Shows the offline toast as a side effect when false is returned, so callers only need to
     * test the result.
     */
    public boolean checkOnLine(){
        if(!curMemBeanIsOnLine){
            showToast(R.string.member_offLine);
        }
        return curMemBeanIsOnLine;
    }

    /**
     * POSTING delivers on the thread that posted the result, which may not be the main thread.
     * Only the flag is set here. Replies for other uids are ignored, and a reply that does not
     * confirm online leaves the flag unchanged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onevenbusSignalResultOnLineBean(SignalResultOnLineBean on) {
        if(on.getFrom().equals(String.valueOf(getBean().getUid())) && on.getData().hasOnLineFinal()){
            curMemBeanIsOnLine =true;
        }
    }

    /**
     * viewUNameItem is bound here but has no case in the switch, so clicking it does nothing.
     */
    @OnClick({R.id.viewUNameItem, R.id.viewSndMsgItem, R.id.viewHalfCallItem, R.id.viewTwoWayCallItem, R.id.viewVideoPushItem, R.id.viewVideoPullItem, R.id.viewAddContactsItem, R.id.viewClearMsgItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewAddContactsItem:
                // Unlike the video items, this one opens without any online check.
                NavToChatVideoActHelp.navToCallToDuplex(getContext(), String.valueOf(bean.getUid()), bean.getName());
                break;
            case R.id.viewClearMsgItem:
                // Records are deleted first, then IMRecordClearEB is posted with the member uid so
                // any subscriber keyed on that uid can react to the cleared history.
                IMDaoHelp.deleteRecordByCid(getUserId_2(), String.valueOf(bean.getUid()));
                showToast(R.string.clear_msg);
                //删除聊天内容
                EventBus.getDefault().post(new IMRecordClearEB(String.valueOf(bean.getUid())));
                break;
            case R.id.viewHalfCallItem:
                TempCallActivity.navToActCall(getContext(), bean, false);
                break;
            case R.id.viewSndMsgItem:
                // Finishing returns to the chat this screen was opened from, which avoids stacking
                // a second chat.
                if(hasFromChatAct){
                    finish();
                }else{
                    // Passes true, so a member-info screen opened from that chat will finish back
                    // to it rather than open another chat.
                    YiDaChatFriendActivity.navToAct(getContext(), bean,true);
                }
                break;
            case R.id.viewTwoWayCallItem:
                YiDaDuplexCallActivity.navToActCall(getContext(), 0, bean);
                break;
            case R.id.viewVideoPullItem:
                // Pull and push are both started only after checkOnLine confirms the member is
                // online.
                if(checkOnLine()) {
                    NavToChatVideoActHelp.navToCallTo(getContext(), String.valueOf(bean.getUid()), bean.getName());
                }
                break;
            case R.id.viewVideoPushItem:
                if(checkOnLine()) {
                    NavToChatVideoActHelp.navToOnCallUpTo(getContext(), String.valueOf(getBean().getUid()), getBean().getName());
                }
                break;
        }
    }

}
