/*
 * Searchable version of the small-screen member picker: typing narrows the list of one group, and
 * a PTT press either starts a temporary call with the chosen members or, with none chosen, sends a
 * plain PTT press and returns to the main screen. Each query result is shown in full and also kept
 * in memberBeans. onInputChange filters that snapshot on an io thread by name or pinyin substring
 * and posts the matches to the main thread, where updateUserList replaces the shown list in place.
 * Selections are kept by uid and survive filtering. While the page is open the auto-return timer
 * is set to 25, and release sets it back to 10.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.piny.MyPinyinHelper;
import com.nordadex.ptt.profession.terminal.AutoBackMainOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.MemberBaseAdapter;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultSearchRecyclerViewAdapt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSmallScreenSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmallMemberSearchFm extends MemberListFm implements YiDaSmallScreenSearchView.OnSearchListener {

    @BindView(R.id.viewNoData)
    TextView noDataView;
    @BindView(R.id.swipeRefreshLayout_Mem)
    SwipeRefreshLayout swipeRefreshLayoutMem;
    @BindView(R.id.recyclerView_Mem)
    RecyclerView recyclerViewMem;
    @BindView(R.id.viewYiDaSmallScreenSearchView)
    YiDaSmallScreenSearchView viewYiDaSmallScreenSearchView;

    List<GWMemberBean> mData;

    MemberBaseAdapter mMemAdapter;
    /**
     * Keyed by the uid string, not by row. A member selected under one filter therefore stays in
     * the temp call after a later filter hides it.
     */
    HashMap<String, GWMemberBean> selectIdMap = new HashMap<>();

    private int selectType;
    private long selectGid;

    int titleResId;

    boolean isHintPttTempCallSuc = false;


    public static SmallMemberSearchFm build(int type, long gid) {
        SmallMemberSearchFm fragment = new SmallMemberSearchFm();
        fragment.setSelectType(type);
        fragment.setSelectGid(gid);
        return fragment;
    }

    public SmallMemberSearchFm setTitle(int titleResId) {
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

        mData = new ArrayList<>();
        initView(rootView);
        initEven();

        AutoBackMainOpt.getInstance().init();
        AutoBackMainOpt.getInstance().setTime(25L);
    }

    protected void initView(View rootView) {
        recyclerViewMem.setLayoutManager(new LinearLayoutManager(getContext()));
        mMemAdapter = createAdapter();
        mMemAdapter.setData(mData);
        recyclerViewMem.setAdapter(mMemAdapter);

        // Stays visible until a non-empty list arrives, whether from a query or from a filter.
        noDataView.setVisibility(View.VISIBLE);

        // The search view is passed to the keypad adapter together with the list and the empty
        // view.
        DefultSearchRecyclerViewAdapt adapt = new DefultSearchRecyclerViewAdapt(getContentView());
        adapt.setRecyclerView(recyclerViewMem, noDataView, viewYiDaSmallScreenSearchView);
        setAdaptPresenter(adapt);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initEven() {
        swipeRefreshLayoutMem.setOnRefreshListener(this);
        viewYiDaSmallScreenSearchView.setOnSearchListener(this);
    }

    protected MemberBaseAdapter createAdapter() {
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

                // holder.position indexes the shown mData, which may be filtered, not the full
                // memberBeans snapshot.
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
        // Stored after the list update, so search filters the full query result. A later change
        // callback refreshes the shown list and memberBeans the same way.
        memberBeans = mData;
    }

    @Override
    protected void callMemberQueryFail(int errorCode) {
        dissmissLoadingDig();
    }

    @Override
    protected void callMemberQueryChange(List<GWMemberBean> mData) {
        updateUserList(mData);
        dissmissLoadingDig();
        memberBeans = mData;
    }



    /**
     * There is no device-configuration check here. The first selection in each instance shows the
     * hint whatever the configuration.
     */
    private void hintPttTempCall() {
        if (isHintPttTempCallSuc) return;
        isHintPttTempCallSuc = true;
        showToast(R.string.hint_ptt_click_send_tempcall);
    }


    private void updateUserList(List<GWMemberBean> newData) {
        mData.clear();
        mData.addAll(newData);

        // Views may already be unbound when a filter result or a callback arrives. In that case
        // mData is still replaced, but nothing is redrawn or notified.
        if (noDataView == null) {
            return;
        }


        if (mData.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        mMemAdapter.notifyDataSetChanged();
    }


    private void selectMemSucToClick() {
        // There is no configuration check here either, so any PTT press with members selected
        // starts a temp call. Example: uids 7 and 9 selected give a cids array of length 2 in
        // HashMap order. The map is not cleared afterwards.
        if (selectIdMap.size() > 0) {
            TTSProfesstion.addSpeak(R.string.confirm);
            List<GWMemberBean> datas = new ArrayList<>();
            for (String key : selectIdMap.keySet()) {
                datas.add(selectIdMap.get(key));
            }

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
        // PTT down confirms the selection and still reaches the base class. PTT up goes straight
        // to the base class.
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
            selectMemSucToClick();
        } else if (keyCode != NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp) {
            // Back key removes the last character of the search input
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // The input is trimmed first, so trailing spaces are dropped along with the last
                // character. Example: "ab " becomes "a" with the cursor at 1. Returning true keeps
                // the base class from handling this back press. An empty input lets back go
                // through to the base class.
                String str = viewYiDaSmallScreenSearchView.viewETInput.getText().toString().trim();
                if (str.length() > 0) {
                    String newStr = str.substring(0, str.length() - 1);
                    viewYiDaSmallScreenSearchView.viewETInput.setText(newStr);
                    viewYiDaSmallScreenSearchView.viewETInput.setSelection(newStr.length());
                    return true;
                }
            }
        }
        return super.adaptOnKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_member_search;
    }


    @Override
    public void onClickCancel() {
    }


    /**
     * Full list from the last query callback. It is null until one arrives, so any input typed
     * before then is ignored.
     */
    private List<GWMemberBean> memberBeans;


    @SuppressLint("CheckResult")
    @Override
    public void onInputChange(String str) {
        if (memberBeans == null) {
            return;
        }
        // Cancels the previous filter so that a slower, earlier search cannot overwrite the result
        // of a newer one.
        dispose();
        disposable = Observable.fromIterable(memberBeans)
                .subscribeOn(Schedulers.io())
                .filter(memberBean -> {
                    // Pinyin is built for every member, even when the input is empty. Empty input
                    // keeps every member; otherwise a member is kept when the case-sensitive
                    // substring appears in its name or in the string MyPinyinHelper.getPinyin
                    // returns for that name. Example: input "ab" keeps a member whose name or
                    // pinyin contains "ab".
                    String name = null;
                    String pinyinName = null;
                    if (memberBean instanceof GWMemberBean) {
                        name = memberBean.getName();
                        pinyinName = MyPinyinHelper.getPinyin(memberBean.getName());
                    }
                    if (TextUtils.isEmpty(str)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(name) && name.indexOf(str) >= 0) {
                        return true;
                    }
                    return !TextUtils.isEmpty(pinyinName) && pinyinName.indexOf(str) >= 0;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupBeans -> {
                    // Skips the update once the views are gone. Errors are only printed.
                    if (noDataView != null) {

                        updateUserList(groupBeans);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void release() {
        // Stops a pending filter so its result is not delivered after release.
        dispose();

        AutoBackMainOpt.getInstance().setTime(10L);
        super.release();
    }

    private Disposable disposable;

    /**
     * Does nothing when no filter has run, or when the last one has already finished or been
     * cancelled.
     */
    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
