/*
 * Feeds the chat record RecyclerView from mData, a list that mixes Long timestamps (date
 * separators) with IMMsgContentDBBean messages. getItemViewType maps each entry to a type: -1 for
 * a date, the message type for own messages, and the message type plus 9999 for others.
 * onCreateViewHolder picks a to- or from- layout for that type, and every row uses the one holder
 * class. Binding shows the sender and message, and in layouts that have a send-state view it also
 * shows a sending or failed icon with upload progress text. That text comes from upFileProMap,
 * which updateUpFilePro fills before refreshing the matching row. Tapping the state view retries a
 * stalled or failed upload.
 */
package com.nordadex.ptt.ui_custom.yida.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.im.IMMsgState;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.receive.down_up.AsynHandlerServer;
import com.nordadex.ptt.ui.common_view.im.ChatAdapter;
import com.nordadex.ptt.ui.view.ChatBaseFromMsgView;

import java.util.HashMap;

import thc.utils.DateUtils;

public class YiDaChatAdapter extends ChatAdapter<YiDaChatAdapter.YiDaChatHodler> {

    /**
     * The same holder serves every layout, so any view looked up here may be null when a layout
     * lacks that id. Only the send-state view is checked for null.
     */
    public class YiDaChatHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView viewDateTime;
        TextView viewName;
        ChatBaseFromMsgView viewFromMsgView;
        TextView viewMsgSndState;
        /**
         * Set during binding. onClick reads it, so a tap must come after the row is bound.
         */
        IMMsgContentDBBean message;

        public YiDaChatHodler(@NonNull View itemView) {
            super(itemView);
            viewDateTime = itemView.findViewById(R.id.viewDateTime);
            viewName = itemView.findViewById(R.id.viewName);
            viewFromMsgView = itemView.findViewById(R.id.viewFromMsgView);
            viewMsgSndState = itemView.findViewById(R.id.viewMsgSndState);

            if (viewMsgSndState != null) {
                viewMsgSndState.setOnClickListener(this);
            }

        }


