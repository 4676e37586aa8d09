package com.nordadex.ptt.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists conversations. The one whose id matches the last work group id is highlighted, and the
 * group id is re-read only when the data changes.
 */
public class ImConversAdapter extends RecyclerView.Adapter<ImConversAdapter.ImConversHodler> {
    /**
     * Stored as a String so it can be compared with conversation ids using equals.
     */
    String curGId = String.valueOf(GWGroupOpt.getInstance().getLastWorkGId());
    List<IMConversationBean> mData = new ArrayList<>();
    LayoutInflater layoutInflater;
    OnItemClick onItemClick;
    String userId;
    String voiceStr;
    String videoStr;
    String photoStr;
    String fileStr;
    String locationStr;
    String pttVoiceStr;

    /**
     * Adopts the given list itself as the backing list. Later removals and updates act on the
     * caller's list.
     */
    public void setData(List<IMConversationBean> data) {
        curGId = String.valueOf(GWGroupOpt.getInstance().getLastWorkGId());
        mData.clear();
        mData = data;
        notifyDataSetChanged();
    }



    /**
     * Blanks the last-message preview of the first conversation with this id. Type -1 matches no
     * known type, so the preview text renders empty. The time is set to the current time.
     */
    public void clearConversationCurGroupMsg(String conversId) {
        curGId = String.valueOf(GWGroupOpt.getInstance().getLastWorkGId());
        for (IMConversationBean bean : mData) {
            // Only the first match is changed. If the id is not found, nothing changes, but the
            // list is still redrawn.
            if (bean.getConvId().equals(conversId)) {
                bean.setLmSndId("");
                bean.setLmSndName("");
                bean.setLmType(-1);
                bean.setLmTimeStr("");
                bean.setLmTime(SystemTimeOpt.currentTimeSecondSync());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void removeData(IMConversationBean data) {
        curGId = String.valueOf(GWGroupOpt.getInstance().getLastWorkGId());
        mData.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first conversation with this id. When the id is absent, nothing is
     * refreshed or redrawn.
     */
    public void removeData(String id) {
        IMConversationBean theBean = null;
        for (IMConversationBean bean : mData) {
            if (bean.getConvId().equals(id)) {
                theBean = bean;
                break;
            }
        }
        if (null != theBean) {
            curGId = String.valueOf(GWGroupOpt.getInstance().getLastWorkGId());
            mData.remove(theBean);
            notifyDataSetChanged();
        }
    }


    public int getMsgCount() {
        return mData.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Type labels are resolved once here so binding does no resource lookups.
     */
    public ImConversAdapter(Context context, String userId) {
        layoutInflater = LayoutInflater.from(context);
        this.userId = userId;
        voiceStr = context.getResources().getString(R.string.chat_imtype_voice);
        videoStr = context.getResources().getString(R.string.chat_imtype_video);
        photoStr = context.getResources().getString(R.string.chat_imtype_img);
        fileStr = context.getResources().getString(R.string.chat_imtype_file);
        locationStr = context.getResources().getString(R.string.chat_imtype_location);
        pttVoiceStr = context.getResources().getString(R.string.chat_imtype_pttvoice);

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ImConversHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_im_conversation_layout, parent, false);
        return new ImConversHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImConversHodler holder, int position) {
        // The position is kept so click handlers can look up the bean. It is correct only as of
        // the last bind.
        holder.position = position;
        IMConversationBean bean = mData.get(position);
        // Holders are recycled, so every branch sets visibility explicitly. Example: 150 unread
        // shows "99+", 99 shows "99", and 0 hides the badge.
        if (bean.getUnReadCount() > 0) {
            String msgCount = bean.getUnReadCount() > 99 ? "99+" : String.valueOf(bean.getUnReadCount());
            holder.viewChatMsgRemind.setVisibility(View.VISIBLE);
            holder.viewChatMsgRemind.setText(msgCount);
        } else {
            holder.viewChatMsgRemind.setVisibility(View.INVISIBLE);
        }
        holder.viewDescName.setText(bean.getConvName());
        holder.viewLastMsgTimer.setText(bean.getLmTimeStr());

        // For the user's own last message, the sender label is replaced by a send-state icon. The
        // state is looked up on every bind and is not cached on the bean.
        if (bean.getLmSndId().equals(userId)) {
            holder.viewLastMsgUser.setText("");
            int currMsgState = IMMsgStateDaoHelp.getState(bean.getLoginUId(), bean.getLmCId());
            if (currMsgState == IMMsgStateDaoHelp.STATE_Ing) {// sending
                // INVISIBLE rather than GONE keeps the label's space while the icon is shown.
                holder.viewLastMsgUser.setVisibility(View.INVISIBLE);
                holder.viewLastMsgSndState.setVisibility(View.VISIBLE);
                holder.viewLastMsgSndState.setImageResource(R.mipmap.ic_im_sending);
            } else if (currMsgState == IMMsgStateDaoHelp.STATE_Fail) {// send failed
                holder.viewLastMsgUser.setVisibility(View.INVISIBLE);
                holder.viewLastMsgSndState.setImageResource(R.mipmap.ic_im_send_fail2);
                holder.viewLastMsgSndState.setVisibility(View.VISIBLE);
            } else {
                holder.viewLastMsgUser.setVisibility(View.GONE);
                holder.viewLastMsgSndState.setVisibility(View.GONE);
            }

        } else {
            holder.viewLastMsgSndState.setVisibility(View.GONE);
            holder.viewLastMsgUser.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getLmSndName())) {
                holder.viewLastMsgUser.setText(bean.getLmSndName() + ":");
            } else {
                holder.viewLastMsgUser.setText("");
            }
        }
        // Reset first, because a recycled holder may still show the work tag from another row.
        holder.viewWork.setVisibility(View.GONE);
        // Checked before the conversation type, so the current group keeps its highlight whatever
        // its type.
        if (bean.getConvId().equals(curGId)) {//当前工组
            holder.viewWork.setVisibility(View.VISIBLE);
            holder.viewItemLeftGrp.setBackgroundResource(R.drawable.yida_ic_conv_cur_grp);
            holder.viewIVHead.setImageResource(R.drawable.selector_conv_grp_head);

        } else if (bean.getConvType().equals(YDContracts.MsgUserType.USER_TYPE_Dispatch)) {
            holder.viewItemLeftGrp.setBackgroundResource(R.color.color_transparent);
            holder.viewIVHead.setImageResource(R.drawable.selector_conv_dispatch_head);
        } else if (bean.getConvType().equals(YDContracts.MsgUserType.USER_TYPE_Group)
                || bean.getConvType().equals(YDContracts.MsgUserType.USER_TYPE_MapGroup)) {
            holder.viewItemLeftGrp.setBackgroundResource(R.color.color_transparent);
            holder.viewIVHead.setImageResource(R.drawable.selector_conv_grp_head);


        } else {
            holder.viewItemLeftGrp.setBackgroundResource(R.color.color_transparent);
            holder.viewIVHead.setImageResource(R.drawable.selector_conv_terminal_head);
        }


        // Only this type shows the message content. The other known types show a fixed label, and
        // unknown types show nothing.
        if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_IM_ChatTxt) {
            holder.viewLastMsg.setText(bean.getLmSndContent());
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_IM_ChatImg) {
            holder.viewLastMsg.setText(photoStr);
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVoice) {
            holder.viewLastMsg.setText(voiceStr);
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVideo) {
            holder.viewLastMsg.setText(videoStr);
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
            holder.viewLastMsg.setText(fileStr);
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_Signa_Location) {
            holder.viewLastMsg.setText(locationStr);
        } else if (bean.getLmType() == YDContracts.MsgType.MSG_TYPE_PTT_Voice) {
            holder.viewLastMsg.setText(pttVoiceStr);
        } else {
            holder.viewLastMsg.setText("");
        }


    }


    /**
     * acLongClick tells a long press apart from a tap on the same row.
     */
    public interface OnItemClick<T> {
        void onItemClick(View v, T obj, boolean acLongClick);
    }

    public class ImConversHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.viewItemLeftGrp)
        RelativeLayout viewItemLeftGrp;
        @BindView(R.id.viewIVHead)
        ImageView viewIVHead;
        @BindView(R.id.viewWork)
        TextView viewWork;
        @BindView(R.id.viewChatMsgRemind)
        TextView viewChatMsgRemind;
        @BindView(R.id.viewDescName)
        TextView viewDescName;
        @BindView(R.id.viewLastMsg)
        TextView viewLastMsg;
        @BindView(R.id.viewLastMsgTimer)
        TextView viewLastMsgTimer;
        @BindView(R.id.viewLastMsgUser)
        TextView viewLastMsgUser;
        @BindView(R.id.viewLastMsgSndState)
        ImageView viewLastMsgSndState;
        @BindView(R.id.viewRoot)
        View viewRoot;
        int position;

        public ImConversHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The badge starts hidden until binding decides whether to show it.
            viewChatMsgRemind.setVisibility(View.INVISIBLE);

        }

        @OnClick(R.id.viewRoot)
        public void onEvenClick(View v) {
            // Only the badge view is hidden. The bean's unread count is unchanged, so the next
            // bind shows it again unless the count is reset elsewhere.
            viewChatMsgRemind.setVisibility(View.INVISIBLE);
            IMConversationBean bean = mData.get(position);
            if (onItemClick != null) {
                onItemClick.onItemClick(v, bean, false);
            }
        }

        @OnLongClick(R.id.viewRoot)
        public boolean onEvenLongClick(View v) {
            IMConversationBean bean = mData.get(position);
            if (onItemClick != null) {
                onItemClick.onItemClick(v, bean, true);
            }

            return false;
        }
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, ImConversAdapter.class.getSimpleName() + "==" + msg);
    }
}
