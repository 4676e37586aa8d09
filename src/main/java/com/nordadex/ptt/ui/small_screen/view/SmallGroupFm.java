/*
 * Small-screen group list: it shows the groups, puts the joined group first and highlights it, and
 * joins a group when its row is tapped. Query, join and progress results come from the parent
 * GroupListFm through the callGroup* hooks, which refill or reorder mData and refresh the adapter.
 * A successful join is announced by speech and then returns to the main screen. mData is the
 * single list shared by the adapter and the click handler, so positions from a click index
 * straight into it.
 */
package com.nordadex.ptt.ui.small_screen.view;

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
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui.common_view.fragment.GroupListFm;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;

import java.util.ArrayList;
import java.util.List;

public class SmallGroupFm extends GroupListFm {
    @BindView(R.id.viewNoData)
    TextView noDataView;
    @BindView(R.id.viewCenterTitle)
    TextView viewTitle;

    @BindView(R.id.swipeRefreshLayout_Grp)
    SwipeRefreshLayout swipeRefreshLayoutGrp;
    @BindView(R.id.recyclerView_Grp)
    RecyclerView recyclerViewGrp;

    /**
     * The adapter is built in initComponents and is not ready before it runs.
     */
    CommonListAdapter<GWGroupBean, CommonHolder> mGrpAdapter;
    List<GWGroupBean> mData;
    /**
     * Must be set through setTitle before the view is created, since initComponents both speaks it
     * and shows it as the title.
     */
    int titleResId;

    public static SmallGroupFm build() {
        return new SmallGroupFm();
    }

    /**
     * Returns this so it can be chained after build.
     */
    public SmallGroupFm setTitle(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected void initComponents(View contentView) {
        super.initComponents(contentView);
        // A fresh empty list on every view creation; the no-data label stays visible until a query
        // fills it.
        mData = new ArrayList<>();
        TTSProfesstion.addSpeak(titleResId, 3);
        recyclerViewGrp.setLayoutManager(new LinearLayoutManager(getContext()));
        mGrpAdapter = new CommonListAdapter<GWGroupBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int position) {
                View view = LayoutInflater.from(SmallGroupFm.this.getContext())
                        .inflate(R.layout.item_list, parent, false);
                CommonHolder commonHolder = new CommonHolder(view);
                // Every row has a selected marker and a state view, but both are hidden, so group
                // rows show only a name and an icon.
                commonHolder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewMemberState
                        , R.id.viewSelected, R.id.viewHead);
                commonHolder.setOnItemClickView(R.id.view_item_root);
                commonHolder.setOnClickView(R.id.viewSelected);
                commonHolder.getView(R.id.viewSelected).setVisibility(View.GONE);
                commonHolder.getView(R.id.viewMemberState).setVisibility(View.GONE);
                ((ImageView) commonHolder.getView(R.id.viewHead)).setImageResource(R.drawable.selector_group_item_img);
                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder commonHolder, GWGroupBean selftBean, int position) {
                TextView textView = (TextView) commonHolder.getView(R.id.viewMemberName);
                ImageView imageView = (ImageView) commonHolder.getView(R.id.viewHead);
                textView.setText(selftBean.getGname());
                // Name and icon are marked selected only for the joined group; the else branch
                // clears the flag on a recycled row that last showed the joined group.
                if (selftBean.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
                    textView.setSelected(true);
                    imageView.setSelected(true);
                } else {
                    textView.setSelected(false);
                    imageView.setSelected(false);
                }
            }
        };

        // The adapter gets the same list instance that the callbacks later refill, which is why
        // they only call notifyDataSetChanged and never setData again.
        mGrpAdapter.setData(getmData());
        recyclerViewGrp.setAdapter(mGrpAdapter);
        noDataView.setVisibility(View.VISIBLE);

        viewTitle.setText(titleResId);
        DefultRecyclerViewAdapt defultRecyclerViewAdapt = new DefultRecyclerViewAdapt(getContentView());
        // Hands the list and its empty label to the keypad adapter, which the parent uses for key
        // navigation on small screens.
        defultRecyclerViewAdapt.setRecyclerView(0, recyclerViewGrp, noDataView);
        setAdaptPresenter(defultRecyclerViewAdapt);
        initEven();
    }

    protected void initEven() {
        // Pull to refresh goes to this fragment, whose refresh handling comes from the parent list
        // fragment.
        swipeRefreshLayoutGrp.setOnRefreshListener(SmallGroupFm.this);
        mGrpAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The position is used directly on mData, so the adapter and mData must not go out
                // of step between a refresh and the click.
                GWGroupBean grpNearBean = getmData().get(position);
                long newGid = grpNearBean.getGid();
                long currentgid = GWGroupOpt.getInstance().getCurrentGroupGid();
                // Tapping the joined group does nothing, so no second join request is sent for it.
                if (newGid == currentgid) {
                    log("have join current group");
                    return;
                }
                // During a temporary call no join is sent; the user gets a toast that combines the
                // join-failure and temp-call hints.
                if (GWTemCallOpt.getInstance().isTempCall()) {
                    String failStr = getString(R.string.hint_enter_group_failure);
                    failStr += getString(R.string.hint_cur_tempcall);

                    showToast(failStr);
                } else {
                    GWGroupOpt.getInstance().p_JoinGroup(newGid);
                }
            }
        });
    }

    public List<GWGroupBean> getmData() {
        return mData;
    }

    @Override
    protected void callGroupQuerySuc(List<GWGroupBean> groupBeans) {
        // The loading dialog is dismissed only after the list is refreshed, so it covers the whole
        // update.
        updateGroupList(groupBeans);
        dissmissLoadingDig();
    }

    @Override
    protected void callGroupJoinSuc(long newgrpgid, String grpname) {
        // Speaks the join hint followed by the group name, for example "<hint>,Team A".
        TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," + grpname);
        updateJoinGroup();
        dissmissLoadingDig();
        // After a join the screen goes back to main instead of staying on the list.
        SmallActChangeHelp.returnMainFM(getContext());
    }

    @Override
    protected void callGroupOptIng() {
        // The dialog needs an attached fragment; when detached, only a log line is written.
        if (isAdded())
            showLoadingDig();
        else
            log("current context=");
    }

    @Override
    protected void callGroupOptFail() {
        dissmissLoadingDig();
    }


    // Moves the currently joined group to the top of the list
    private void updateJoinGroup() {
        GWGroupBean currentGr = null;
        long currengid = GWGroupOpt.getInstance().getCurrentGroupGid();
        for (GWGroupBean bean : getmData()) {
            if (bean.getGid() == currengid) {
                currentGr = bean;
                break;
            }
        }
        // If the joined group is not in the list, the order stays as it is but the adapter is
        // still refreshed so the highlight updates.
        if (null != currentGr) {
            getmData().remove(currentGr);
            getmData().add(0, currentGr);
        }
        mGrpAdapter.notifyDataSetChanged();
    }

    private void updateGroupList(List<GWGroupBean> grpNearBeanList) {
        // The list is emptied and refilled in place, not replaced, so the adapter keeps its
        // reference to it.
        getmData().clear();
        getmData().addAll(grpNearBeanList);
        // With data present, updateJoinGroup reorders the list and refreshes the adapter; with an
        // empty list, the refresh is done directly.
        if (getmData().size() > 0) {
            noDataView.setVisibility(View.GONE);
            updateJoinGroup();
        } else {
            noDataView.setVisibility(View.VISIBLE);
            mGrpAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_group;
    }
}
