package com.nordadex.ptt.ui.common_view.im;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.app.BaseFragment;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMRecordClearEB;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.adapter.ImConversAdapter;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatDispatchActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatGrpActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatTempGrpActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login user's conversations, the latest first. A tap opens the chat of the conversation's
 * type, a long press offers to delete its records. The list follows the conversations that the
 * message handling posts and the records that are cleared.
 */
public class ImConversFm extends BaseFragment {

    RecyclerView viewRecyclerView;
    TextView viewNoData;
    ImConversAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fm_im_convers_layout;
    }

    @Override
    protected void initComponents(View contentView) {
        viewRecyclerView = contentView.findViewById(R.id.viewConversRecyclerView);
        viewNoData = contentView.findViewById(R.id.viewConversNoData);
        viewNoData.setText(R.string.nodata);
        mAdapter = new ImConversAdapter(getContext(), getUserId());
        mAdapter.setOnItemClick((ImConversAdapter.OnItemClick<IMConversationBean>) (v, bean, acLongClick) -> {
            if (acLongClick) {
                showDeleteDialog(bean);
            } else {
                navToChat(bean);
            }
        });
        viewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewRecyclerView.setAdapter(mAdapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshData();
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    protected String getUserId() {
        return GWLoginOpt.getInstance().getUId();
    }

    protected void refreshData() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setData(IMDaoHelp.queryConvList(getUserId()));
        viewNoData.setVisibility(mAdapter.getMsgCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusIMConversationBean(IMConversationBean bean) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusIMRecordClearEB(IMRecordClearEB clearEB) {
        refreshData();
    }

    /**
     * Type 1 is a dispatcher, 2 a temporary group, 3 a group and any other a member.
     */
    protected void navToChat(IMConversationBean bean) {
        int convType = bean.getConvType() == null ? 0 : bean.getConvType();
        NavToParam navToParam = new NavToParam();
        navToParam.setConvId(bean.getConvId());
        navToParam.setConvName(bean.getConvName());
        navToParam.setConvType(convType);
        switch (convType) {
            case YDContracts.MsgUserType.USER_TYPE_Dispatch:
                navToParam.setDispatchLoginCode(bean.getDispatchCode());
                YiDaChatDispatchActivity.navToAct(getContext(), navToParam, false);
                break;
            case YDContracts.MsgUserType.USER_TYPE_MapGroup:
                YiDaChatTempGrpActivity.navToAct(getContext(), navToParam);
                break;
            case YDContracts.MsgUserType.USER_TYPE_Group:
                YiDaChatGrpActivity.navToAct(getContext(), navToParam, false);
                break;
            default:
                YiDaChatFriendActivity.navToAct(getContext(), navToParam, false);
                break;
        }
    }

    private void showDeleteDialog(IMConversationBean bean) {
        CancelConfirmDialog dialog = CancelConfirmDialog.build(getContext());
        dialog.setContentText(getString(R.string.delete) + " " + bean.getConvName(),
                getString(R.string.cancel), getString(R.string.confirm));
        dialog.setHasClickDismiss(true);
        dialog.setOnClickTypeListener((v, type) -> {
            if (type == 2) {
                IMDaoHelp.deleteRecordByCid(getUserId(), bean.getConvId());
                EventBus.getDefault().post(new IMRecordClearEB(bean.getConvId()));
            }
        });
        dialog.show();
    }
}
