/*
 * Shows the members of one group as a selectable list on a small screen, and turns a PTT press
 * into one of two actions. With members chosen it starts a temporary call with them; with none
 * chosen it sends a plain PTT press and returns to the main screen. getMemberType and getGroupId
 * return the type and group id given to build, and the callMemberQuery callbacks copy each
 * delivered list into mData. mData is the same list object the adapter holds, so updates are made
 * in place and followed by notifyDataSetChanged. Item clicks toggle entries in selectIdMap, keyed
 * by uid as a string, and the PTT key reads that map.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.MemberBaseAdapter;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmallMemberFm extends MemberListFm {

    @BindView(R.id.viewNoData)
    TextView noDataView;
    @BindView(R.id.swipeRefreshLayout_Mem)
    SwipeRefreshLayout swipeRefreshLayoutMem;
    @BindView(R.id.recyclerView_Mem)
    RecyclerView recyclerViewMem;
    @BindView(R.id.viewCenterTitle)
    TextView viewTitle;
    @BindView(R.id.viewRightText)
    TextView viewRightText;

    List<GWMemberBean> mData;

    MemberBaseAdapter mMemAdapter;
    HashMap<String, GWMemberBean> selectIdMap = new HashMap<>();

    private int selectType;
    private long selectGid;

    int titleResId;

    boolean isHintPttTempCallSuc = false;

    /**
     * This is the only way shown to set type and gid, because the setters are private, so both are
     * fixed for each instance. Call setTitle on the result before the fragment initialises, since
     * initComponents speaks and displays titleResId, which stays 0 without it.
     */
    public static SmallMemberFm build(int type, long gid) {
        SmallMemberFm fragment = new SmallMemberFm();
        fragment.setSelectType(type);
        fragment.setSelectGid(gid);
        return fragment;
    }

    public SmallMemberFm setTitle(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }


    private void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    private void setSelectGid(long selectGid) {
        this.selectGid = selectGid;
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        TTSProfesstion.addSpeak(titleResId, 3);

        // Created before initView because the adapter is handed this exact list. Later updates
        // mutate it rather than replace it.
        mData = new ArrayList<>();
        initView(rootView);
        initEven();
    }

    protected void initView(View rootView) {
        recyclerViewMem.setLayoutManager(new LinearLayoutManager(getContext()));
        mMemAdapter = createAdapter();
        mMemAdapter.setData(mData);
        recyclerViewMem.setAdapter(mMemAdapter);

        // Stays visible until a query result with at least one member arrives.
        noDataView.setVisibility(View.VISIBLE);

        viewTitle.setText(titleResId);
        viewRightText.setText("PTT");
        // While this view is hidden its click listener cannot fire, so the PTT key in
        // adaptOnKeyDown is the way to confirm a selection.
        viewRightText.setVisibility(View.GONE);

        DefultRecyclerViewAdapt adapt = new DefultRecyclerViewAdapt(getContentView());
        adapt.setRecyclerView(0, recyclerViewMem, noDataView);
        setAdaptPresenter(adapt);

    }


    protected void initEven() {
        swipeRefreshLayoutMem.setOnRefreshListener(this);
        viewRightText.setOnClickListener(v -> selectMemSucToClick());
    }

    protected MemberBaseAdapter createAdapter() {
        // Clicks on the row are routed into the item-click handler, so both kinds of click toggle
        // the selection.
        return new MemberBaseAdapter(getContext()) {
            @Override
            public void holderCallAdapteronClick(CommonHolder holder, View v) {
                super.holderCallAdapteronClick(holder, v);
                holderCallAdapterOnItemClick(holder, v);
            }

            @Override
            public void holderCallAdapterOnItemClick(CommonHolder holder, View v) {
                super.holderCallAdapterOnItemClick(holder, v);
                MemberBaseAdapter.MemberBaseHodler hodler = (MemberBaseAdapter.MemberBaseHodler) holder;

                // holder.position indexes mData directly, so it must match the list currently
                // shown. Example: tapping the member with uid 42 adds "42" to the map and marks
                // the row; tapping it again removes the key and unmarks the row.
                GWMemberBean memberBean = mData.get(holder.position);

                if (selectIdMap.containsKey(String.valueOf(memberBean.getUid()))) {
                    hodler.viewSelected.setSelected(false);
                    selectIdMap.remove(String.valueOf(memberBean.getUid()));
                } else {
                    hintPttTempCall();
                    hodler.viewSelected.setSelected(true);
                    selectIdMap.put(String.valueOf(memberBean.getUid()), memberBean);
                }

            }
        };

    }

    @Override
    public int getMemberType() {
        return this.selectType;
    }

    @Override
    public long getGroupId() {
        return this.selectGid;
    }

    @Override
    protected void callMemberQueryIng() {
        // The loading dialog is shown only while the fragment is attached, because this callback
        // can arrive when it has no host.
        if (isAdded()) {
            showLoadingDig();
        } else {
            log("current context=");
        }
    }

    @Override
    protected void callMemberQuerySuc(List<GWMemberBean> mData) {
        updateUserList(mData);
        dissmissLoadingDig();
    }

    @Override
    protected void callMemberQueryFail(int errorCode) {
        // On failure the current list stays as it is and only the dialog is closed.
        dissmissLoadingDig();
    }

    @Override
    protected void callMemberQueryChange(List<GWMemberBean> mData) {
        updateUserList(mData);
        dissmissLoadingDig();
    }


    /**
     * The device UI configuration decides whether this page may start temp calls. When it returns
     * false, rows can still be selected, but selectMemSucToClick does nothing.
     */
    private boolean hasSupportsTempCall() {
        return DeviceaFactory.getConfigUI().isHasMemPageSupportsTempCall();
    }

    private void hintPttTempCall() {
        if (!hasSupportsTempCall()) return;
        // The flag limits the toast to the first selection in each fragment instance.
        if (isHintPttTempCallSuc) return;
        isHintPttTempCallSuc = true;
        showToast(R.string.hint_ptt_click_send_tempcall);
    }


    /**
     * Copies into the adapter's list in place. Reassigning mData would leave the adapter showing
     * the old list. An empty result shows the no-data view.
     */
    private void updateUserList(List<GWMemberBean> newData) {
        mData.clear();
        mData.addAll(newData);

        if (mData.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        mMemAdapter.notifyDataSetChanged();
    }


    private void selectMemSucToClick() {
        if (!hasSupportsTempCall()) return;
        // With members chosen, this starts a temp call with their uids. With none chosen, it falls
        // back to an ordinary PTT press and goes back to the main screen.
        if (selectIdMap.size() > 0) {
            TTSProfesstion.addSpeak(R.string.confirm);
            List<GWMemberBean> datas = new ArrayList<>();
            for (String key : selectIdMap.keySet()) {
                datas.add(selectIdMap.get(key));
            }

            // The order follows HashMap iteration, not the order of selection. Example: selected
            // uids 7 and 9 give a cids array holding both, in either order, and a count of 2.
            // selectIdMap is not cleared afterwards, so another press calls the same members.
            int[] cids = new int[datas.size()];
            String[] names = new String[datas.size()];
            String name = "";
            for (int i = 0; i < datas.size(); i++) {
                GWMemberBean groupInfo = datas.get(i);
                cids[i] = groupInfo.getUid();

                names[i] = groupInfo.getName() + ",";
                name += groupInfo.getName();
            }
            log("tempcall=" + name);
            GWTemCallOpt.getInstance().p_TempCallUsers(cids, cids.length);
        } else {
            PocManagerHelp.getInstance().pttDown();
            SmallActChangeHelp.returnMainFM(getContext());
        }
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        // PTT down is acted on here and is then still passed to the base class.
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
            selectMemSucToClick();
        }

        return super.adaptOnKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_member;
    }
}
