/*
 * Shows the details of one group passed in by Intent and lets the user join it, clear its stored
 * chat records, open its member list or location screen, or go to its chat. initComponents reads
 * the extras, fills the name and code and wires the row listeners, and onClick dispatches by row
 * id. Joining first registers a callback with the GWGroupOpt singleton, whose state reports are
 * posted to the UI thread to show loading, success or failure. release removes that callback. The
 * join row is hidden while the shown group is already the current group.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMRecordClearEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import org.greenrobot.eventbus.EventBus;

public class YiDaGroupInfoActivity extends YiDaBaseActivity implements View.OnClickListener {

    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;
    @BindView(R.id.viewGrpNameItem)
    View viewGrpNameItem;
    @BindView(R.id.viewGrpName)
    TextView viewGrpName;
    @BindView(R.id.viewGrpCode)
    TextView viewGrpCode;
    @BindView(R.id.viewSndMsgItem)
    View viewSndMsgItem;
    @BindView(R.id.viewSetWorkItem)
    View viewSetWorkItem;
    @BindView(R.id.viewVideoUploadItem)
    View viewVideoUploadItem;
    @BindView(R.id.viewClearMsgItem)
    View viewClearMsgItem;
    @BindView(R.id.viewMemberItem)
    View viewMemberItem;
    @BindView(R.id.viewGroupLocationItem)
    View viewGrpLocationItem;

    /**
     * Group being shown, read from the Intent in initComponents; getGid and getGName guard against
     * null, but initComponents and updateWorkBy dereference it directly.
     */
    GWGroupBean gwGroupBean;
    /**
     * Non-null means a callback is registered with GWGroupOpt; addGroupJoin uses this as a flag so
     * only one is registered, and release removes and nulls it.
     */
    StateToUIContraces.OnStateToUICallback  onStateToUICallback;

    /**
     * Pass true for hasFromChatActivity when the caller is this group's chat screen, so the
     * send-message row returns to it by finishing instead of opening another chat.
     */
    public static void navToAct(Context context, GWGroupBean gwGroupBean2, boolean hasFromChatActivity) {
        Intent intent = new Intent(context, YiDaGroupInfoActivity.class);
        intent.putExtra("gwGroupBean", gwGroupBean2);
        intent.putExtra("hasFromChatAct", hasFromChatActivity);
        context.startActivity(intent);
    }

    boolean hasFromChatAct = false;

    @Override
    protected int getContentLayout() {
        // The parent's result is discarded; this screen always uses its own layout.
        super.getContentLayout();
        return R.layout.yida_act_grp_info;
    }

    @Override
    protected void release() {
        super.release();
        // Unregistering here stops group state reports from reaching this screen after it is
        // released.
        GWGroupOpt.getInstance().removeOnToUICallback(onStateToUICallback);
        onStateToUICallback =null;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        gwGroupBean = (GWGroupBean) getIntent().getSerializableExtra("gwGroupBean");
        hasFromChatAct = getIntent().getBooleanExtra("hasFromChatAct", false);
        YiDaGroupInfoActivity activity = YiDaGroupInfoActivity.this;

        viewYiDaTopView.setTopTitle(R.string.details);

        viewGrpName.setText(gwGroupBean.getGname());
        viewGrpCode.setText(String.valueOf(gwGroupBean.getGid()));

        viewYiDaTopView.setLeftClick(v -> activity.finish());
        viewSndMsgItem.setOnClickListener(v -> {
            // Finishing returns to the chat screen already underneath, avoiding a second copy of
            // it on the back stack.
            if (activity.hasFromChatAct) {
                activity.finish();
            } else {
                YiDaChatGrpActivity.navToAct(activity.getContext(), activity.gwGroupBean, true);
            }
        });

        updateWorkBy();

        viewSetWorkItem.setOnClickListener(this);
        viewClearMsgItem.setOnClickListener(this);
        viewMemberItem.setOnClickListener(this);
        viewGrpLocationItem.setOnClickListener(this);
        viewVideoUploadItem.setOnClickListener(this);

        viewVideoUploadItem.setVisibility(View.GONE);
    }

    /**
     * Falls back to 0 when no group was passed, so callers get a number rather than a
     * NullPointerException.
     */
    private long getGid() {
        return gwGroupBean == null ? 0 : gwGroupBean.getGid();
    }

    private String getGName() {
        return gwGroupBean == null ? "" : gwGroupBean.getGname();
    }

    private String getUserId_2() {
        return GWLoginOpt.getInstance().getUId();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewSetWorkItem) {
            // The callback is registered before the join request is sent, so state reports raised
            // by p_JoinGroup are not missed.
            addGroupJoin();
            GWGroupOpt.getInstance().p_JoinGroup(getGid());
        } else if (v.getId() == R.id.viewClearMsgItem) {
            // Deletes the locally stored records for this user and group id, then posts
            // IMRecordClearEB with the same id so any subscriber can drop its copy.
            IMDaoHelp.deleteRecordByCid(getUserId_2(), String.valueOf(getGid()));
            showToast(R.string.clear_msg);
            EventBus.getDefault().post(new IMRecordClearEB(String.valueOf(getGid())));
        } else if (v.getId() == R.id.viewMemberItem) {
            // A group other than the current one needs its id passed to the member list; the
            // current group's list is opened without one.
            if (getGid()!=GWGroupOpt.getInstance().getCurrentGroupGid()){
                YiDaMemberListActivity.navToActOtherGroupMem(getContext(),getGid());
            }else {
                YiDaMemberListActivity.navToActCurrentGroupMem(getContext());
            }

        } else if (v.getId() == R.id.viewGroupLocationItem) {
              YiDaGrpLocationActivity.navToAct(getContext(),gwGroupBean);
        }
    }


    /**
     * Example: if this group's gid is 1001 and the current group is also 1001, the join row is
     * hidden; otherwise it is shown.
     */
    protected void updateWorkBy() {
        if (gwGroupBean.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
            viewSetWorkItem.setVisibility(View.GONE);
        } else {
            viewSetWorkItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the join row, closes the loading dialog and then finishes, so the user lands back
     * on the previous screen after a successful join.
     */
    protected void callGroupJoinSuc(long gid, String gname) {
        showToast(getString(R.string.hint_enterjoin_group)+" "+gname);
        updateWorkBy();
        dissmissLoadingDig();

        finish();
    }

    protected void callGroupOptIng() {
        showLoadingDig();
    }

    protected void callGroupOptFail() {
        dissmissLoadingDig();
        showToast(R.string.hint_enter_group_failure);
    }


    /**
     * The early return keeps repeated taps on the join row from adding duplicate callbacks; the
     * one callback stays until release.
     */
    private void addGroupJoin() {
        if (onStateToUICallback!=null){
            return;
        }

        GWGroupOpt.getInstance().addOnToUICallback(onStateToUICallback=new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                // A query success report needs no action on this screen.
                if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {

                } else if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {// joined the group
                    log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
                    // Each UI update is posted with runOnUiThread because views, toasts and
                    // dialogs must be touched on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callGroupJoinSuc(GWGroupOpt.getInstance().getCurrentGroupGid(), GWGroupOpt.getInstance().getCurrentGroupNm());
                        }
                    });
                } else if (state == GWGroupOpt.StateToUI.Group_JoinIng) {// join in progress
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callGroupOptIng();
                        }
                    });

                } else if (state == GWGroupOpt.StateToUI.Group_JoinFal) {// join failed
                    log("==Group Fail==" + " state=" + state);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callGroupOptFail();
                        }
                    });
                }
            }
        });

    }
}
