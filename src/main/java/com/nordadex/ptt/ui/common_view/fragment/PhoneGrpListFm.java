/*
 * Shows the group list in a pull-to-refresh RecyclerView and joins the group the user taps. Group
 * data comes from the GWGroupOpt singleton, either read directly when the list starts empty or
 * delivered through the GroupListFm callbacks callGroupQuerySuc and callGroupJoinSuc.
 * updateGroupList refills mData in place, and updateJoinGroup moves the current group to the top
 * before notifying the adapter. Each row compares its gid with the current gid to mark the joined
 * group. Dismissing the loading dialog also stops the swipe spinner, so a refresh gesture always
 * ends when an operation finishes.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneGrpListFm extends GroupListFm {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;

    CommonListAdapter mAdapter;

    /**
     * Backing list for the rows; the click handlers index it by adapter position, so its order
     * must match what the adapter shows.
     */
    List<GWGroupBean> mData = new ArrayList<>();

    public static PhoneGrpListFm build() {
        return new PhoneGrpListFm();
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.refresh_recyclerview_layout;
    }

    /**
     * A tap on the group already joined only logs. During a temporary call the join is refused
     * with a combined toast. Otherwise p_JoinGroup is requested, and its outcome arrives later
     * through callGroupJoinSuc or callGroupOptFail.
     */
    public void callGrpListItemClick(GWGroupBean mItem) {

        if (mItem.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
            log("have join current group");
        } else {
            if (GWTemCallOpt.getInstance().isTempCall())
                showToast(getString(R.string.hint_enter_group_failure) + getString(R.string.hint_cur_tempcall));
            else
                GWGroupOpt.getInstance().p_JoinGroup(mItem.getGid());
        }
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        mAdapter = new CommonListAdapter<GWGroupBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false because the RecyclerView adds the row to
                // itself.
                View v = LayoutInflater.from(PhoneGrpListFm.this.getContext()).inflate(R.layout.item_grp_list, parent, false);
                CommonHolder holder = new CommonHolder(v);
                holder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewWork,R.id.viewHead);
                holder.setOnItemClickView(R.id.view_item_root);
                holder.setOnItemLongClickView(R.id.view_item_root);
                // viewWork starts hidden; binding shows it only on the current group's row.
                holder.getView(R.id.viewWork).setVisibility(View.GONE);
                ImageView imgHead=(ImageView)holder.getView(R.id.viewHead);
                imgHead.setImageResource(R.drawable.selector_group_item_img);
                return holder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, GWGroupBean mItem, int position) {
                TextView tvName = (TextView) holder.getView(R.id.viewMemberName);
                ImageView viewHead = (ImageView) holder.getView(R.id.viewHead);
                View viewWork = holder.getView(R.id.viewWork);

                tvName.setText(mItem.getGname());
                // Both branches set every flag, so a recycled holder never keeps the previous
                // row's selected look.
                if (mItem.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
                    tvName.setSelected(true);
                    viewHead.setSelected(true);
                    viewWork.setVisibility(View.VISIBLE);
                } else {
                    tvName.setSelected(false);
                    viewHead.setSelected(false);
                    viewWork.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setData(getmData());
        recyclerView.setAdapter(mAdapter);
        // An empty list is filled from GWGroupOpt's cached groups. If mData already holds rows,
        // they are shown as they are and only the empty hint is hidden.
        if (getmData().isEmpty()) {
            updateGroupList(GWGroupOpt.getInstance().getGroupList());
        } else {
            viewNoData.setVisibility(View.GONE);
        }

        initEven();
    }

    protected void initEven() {
        // The fragment itself handles pull-to-refresh; the spinner is turned off again in
        // dissmissLoadingDig.
        swipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int pos) {
                GWGroupBean mItem = getmData().get(pos);
                callGrpListItemClick(mItem);
            }
        });
        mAdapter.setOnItemLongClick(new RecyclerViewListener.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder holder, View v, int pos) {
                GWGroupBean mItem = getmData().get(pos);
                callGrpListItemLongClick(mItem);
                return true;
            }
        });
    }


    public List<GWGroupBean> getmData() {
        return mData;
    }

    @Override
    protected void callGroupQuerySuc(List<GWGroupBean> dataList) {
        updateGroupList(dataList);
        dissmissLoadingDig();
    }

    @Override
    protected void callGroupJoinSuc(long gid, String gnmae) {
        // The joined group moves to the top before afterJoinGroupAction runs, so subclasses
        // overriding that hook see the reordered list.
        updateJoinGroup();
        dissmissLoadingDig();

        afterJoinGroupAction();

    }

    protected void afterJoinGroupAction() {
    }

    @Override
    protected void callGroupOptIng() {
        // A dialog needs an attached fragment; when detached, the request is only logged.
        if (isAdded()) {
            showLoadingDig();
        } else {
            log("current context=");
        }
    }

    @Override
    protected void callGroupOptFail() {
        dissmissLoadingDig();
    }

    @Override
    protected void dissmissLoadingDig() {
        super.dissmissLoadingDig();
        // Null check because the views are cleared on unbind and a callback can still arrive
        // afterwards.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    // Moves the currently joined group to the top of the list.
    private void updateJoinGroup() {
        // Example: gids [5, 8, 12] with current 12 become [12, 5, 8]. If no row matches the
        // current gid, the order stays the same, but the redraw still runs so the selection marks
        // update.
        long curGid = GWGroupOpt.getInstance().getCurrentGroupGid();
        GWGroupBean curItem = null;
        for (GWGroupBean w : getmData()) {
            if (w.getGid() == curGid) {
                curItem = w;
                break;
            }
        }
        if (curItem != null) {
            getmData().remove(curItem);
            getmData().add(0, curItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateGroupList(List<GWGroupBean> dataList) {
        // A null view means the bindings are cleared; the update is dropped and mData is left
        // unchanged.
        if (viewNoData == null) return;
        getmData().clear();
        getmData().addAll(dataList);
        if (getmData().size() > 0) {
            viewNoData.setVisibility(View.GONE);
            // A non-empty list is reordered and redrawn by updateJoinGroup; an empty list is
            // redrawn directly.
            updateJoinGroup();
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Long-press hook for subclasses; it does nothing here.
     */
    public void callGrpListItemLongClick(GWGroupBean mItem) {

    }
}
