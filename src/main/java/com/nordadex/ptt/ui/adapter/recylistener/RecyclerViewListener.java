/*
 * Holds four callback interfaces as nested types. The item-click, item-long-click and
 * other-view-click callbacks each receive the holder, the clicked view and its position, while the
 * QianTao callback receives a parent view, an item id, a position and a data object.
 */
package com.nordadex.ptt.ui.adapter.recylistener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewListener {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }

    public interface OnRecyclerViewQianTaoListViewOnItemClickListener {
        void onQianTaoListViewOnItemClick(View parent, int itemID, int position, Object data);
    }

    public interface OnRecyclerOtherViewClickListener {
        void onOtherViewClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }
}
