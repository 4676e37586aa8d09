/*
 * Shows group members in a horizontal list, keyed by uid string so that each uid appears at most
 * once. Every add or remove changes memberBeanMap and then passes the whole map to the adapter.
 * The adapter copies the values into its own list and redraws every row. Because the map is a
 * HashMap, the display order and the member returned by getMemberFirst follow hash order, not the
 * order in which members were added.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMemListView extends RelativeLayout {

    RecyclerView viewRecyclerView;
    VideoMemAdapter mAdapter;

    /**
     * Single source of the adapter's rows; the key is the member's uid string and the value is its
     * bean.
     */
    Map<String, GWMemberBean> memberBeanMap = new HashMap<>();

    public VideoMemListView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public VideoMemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public VideoMemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // attachToRoot is true, so the inflated views become children of this layout, which lets
        // findViewById find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.view_video_mem_list_layout, this, true);
        viewRecyclerView = findViewById(R.id.viewRecyclerView);

        mAdapter = new VideoMemAdapter();
        viewRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewRecyclerView.setAdapter(mAdapter);
    }

    public void release() {

    }

    public void removeSelectAll() {

    }

    public void setHasEnableSelect(boolean hasEnableSelect) {

    }

    public void addMem(List<GWMemberBean> datas) {

        for (GWMemberBean data : datas) {
            // A uid already present keeps its first bean, and later duplicates are ignored. The
            // adapter is refreshed once, after the whole loop.
            if (!memberBeanMap.containsKey(data.getUidStr())) {
                memberBeanMap.put(String.valueOf(data.getUidStr()), data);
            }
        }

        // mAdapter is created in initView, so it is non-null after any constructor has run.
        if (mAdapter != null)
            mAdapter.setmData(memberBeanMap);
    }

    public int getAddAfterListSize() {
        return memberBeanMap == null ? 0 :
                memberBeanMap.size();
    }

    public GWMemberBean getMemberFirst() {
        if (memberBeanMap == null || memberBeanMap.size() == 0) {
            return null;
        } else {
            // The values are copied into a list only to index them; "first" is first in HashMap
            // iteration order.
            List<GWMemberBean> data = new ArrayList<>();
            data.addAll(memberBeanMap.values());
            return data.get(0);
        }
    }


    // Size the member list would have after adding the given member
    public int getAddAfterListSize(GWMemberBean data) {

        // Example: with uids "7" and "9" present, passing "9" gives 2 and passing "5" gives 3. An
        // empty map gives 1 without reading data.
        int size = memberBeanMap.size();
        if (size == 0) {
            return 1;
        } else {
            if (!memberBeanMap.containsKey(String.valueOf(data.getUidStr()))) {
                size = size + 1;
            }
            return size;
        }
    }

    public void addMem(GWMemberBean data) {

        // The adapter is refreshed only when a new uid is actually added.
        if (!memberBeanMap.containsKey(String.valueOf(data.getUidStr()))) {
            memberBeanMap.put(String.valueOf(data.getUidStr()), data);

            if (mAdapter != null)
                mAdapter.setmData(memberBeanMap);
        }
    }

    public void removeMem(GWMemberBean data) {
        // The adapter is refreshed only when a member was actually removed.
        if (memberBeanMap.containsKey(String.valueOf(data.getUidStr()))) {
            memberBeanMap.remove(String.valueOf(data.getUidStr()));

            if (mAdapter != null)
                mAdapter.setmData(memberBeanMap);
        }
    }

    public void removeMemAll() {
        // The map is cleared only inside this check, which holds after construction.
        if (mAdapter != null) {
            memberBeanMap.clear();

            if (mAdapter != null)
                mAdapter.setmData(memberBeanMap);
        }
    }



    /**
     * Caches the row views once per holder, so binding does no further lookups.
     */
    static class VideoMemHodler extends RecyclerView.ViewHolder {

        View viewItemRoot;
        TextView viewName;

        public VideoMemHodler(@NonNull View itemView) {
            super(itemView);

            viewItemRoot = itemView.findViewById(R.id.viewItemRoot);
            viewName = itemView.findViewById(R.id.viewName);
        }
    }

    /**
     * The adapter keeps its own list; each setmData call replaces the entire contents and calls
     * notifyDataSetChanged, so every row is rebound.
     */
    static class VideoMemAdapter extends RecyclerView.Adapter<VideoMemHodler> {

        List<GWMemberBean> mData = new ArrayList<>();

        public void setmData(Map<String, GWMemberBean> newDatas) {
            this.mData.clear();
            this.mData.addAll(newDatas.values());
            notifyDataSetChanged();
        }

        /**
         * This overload keeps the given list's order and any duplicates as they are.
         */
        public void setmData(List<GWMemberBean> newDatas) {
            this.mData.clear();
            this.mData.addAll(newDatas);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public VideoMemHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video_mem_list, parent, false);

            return new VideoMemHodler(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull VideoMemHodler holder, int position) {

            GWMemberBean data = mData.get(position);
            // Only the member's name is shown in each row.
            holder.viewName.setText(data.getName());

        }

    }
}
