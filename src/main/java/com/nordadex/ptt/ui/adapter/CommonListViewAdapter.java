/*
 * Generic ListView adapter base that keeps its own copy of the data and recycles row views through
 * a holder stored as the view's tag. Subclasses create the holder, whose view becomes the row, and
 * fill that holder in display on every getView call.
 */
package com.nordadex.ptt.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListViewAdapter<T, H extends CommonListViewAdapter.CommonListViewHodler>
        extends BaseAdapter {

    List<T> mData = new ArrayList<>();

    public void setmData(List<T> mData) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // stay unseen until setmData is called again; a null argument throws only after the old
        // data has been cleared.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with an item when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        CommonListViewHodler hodler;
        if (convertView == null) {
            hodler = createViewHodler(position, parent);
            itemView = hodler.convertView;
            itemView.setTag(hodler);
        } else {
            hodler = (CommonListViewHodler) itemView.getTag();
        }
        // Set on every bind because a recycled holder may have last shown a different row.
        hodler.position = position;

        display((H) hodler, position, mData.get(position));
        return itemView;
    }

    public abstract H createViewHodler(int position, ViewGroup parent);


    public abstract void display(H hodler, int position, T t);


    public static class CommonListViewHodler {

        int position;
        View convertView;

        public CommonListViewHodler(View convertView) {

            this.convertView = convertView;
        }

        public int getPosition() {
            return position;
        }
    }
}
