/*
 * Shows the members of a group with pull-to-refresh and multi-selection. Query results arrive
 * through MemberListFm callbacks. Each result is copied into mDataSource and then into mData,
 * which the adapter displays and the click handlers index. Selections live in selectIdMap across
 * refreshes. After every toggle, updateViewBySelect reports the count either to the FmNoticeAct
 * listener (when needNoticeAct is true, the default) or to the bottom menu. Subclasses change
 * behaviour through the hooks needListItemCheckBox, needNoticeAct, updateItemView,
 * callSelectMemClick and callMemListItemLongClick.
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
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui_custom.yida.view.YiDaMemBottomMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneMemberListFm extends MemberListFm {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;
    @BindView(R.id.viewBottomMenu)
    YiDaMemBottomMenuView viewBottomMenu;

    /**
     * Rows currently shown; it is created in initComponents, so it is null until the views are set
     * up.
     */
    List<GWMemberBean> mData;
    CommonListAdapter<GWMemberBean, CommonHolder> mMemAdapter;
    /**
     * Last query result as received, exposed by getmDataSource; mData is the adapter's copy.
     */
    List<GWMemberBean> mDataSource = new ArrayList<>();
    /**
     * Keyed by String.valueOf(uid), so uid 1024 becomes "1024". The map is not cleared on refresh,
     * so a selection persists for members still listed.
     */
    HashMap<String, GWMemberBean> selectIdMap = new HashMap<>();

    private long selectGid;
    private int selectType;
    private String filterKey = null;
    FmNoticeAct fmNoticeAct;

    /**
     * Sets the two values later returned by getMemberType and getGroupId.
     */
    public static PhoneMemberListFm build(int selectType, long selectGid) {
        PhoneMemberListFm fm = new PhoneMemberListFm();
        fm.setSelectType(selectType);
        fm.setSelectGid(selectGid);
        return fm;
    }


    protected void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    protected void setSelectGid(long selectGid) {
        this.selectGid = selectGid;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.member_refresh_recyclerview_layout;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Created before initView hands it to the adapter, so rebuilding the view starts with an
        // empty list.
        mData = new ArrayList<>();
        initView(view);
        initEven();
    }


    @Override
    protected void release() {
        super.release();
        // After release the fragment no longer refers to the listener.
        fmNoticeAct = null;
    }

    public List<GWMemberBean> getmData() {
        return mData;
    }

    public void setCallAct(FmNoticeAct act) {

        this.fmNoticeAct = act;
    }

    protected void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMemAdapter = new CommonListAdapter<GWMemberBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(PhoneMemberListFm.this.getContext()).inflate(R.layout.item_list, parent, false);
                CommonHolder holder = new CommonHolder(v);
                holder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewMemberState, R.id.viewSelected,R.id.viewHead);
                holder.setOnItemClickView(R.id.view_item_root);
                // The selection view gets its own click, handled by holderCallAdapteronClick
                // below.
                holder.setOnClickView(R.id.viewSelected);
                if (needListItemCheckBox()) {
                    holder.getView(R.id.viewSelected).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.viewSelected).setVisibility(View.GONE);
                }
                ImageView viewHead = (ImageView) holder.getView(R.id.viewHead);
                viewHead.setImageResource(R.drawable.selector_member_item_img);
                return holder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, GWMemberBean mWork, final int position) {
                TextView tvName = (TextView) holder.getView(R.id.viewMemberName);
                ImageView viewSelect = (ImageView) holder.getView(R.id.viewSelected);
                ImageView viewHead = (ImageView) holder.getView(R.id.viewHead);
                TextView viewMemberState = (TextView) holder.getView(R.id.viewMemberState);

                tvName.setText(mWork.getName());
                // The selection mark is recomputed on each bind from selectIdMap, so recycled rows
                // show the right state.
                if (selectIdMap.containsKey(String.valueOf(mWork.getUid()))) {
                    viewSelect.setSelected(true);
                } else {
                    viewSelect.setSelected(false);
                }

                // With selectGid of 0 or less, no row shows the state label; otherwise only rows
                // whose gid equals selectGid show it.
                if (selectGid>0&&mWork.getGid() == selectGid) {
                    viewMemberState.setVisibility(View.VISIBLE);
                } else {
                    viewMemberState.setVisibility(View.GONE);
                }
                updateItemView(holder, mWork);
            }

            @Override
            public void holderCallAdapteronClick(CommonHolder holder, View v) {
                // Toggles only in checkbox mode, using the same add/remove rule as
                // callMemListItemClick, with the row found by holder.position in mData.
                if (needListItemCheckBox()) {
                    super.holderCallAdapteronClick(holder,v);
                    GWMemberBean mItem = mData.get(holder.position);
                    if (selectIdMap.containsKey(String.valueOf(mItem.getUid()))) {
                        v.setSelected(false);
                        selectIdMap.remove(String.valueOf(mItem.getUid()));
                    } else {
                        v.setSelected(true);
                        selectIdMap.put(String.valueOf(mItem.getUid()), mItem);
                    }
                    updateViewBySelect(selectIdMap.size());
                }
            }
        };

        mMemAdapter.setData(getmData());
        recyclerView.setAdapter(mMemAdapter);
        // The empty hint stays visible until the first data arrives.
        viewNoData.setVisibility(View.VISIBLE);
        if (UiHelp.isThemBlue()) {
            viewBottomMenu.setBackgroundResource(R.color.color_black);
        } else {
            viewBottomMenu.setBackgroundResource(R.drawable.mapbtn_background);
        }
        // The bottom menu stays hidden until something is selected while needNoticeAct is false.
        viewBottomMenu.setVisibility(View.GONE);
    }

    //    item check box
    protected boolean needListItemCheckBox() {
        return false;
    }

    /**
     * Clicking an unselected member selects it, and clicking a selected member unselects it. The
     * clicked view's selected flag is flipped directly, so no rebind is needed.
     */
    public void callMemListItemClick(View v, GWMemberBean mItem) {
        if (selectIdMap.containsKey(String.valueOf(mItem.getUid()))) {
            v.setSelected(false);
            selectIdMap.remove(String.valueOf(mItem.getUid()));
        } else {
            v.setSelected(true);
            selectIdMap.put(String.valueOf(mItem.getUid()), mItem);
        }
        updateViewBySelect(selectIdMap.size());
    }

    protected void initEven() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mMemAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int pos) {
                GWMemberBean mItem = mData.get(pos);
                callMemListItemClick(v, mItem);
            }
        });
        mMemAdapter.setOnItemLongClick(new RecyclerViewListener.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder holder, View v, int pos) {
                GWMemberBean mItem = mData.get(pos);
                callMemListItemLongClick(v, mItem);
                return true;
            }
        });

        viewBottomMenu.setOnMemBottomMenuCallback(new YiDaMemBottomMenuView.OnMemBottomMenuCallback() {
            @Override
            public void onBtnClickCancel() {
                // Cancel empties the selection and rebinds every row so the marks disappear.
                viewBottomMenu.setVisibility(View.GONE);
                selectIdMap.clear();
                mMemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBtnClickTempCall() {
                // Passes selectIdMap itself, not a copy, so the callee sees later toggles.
                callSelectMemClick(selectIdMap);
            }
        });
    }

    public void callMemListItemLongClick(View v,final GWMemberBean mItem) {

    }

    public void callSelectMemClick(HashMap<String,GWMemberBean> mapData) {

    }

    public void actNoticeFm(String flag) {
        log("select num=" + selectIdMap.size());
    }

    private void updateViewBySelect(int numSelect) {
        // In notice mode, the count goes only to fmNoticeAct and is dropped when no listener is
        // set. Otherwise the menu shows for a count of 1 or more and hides at 0.
        if (needNoticeAct()) {
            if (fmNoticeAct != null) fmNoticeAct.updateActView(numSelect);
        } else {
            if (numSelect > 0) viewBottomMenu.setVisibility(View.VISIBLE);
            else {
                viewBottomMenu.setVisibility(View.GONE);
            }
        }
    }

    protected boolean needNoticeAct() {

        return true;
    }

    @Override
    protected void dissmissLoadingDig() {
        super.dissmissLoadingDig();
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getMemberType() {
        return selectType;
    }

    @Override
    public long getGroupId() {
        return selectGid;
    }

    @Override
    protected void callMemberQueryIng() {
        // The swipe spinner is stopped because the timed dialog replaces it as the progress
        // indicator.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (isAdded()) {
            showLoadingDigByDuration(15L);
        } else {
            log("current context=");
        }
    }

    // Keeps the progress dialog up until nearly all reported members have arrived.
    @Override
    protected void callMemberQuerySuc(List<GWMemberBean> dataList) {
        // Example: with 250 reported and 245 received, the gap of 5 is under 10, so the dialog
        // closes. With 200 received, the gap is 50 and the dialog shows "200/250". The rows update
        // in both cases.
        if (GWMemOpt.getInstance().onQueryMemberReportCount() - dataList.size() < 10) {
            dissmissLoadingDig();
        } else {
            showLoadingDig(dataList.size() + "/" + GWMemOpt.getInstance().onQueryMemberReportCount());
        }
        mDataSource.clear();
        mDataSource.addAll(dataList);
        updateUserList(mDataSource);
    }


    @Override
    protected void callMemberQueryFail(int msgCode) {
        // Only this code shows the too-many hint; every failure dismisses the dialog.
        if (msgCode == -100) {
            showToast(R.string.hint_poc_member_toomany);
        }
        dissmissLoadingDig();
    }


    @Override
    protected void callMemberQueryChange(List<GWMemberBean> dataList) {
        // Change notifications dismiss the dialog without the progress check that query results
        // use.
        dissmissLoadingDig();
        mDataSource.clear();
        mDataSource.addAll(dataList);

        updateUserList(mDataSource);
    }

    public List<GWMemberBean> getmDataSource() {
        return mDataSource;
    }

    protected void updateUserList(List<GWMemberBean> list) {
        // Dropped while the views are unbound or before the adapter exists.
        if (viewNoData == null) return;
        if (mMemAdapter == null) return;
        mData.clear();
        mData.addAll(list);
        if (mData.size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else viewNoData.setVisibility(View.VISIBLE);
        // The redraw is left to the adapter's changeData.
        mMemAdapter.changeData();
    }

    public void updateItemView(CommonHolder holder, final GWMemberBean mWork) {

    }

    /**
     * Receives the selected count after each toggle when needNoticeAct returns true.
     */
    public interface FmNoticeAct {
        void updateActView(int numSelect);
    }
}
