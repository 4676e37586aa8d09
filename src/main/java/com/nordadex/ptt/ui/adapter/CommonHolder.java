package com.nordadex.ptt.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Holder of {@link CommonListAdapter}. It caches the child views named by id and forwards the
 * clicks of the views registered for item click, click or long click to its adapter.
 */
public class CommonHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * The adapter position this holder was last bound at.
     */
    public int position;

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> itemClickIds = new HashSet<>();
    private CommonContracts.HolderCallAdapter holderCallAdapter;

    public CommonHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setHolderCallAdapter(CommonContracts.HolderCallAdapter holderCallAdapter) {
        this.holderCallAdapter = holderCallAdapter;
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Looks up and caches the views with these ids.
     */
    public void setViewAll(int... ids) {
        for (int id : ids) {
            getView(id);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    public <V extends View> V getViewSpecific(int id) {
        return getView(id);
    }

    /**
     * A click on one of these views reports an item click.
     */
    public void setOnItemClickView(int... ids) {
        for (int id : ids) {
            itemClickIds.add(id);
            getView(id).setOnClickListener(this);
        }
    }

    /**
     * A click on one of these views reports a plain click.
     */
    public void setOnClickView(int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(this);
        }
    }

    public void setOnItemLongClickView(int... ids) {
        for (int id : ids) {
            getView(id).setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (holderCallAdapter == null) {
            return;
        }
        if (itemClickIds.contains(v.getId())) {
            holderCallAdapter.holderCallAdapterOnItemClick(this, v);
        } else {
            holderCallAdapter.holderCallAdapteronClick(this, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return holderCallAdapter != null && holderCallAdapter.holderCallAdapteronLongClick(this, v);
    }
}
