/*
 * Lists the groups known to GWGroupOpt and lets the user join one by tapping it, with the current
 * group drawn as selected. The constructor first registers a state listener and starts a group
 * query, then builds the list and wires its click handling. A successful query replaces the
 * contents of mData with GWGroupOpt's group list on the main thread and gives it to the adapter.
 * Tapping a group other than the current one calls p_JoinGroup unless a temporary call is active,
 * in which case a toast explains why joining failed.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GrpListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept from initView for the strings and the toast in the item click handler.
     */
    Context context;
    ArrayList<GWGroupBean> mData;
    CommonListAdapter<GWGroupBean, CommonHolder> mGrpAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter baseAdaptVTwoPresenter;

    /**
     * Prefixes each message with the runtime class name, so a subclass logs under its own name.
     */
    protected void log(String meg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, this.getClass().getSimpleName() + "==" + meg);
    }

    public GrpListDialog(@NonNull Context context) {
        super(context);
        // Order matters: the listener is registered before p_QueryGroup so a success state is not
        // missed, and initEven needs the views and adapter made by initView.
        initData();
        initView(context);
        initEven();
    }

    private void initData() {
        addGroupOptListener();

        // The result is not returned here; it arrives as a state through the listener added just
        // above.
        GWGroupOpt.getInstance().p_QueryGroup();
    }

    private void initEven() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mGrpAdapter
                .setOnRecyclerViewItemClickListener(new RecyclerViewListener.
                        OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int p) {
                        // p indexes the same mData list that the query callback fills and the
                        // adapter shows.
                        GWGroupBean bean = getmData().get(p);
                        // Tapping the group that is already current does nothing.
                        if (bean.getGid() != GWGroupOpt.getInstance().getCurrentGroupGid()) {
                            if (GWTemCallOpt.getInstance().isTempCall()) {
                                //进入组失败(临时呼叫模式)
                                String meas = context.getString(R.string.hint_enter_group_failure)
                                        + context.getString(R.string.hint_cur_tempcall);
                                Toast.makeText(context, meas, Toast.LENGTH_SHORT).show();

                            } else {
                                GWGroupOpt.getInstance().p_JoinGroup(bean.getGid());
                            }
                        }
                    }

                });
    }

    private void initView(final Context mContext) {
        this.context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_phone_group, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        recyclerView = view.findViewById(R.id.recyclerView_digGrp);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_digGrp);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created only if absent, so it is the one list the query callback later clears and
        // refills.
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mGrpAdapter = new CommonListAdapter<GWGroupBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
                CommonHolder commonHolder = new CommonHolder(view);
                // Registers the child ids the holder can later fetch with getView; the row root
                // takes item clicks, and the selection and state views are hidden, so a row shows
                // only the group name and its icon.
                commonHolder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id
                        .viewMemberState, R.id.viewSelected, R.id.viewHead);
                commonHolder.setOnItemClickView(R.id.view_item_root);
                commonHolder.setOnClickView(R.id.viewSelected);
                commonHolder.getView(R.id.viewSelected).setVisibility(View.GONE);
                commonHolder.getView(R.id.viewMemberState).setVisibility(View.GONE);
                ((ImageView) commonHolder.getView(R.id.viewHead)).setImageResource(R.drawable
                        .selector_group_item_img);
                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder hodler, GWGroupBean item, int pos) {
                TextView viewMemberName = (TextView) hodler.getView(R.id.viewMemberName);
                ImageView viewHead = (ImageView) hodler.getView(R.id.viewHead);
                viewMemberName.setText(item.getGname());
                // The current gid is read at bind time, so a row's selected look changes only when
                // the list is bound again.
                if (item.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
                    viewMemberName.setSelected(true);
                    viewHead.setSelected(true);
                } else {
                    viewMemberName.setSelected(false);
                    viewHead.setSelected(false);
                }

            }
        };
        recyclerView.setAdapter(mGrpAdapter);

        // Wraps the dialog's root view and registers the list at index 0 with a null third
        // argument; the result is kept as the presenter field.
        DefultRecyclerViewAdapt mVTwoAdapt = new DefultRecyclerViewAdapt(view);
        mVTwoAdapt.setRecyclerView(0, recyclerView, null);

        baseAdaptVTwoPresenter = mVTwoAdapt;
    }


    /**
     * Returns the live list itself, which the click handler reads by position.
     */
    public List<GWGroupBean> getmData() {
        return mData;
    }

    protected void addGroupOptListener() {
        // The assignment inside the call keeps the registered listener instance in
        // onStateToUICallback.
        GWGroupOpt.getInstance().addOnToUICallback(onStateToUICallback = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {
                    log("==getGroupList==" + GWGroupOpt.getInstance().getGroupList().size());
                    // Posted to the main thread: the callback may come on another thread, or at
                    // once from p_QueryGroup in initData, before initView has made mData and the
                    // adapter.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mData.clear();
                        mData.addAll(GWGroupOpt.getInstance().getGroupList());
                        mGrpAdapter.setData(mData);
                    });
                } else if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {
                    //进入组成功
                    log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
                } else if (state == GWGroupOpt.StateToUI.Group_QueryIng || state == GWGroupOpt.StateToUI.Group_JoinIng) {
                } else if (state == GWGroupOpt.StateToUI.Group_QueryFal || state == GWGroupOpt.StateToUI.Group_JoinFal) {
                    // Query and join failures are only logged; the list keeps whatever it showed
                    // before.
                    log("==Group Fail== state=" + state);
                }
            }
        });
    }

    private StateToUIContraces.OnStateToUICallback onStateToUICallback;

    @Override
    public void onRefresh() {
    }
}
