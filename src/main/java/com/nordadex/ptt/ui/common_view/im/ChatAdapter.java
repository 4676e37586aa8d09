package com.nordadex.ptt.ui.common_view.im;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.nordadex.ptt.data.im.IMMsgContentDBBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a conversation. mData holds the messages in order, with a Long (a time in seconds)
 * put before a message that comes more than {@link #TIME_GAP_SEC} after the one before it, and
 * before the first one; such a row shows the date.
 */
public abstract class ChatAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    /**
     * Five minutes, in seconds.
     */
    public static final long TIME_GAP_SEC = 5 * 60;

    protected List<Object> mData = new ArrayList<>();
    private String userId;
    private Long lastMsgTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Shows these messages in place of the ones shown.
     */
    public void addAllMessage(List<IMMsgContentDBBean> messages) {
        mData.clear();
        lastMsgTime = null;
        for (IMMsgContentDBBean msg : messages) {
            append(msg);
        }
        notifyDataSetChanged();
    }

    public void addMessage(IMMsgContentDBBean msg) {
        int start = mData.size();
        append(msg);
        notifyItemRangeInserted(start, mData.size() - start);
    }

    public void clearMessage() {
        mData.clear();
        lastMsgTime = null;
        notifyDataSetChanged();
    }

    private void append(IMMsgContentDBBean msg) {
        Long time = msg.getTime();
        if (time != null) {
            if (lastMsgTime == null || time - lastMsgTime > TIME_GAP_SEC) {
                mData.add(time);
            }
            lastMsgTime = time;
        }
        mData.add(msg);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        Object model = mData.get(position);
        if (model instanceof Long) {
            onBindDateTimeViewHolder(position, holder, (Long) model);
        } else {
            onBindMessageViewHolder(position, holder, (IMMsgContentDBBean) model);
        }
    }

    protected abstract void onBindDateTimeViewHolder(int position, H holder, long timeSec);

    protected abstract void onBindMessageViewHolder(int position, H holder, IMMsgContentDBBean msg);
}