        @Override
        public void onClick(View v) {
            // Reads the stored send state fresh from the database on each tap. If no record
            // exists, nothing happens.
            IMMsgState imMsgState = IMMsgStateDaoHelp.queryImMsgState(message.getLoginUId(), message.getMsgId());
            if (imMsgState == null) return;

            // 2: sending, -1: failed
            if (imMsgState.getState() == IMMsgStateDaoHelp.STATE_Ing) {
                // An in-progress message with no running task counts as stalled and is restarted.
                // A message that still has a task is left alone, so it is not uploaded twice.
                if (!AsynHandlerServer.hasTask(message.getLoginUId(), message.getMsgId())) {
                    IMSignaSndOpt.restartSndUpFile(imMsgState);
                }

            } else if (imMsgState.getState() == IMMsgStateDaoHelp.STATE_Fail) {
                IMSignaSndOpt.restartSndUpFile(imMsgState);
            }

        }


    }


    /**
     * Maps a message id to its latest upload progress text. Entries are kept after uploads finish,
     * and the whole map goes to each message view before it is displayed.
     */
    HashMap<String, String> upFileProMap = new HashMap<>();

    public YiDaChatAdapter(String userId) {
        // Messages whose sender id equals this id count as own messages and get the to- layouts.
        setUserId(userId);
    }

    @Override
    public int getItemViewType(int position) {
        Object model = mData.get(position);
        if (model instanceof Long) {
            // Long entries are date separators and get their own type.
            return -1;
        }
        IMMsgContentDBBean msg = (IMMsgContentDBBean) mData.get(position);
        // getSendId must not be null, because equals is called on it.
        boolean self = msg.getSendId().equals(getUserId());
        int msgType = msg.getMsgType();
        // messages from others are offset so they get their own layouts
        if (!self) msgType += 9999;
        return msgType;
    }

    @NonNull
    @Override
    public YiDaChatHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Date separator rows use the date-time layout, which is the only view the date binding
        // touches.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_datatime, parent, false);
            return new YiDaChatHodler(view);
        }

        if (viewType == YDContracts.MsgType.MSG_TYPE_IM_ChatTxt) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_txt, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == YDContracts.MsgType.MSG_TYPE_IM_ChatImg) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_photo, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == YDContracts.MsgType.MSG_TYPE_IM_ChatVideo) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_video, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == YDContracts.MsgType.MSG_TYPE_IM_ChatVoice || viewType == YDContracts.MsgType.MSG_TYPE_PTT_Voice) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_voice, parent, false);
            return new YiDaChatHodler(view);
        }

        if (viewType == YDContracts.MsgType.MSG_TYPE_Signa_Location) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_location, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_file, parent, false);
            return new YiDaChatHodler(view);
        }


        if (viewType == 11102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_txt, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == 11103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_photo, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == 11104) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_video, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == 11105 || viewType == 11107) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_voice, parent, false);
            return new YiDaChatHodler(view);
        }

        if (viewType == 11301) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_location, parent, false);
            return new YiDaChatHodler(view);
        }
        if (viewType == 11108) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_from_file, parent, false);
            return new YiDaChatHodler(view);
        }


        // Any unmatched type, incoming ones included, falls back to the outgoing text layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_to_txt, parent, false);
        return new YiDaChatHodler(view);
    }

    @Override
    protected void onBindDateTimeViewHolder(int position, YiDaChatHodler holder, long timeSec) {
        // timeSec is in seconds, so it is multiplied by 1000 to get milliseconds. For example, 60
        // becomes 60000 ms before formatting as "MM-dd HH:mm".
        holder.viewDateTime.setText(DateUtils.timeLongToStrin(timeSec * 1000, "MM-dd HH:mm"));
    }

    @Override
    protected void onBindMessageViewHolder(int position, YiDaChatHodler holder, IMMsgContentDBBean msg) {
        // Stores the bound message so the holder's click handler retries the right one.
        holder.message = msg;
        holder.viewName.setText(msg.getSendName());

        // The progress map must reach the message view before displayMessage draws the message.
        holder.viewFromMsgView.displayMessageBeforeParam(upFileProMap);
        holder.viewFromMsgView.displayMessage(position, msg, getUserId());


        if (holder.viewMsgSndState != null) {
            int msgState = IMMsgStateDaoHelp.getState(msg.getLoginUId(), msg.getMsgId());
            String prStr = upFileProMap.get(msg.getMsgId());
            // The progress text is set whatever the state, and an empty string is used when no
            // progress is known.
            holder.viewMsgSndState.setText(TextUtils.isEmpty(prStr) ? "" : prStr);
            if (msgState == IMMsgStateDaoHelp.STATE_Ing) {

                // An in-progress message with no upload task gets the failed icon, matching the
                // retry that onClick performs in this case.
                if (!AsynHandlerServer.hasTask(msg.getLoginUId(), msg.getMsgId())) {
                    holder.viewMsgSndState.setVisibility(View.VISIBLE);

                    // Icons are created on first use and then shared by all rows.
                    if (drawableFail == null)
                        drawableFail = createDrawable(holder.viewMsgSndState.getContext(), R.mipmap.ic_im_send_fail);
                    holder.viewMsgSndState.setCompoundDrawables(drawableFail, null, null, null);

                } else {
                    holder.viewMsgSndState.setVisibility(View.VISIBLE);
                    if (drawableIng == null)
                        drawableIng = createDrawable(holder.viewMsgSndState.getContext(), R.mipmap.ic_im_sending);
                    holder.viewMsgSndState.setCompoundDrawables(drawableIng, null, null, null);
                }

            } else if (msgState == IMMsgStateDaoHelp.STATE_Fail) {
                holder.viewMsgSndState.setVisibility(View.VISIBLE);
                if (drawableFail == null)
                    drawableFail = createDrawable(holder.viewMsgSndState.getContext(), R.mipmap.ic_im_send_fail);
                holder.viewMsgSndState.setCompoundDrawables(drawableFail, null, null, null);
            } else {
                // INVISIBLE rather than GONE, so the row keeps its layout space.
                holder.viewMsgSndState.setVisibility(View.INVISIBLE);
            }
        }

    }


    Drawable drawableFail;
    Drawable drawableIng;

    private Drawable createDrawable(Context context, int id) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // drawable's own bounds and shows nothing when they are empty.
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void updateUpFilePro(String msgID, String filePro) {
        // The progress is stored even when the message is not in the list, so a row bound later
        // still shows it. msgID must not be null.
        upFileProMap.put(msgID, filePro);

        int notyPs = -1;
        // Linear scan that stops at the first message with a matching id. Date entries are
        // skipped.
        for (int i = 0; i < mData.size(); i++) {
            Object model = mData.get(i);
            if (model instanceof IMMsgContentDBBean) {
                IMMsgContentDBBean msg = (IMMsgContentDBBean) model;
                String msgId = msg.getMsgId();
                if (msgID.equals(msgId)) {
                    notyPs = i;
                    break;
                }
            }
        }

        // Only the matching row is refreshed. If no message matched, nothing is redrawn.
        if (notyPs != -1)
            notifyItemChanged(notyPs);
    }


}
