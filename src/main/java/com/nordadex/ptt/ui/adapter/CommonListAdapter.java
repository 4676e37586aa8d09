/*
 * Subclasses build the holders, and onCreateViewHolder hands each one this adapter as its
 * callback. Taps then go from the holder to the holderCallAdapter methods here, and on to the
 * listeners set on the adapter. Each of those callbacks carries the position stored on the holder
 * when it was last bound.
 */
package com.nordadex.ptt.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list that subclasses fill through {@link #getCommonHolder} and
 * {@link #onBindViewHolderClid}. The list given to {@link #setData} is kept itself, so changes the
 * caller makes to it show after a notify.
 */
public abstract class CommonListAdapter<T, H extends CommonHolder> extends RecyclerView.Adapter<H>
        implements CommonContracts.HolderCallAdapter {

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected List<T> mData = new ArrayList<>();
    RecyclerViewListener.OnRecyclerViewItemClickListener onItemClickListener;
    RecyclerViewListener.OnRecyclerViewItemLongClickListener onItemLongClickListener;

    public CommonListAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public CommonListAdapter setData(List<T> data) {
        // A null list is swapped for an empty one, so onBindViewHolder and getItemCount have a
        // list to read. Any other list is kept as given, not copied.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
        return this;
    }

    public List<T> getData() {
        return mData;
    }

    public void changeData(List<T> data) {
        setData(data);
    }

    public void changeData() {
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(RecyclerViewListener.OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClick(RecyclerViewListener.OnRecyclerViewItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    protected abstract H getCommonHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderClid(H holder, T item, int position);

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        H holder = getCommonHolder(parent, viewType);
        holder.setHolderCallAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // The click and long-click callbacks report this stored value. It is written only here, so
        // it changes only when the holder is bound again.
        holder.position = position;
        onBindViewHolderClid(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void holderCallAdapterOnItemClick(CommonHolder holder, View v) {
        if (onItemClickListener != null) {
            // Item clicks come only from views a holder registered with setOnItemClickView. The
            // position passed on is the stored bind position, not one looked up at click time.
            onItemClickListener.onItemClick(holder, v, holder.position);
        }
    }

    /**
     * Views registered with setOnClickView end up here, and nothing happens unless a subclass
     * overrides this method.
     */
    @Override
    public void holderCallAdapteronClick(CommonHolder holder, View v) {
    }

    @Override
    public boolean holderCallAdapteronLongClick(CommonHolder holder, View v) {
        // With no listener the result is false, so the long click is not consumed and the view's
        // default handling goes on.
        return onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(holder, v, holder.position);
    }

    /**
     * Drops the listeners and the data so the adapter holds no screen.
     */
    public void release() {
        // The list is replaced without a notify, so an attached RecyclerView still thinks it has
        // the old count until it is notified or detached.
        onItemClickListener = null;
        onItemLongClickListener = null;
        mData = new ArrayList<>();
    }
}
