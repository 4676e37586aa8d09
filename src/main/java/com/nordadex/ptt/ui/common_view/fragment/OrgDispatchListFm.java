/*
 * Fragment that lists dispatch entries, with the major dispatcher pinned first and online entries
 * next. httpRefreshData loads the major dispatcher, then the list, and refreshData copies the list
 * into mData, sorts it and sends an online check for each entry. Online events arrive through
 * EventBus and are applied to onLineMap on the handler's thread. A one-second delayed message then
 * re-sorts and redraws. Long press offers setting another entry as major dispatcher, and a tap
 * opens the entry's info activity. release unregisters the listeners, clears the handler and nulls
 * majorDispatchOpt, which pending callbacks check before doing more work.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.MajorDispatchOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.result.SignalResultOnLineBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDispatchInfoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgDispatchListFm extends GWBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;
    @BindView(R.id.viewRoot)
    RelativeLayout viewRoot;

    CommonListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same list object.
     */
    List<MajorDispatchPojo> mData;
    /**
     * Message code for the delayed re-sort after online changes.
     */
    final int HANDLER_CODE_OnLineChange = 110;
    Handler handler;
    /**
     * Message code whose handling injects a random online status for a random entry and
     * reschedules itself every 10 seconds.
     */
    final int HANDLER_CODE_Test = 103;

    /**
     * Entry ids keyed to their reported isOnLine value. The sort and the row binding only test
     * whether a key is present.
     */
    HashMap<String, Integer> onLineMap = new HashMap<>();
    MajorDispatchOpt majorDispatchOpt;


    public static OrgDispatchListFm build() {
        return new OrgDispatchListFm();
    }


    @Override
    protected void release() {
        super.release();
        // Nulling majorDispatchOpt lets callbacks still in flight from httpRefreshData and
        // httpSetMajorDispatcher see that the fragment is released.
        if (majorDispatchOpt != null) {
            majorDispatchOpt.release();
            majorDispatchOpt = null;
        }

        // Removing the handler drops queued map updates and delayed re-sorts, so none of them runs
        // after release.
        releaseHandler();
        EventBus.getDefault().unregister(this);

        MajorDispatchDaoHelp.updateMajorDispatchOffLineAll();

    }


    @Override
    protected int getContentLayout() {
        return R.layout.refresh_recyclerview_layout;
    }

    public String getUId() {
        return GWLoginOpt.getInstance().getUId();
    }


    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Registered before any data load, so online events can be received from the start.
        EventBus.getDefault().register(this);
        createHandler();
        createAdapter();
        majorDispatchOpt = new MajorDispatchOpt();
        mData = new ArrayList<>();
        mAdapter.setData(mData);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only runs after the adapter, mData and majorDispatchOpt exist, because its callbacks use
        // all three.
        httpRefreshData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-sorts on each start, since the major dispatcher or online states may have changed
        // while the fragment was stopped. The null check skips this until components are created.
        if (mAdapter != null) {
            dataSort(mData);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void releaseHandler() {
        if (handler != null) {
            // Passing null removes every pending message and posted runnable for this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void createHandler() {
        // The handler has no explicit Looper, so it runs on the thread that called initComponents.
        // Returning false also lets Handler.handleMessage run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLER_CODE_OnLineChange) {
                    String gwGrpId = (String) msg.obj;
                    refreshDataByOnLineChange();
                } else if (msg.what == HANDLER_CODE_Test) {
                    // Picks a random index below size minus one and a random status of 0, 1 or 2.
                    // It sends these through the same path as a real EventBus online event, using
                    // the entry's binding uid as the sender.
                    Random rand = new Random();
                    int index = rand.nextInt(mData.size() - 1);
                    MajorDispatchPojo majorDispatchPojo = mData.get(index);
                    int nextStatus = rand.nextInt(3);
                    SignalResultOnLineBean.DataBean bb = new SignalResultOnLineBean.DataBean();
                    bb.setIsOnLine(nextStatus);

                    SignalResultOnLineBean signalResultOnLineBean = new SignalResultOnLineBean();
                    signalResultOnLineBean.setData(bb);
                    signalResultOnLineBean.setFrom(majorDispatchPojo.getBindingUId());
                    signalResultOnLineBean.setFromName(majorDispatchPojo.getName());
                    onevenbusSignalResultOnLineBean(signalResultOnLineBean);
                    // Reschedules only while the handler still exists, so release ends the loop.
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(HANDLER_CODE_Test, 10000);
                }
                return false;
            }
        });
    }

    private void createAdapter() {
        mAdapter = new CommonListAdapter<MajorDispatchPojo, CommonHolder>(getContext()) {


            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grp_list, parent, false);
                CommonHolder holder = new CommonHolder(view);
                holder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewWork, R.id.viewHead);
                holder.setOnItemClickView(R.id.view_item_root);
                holder.setOnItemLongClickView(R.id.view_item_root);
                // The work badge starts hidden. Binding shows it only for the current major
                // dispatcher.
                holder.getView(R.id.viewWork).setVisibility(View.GONE);

                ((ImageView)holder.getView(R.id.viewHead)).setImageResource(R.drawable.selector_member_item_img);

                return holder;
            }


            @Override
            protected void onBindViewHolderClid(CommonHolder viewHolder, MajorDispatchPojo majorDispatchPojo, int position) {
                TextView viewMemberName = viewHolder.getViewSpecific(R.id.viewMemberName);
                View viewHead = viewHolder.getViewSpecific(R.id.viewHead);
                View viewWork = viewHolder.getViewSpecific(R.id.viewWork);
                viewMemberName.setText(majorDispatchPojo.getName());
                // Flags the row whose id equals the major dispatcher id read from
                // majorDispatchOpt.
                if(majorDispatchPojo.getId().equals(majorDispatchOpt.readMajorDispatcherAuto())){
                    viewWork.setVisibility(View.VISIBLE);
                }else{
                    viewWork.setVisibility(View.GONE);
                }

                // Selected state marks online entries. The head image uses
                // selector_member_item_img, so its look follows this flag.
                if (onLineMap.containsKey(majorDispatchPojo.getId())) {
                    viewMemberName.setSelected(true);
                    viewHead.setSelected(true);
                } else {
                    viewMemberName.setSelected(false);
                    viewHead.setSelected(false);
                }

            }


            @Override
            public void holderCallAdapterOnItemClick(CommonHolder holder, View view) {
                super.holderCallAdapterOnItemClick(holder, view);
                // holder.position indexes straight into mData, which the adapter shares.
                MajorDispatchPojo majorDispatchPojo = mData.get(holder.position);
                navToChatAct(majorDispatchPojo);

            }

            @Override
            public boolean holderCallAdapteronLongClick(CommonHolder holder, View view) {
                showItemMenu(mData.get(holder.position));
                return true;
            }
        };
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once. The loading dialog from httpRefreshData shows
        // progress instead.
        swipeRefreshLayout.setRefreshing(false);
        httpRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onevenbusSignalResultOnLineBean(SignalResultOnLineBean signalResultOnLineBean) {
        final Handler h = handler;
        if (h != null) {
            h.post(() -> {
                if (signalResultOnLineBean.getData().hasOnLineFinal()) {
                    onLineMap.put(signalResultOnLineBean.getFrom(), signalResultOnLineBean.getData().getIsOnLine());
                } else {
                    if (onLineMap.containsKey(signalResultOnLineBean.getFrom())) {
                        onLineMap.remove(signalResultOnLineBean.getFrom());
                    }
                }
            });

            // Debounce: each event cancels the pending re-sort and schedules a new one a second
            // later, so a burst of ten events causes one re-sort. The map update is posted before
            // the delayed message, so it is applied before that re-sort.
            h.removeMessages(HANDLER_CODE_OnLineChange);
            h.sendEmptyMessageDelayed(HANDLER_CODE_OnLineChange, 1000);
        }
    }


    private void refreshDataByOnLineChange() {
        dataSort(mData);
        mAdapter.notifyDataSetChanged();
    }

    final void refreshData(List<MajorDispatchPojo> memberAry) {

        // A null or empty input clears the list and shows the no-data view.
        mData.clear();
        if (memberAry != null && memberAry.size() > 0)
            mData.addAll(memberAry);
        if (mData.size() > 0) {
            dataSort(mData);
            viewNoData.setVisibility(View.GONE);
            for (MajorDispatchPojo majorDispatchPojo : mData) {
                // Sends one online check per entry, using the entry id and its binding uid.
                IMSignaSndOpt.httpSndMsgByCheckOnLine(majorDispatchPojo.getId(), majorDispatchPojo.getBindingUId());
            }
        } else {
            viewNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Orders entries: major dispatcher first, then those in onLineMap, then the rest.
     * Collections.sort is stable, so ties keep their previous order. Example: [C offline, B
     * online, A major] becomes [A, B, C].
     */
    private void dataSort(List<MajorDispatchPojo> datas) {
        final String curMajorDispatchId = majorDispatchOpt.readMajorDispatcherAuto();
        // Lists with fewer than two entries are left as they are.
        if (datas.size() > 1)
            Collections.sort(datas, new Comparator<MajorDispatchPojo>() {
                // o1表示现在的元素，o2表示后一个元素，升序为(o1,o2)
                @Override
                public int compare(MajorDispatchPojo o1, MajorDispatchPojo o2) {
                    // Nulls sort to the end of the list.
                    if (o1 == null) {
                        return 1;
                    }
                    if (o2 == null) {
                        return -1;
                    }
                    // major dispatcher first, then online ones
                    boolean o1IsCurLogin = o1.getId().equals(curMajorDispatchId);
                    boolean o2IsCurLogin = o2.getId().equals(curMajorDispatchId);
                    boolean o1IsOnLine = onLineMap.containsKey(o1.getId());
                    boolean o2IsOnLine = onLineMap.containsKey(o2.getId());

                    if (o1IsCurLogin) {
                        return -1;
                    } else if (o2IsCurLogin) {
                        return 1;
                    } else if (o1IsOnLine && !o2IsOnLine) {
                        return -1;
                    } else if (o2IsOnLine && !o1IsOnLine) {
                        return 1;
                    }

                    return 0;
                }
            });

    }

    private void showItemMenu(MajorDispatchPojo majorDispatchPojo) {
        List<MenuItemB> menuBeans = new ArrayList<>();
        String groupId = String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid());
        // No menu appears when the pressed entry is already the major dispatcher.
        if(majorDispatchOpt.readMajorDispatcherAuto().equals(majorDispatchPojo.getId())){
            return;
        }
        menuBeans.add(new MenuItemB(getString(R.string.hint_set_major_dispatch),"setMajorDispatch"));

        final ListMenuDialog dialog = ListMenuDialog.build(getContext());
        dialog.setData(menuBeans);
        dialog.setOnMenuItemClickListener((alertDialog, menuItemB, i, view) -> {
            dialog.dismiss();
            // The menu holds a single item, and its id selects the set-major action.
            if (menuItemB.getMenuId().equals("setMajorDispatch")) {
                httpSetMajorDispatcher(majorDispatchPojo.getId());
            }
        });
        dialog.showDialog();

    }


    public void navToChatAct(MajorDispatchPojo majorDispatchPojo) {
        // The conversation is keyed by the binding uid. The dispatch login code and name come from
        // the entry's id and name.
        String mChatId = majorDispatchPojo.getBindingUId();
        String mChatName = majorDispatchPojo.getName();
        NavToParam navToParam = new NavToParam();
        navToParam.setConvId(mChatId);
        navToParam.setConvName(mChatName);
        navToParam.setDispatchLoginCode(majorDispatchPojo.getId());
        navToParam.setDispatchLoginName(majorDispatchPojo.getName());
        onLineMap.containsKey(majorDispatchPojo.getBindingUId());
        YiDaDispatchInfoActivity.navToAct(getContext(), navToParam, false);
    }


    public void httpRefreshData(){
        showLoadingDig();
        // The major dispatcher is loaded first so that the sort in refreshData can already pin it.
        // The list query only starts if the fragment has not been released.
        majorDispatchOpt.loadServerMajorDispatcherAndList(()->{
            if(majorDispatchOpt!=null){
                majorDispatchOpt.httpQueryDataListOrLocal(new MajorDispatchOpt.OnQueryListCallback() {
                    @Override
                    public void onQueryListCallback(List<MajorDispatchPojo> majorDispatchPojos) {
                        dissmissLoadingDig();
                        refreshData(majorDispatchPojos);
                    }
                });
            }
        });
    }


    /**
     * On success the local list is only re-sorted and redrawn against the id that
     * readMajorDispatcherAuto now reports. Network errors show a fixed hint, and other failures
     * show the result's message.
     */
    public void httpSetMajorDispatcher(String majorDispatcherId ){
        showLoadingDig();
        majorDispatchOpt.httpSetMajorDispatcher(majorDispatcherId, result -> {
            dissmissLoadingDig();
            // The loading dialog is dismissed before the release check, so it is closed even when
            // the fragment is already gone.
            if(majorDispatchOpt==null){
                return;
            }
            if(result.hasSuccess()){
                dataSort(mData);
                mAdapter.notifyDataSetChanged();
            }else if(result.hasNetWorkErr()){
                showToast(R.string.hint_network_err);
            }else{
                showToast(String.valueOf(result.getMessage()));
            }
        });
    }


}
