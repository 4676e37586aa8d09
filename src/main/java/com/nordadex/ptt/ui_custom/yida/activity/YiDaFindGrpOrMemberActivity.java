/*
 * Search screen for groups and members. The presenter loads both kinds and answers keyword
 * queries, and each answer replaces the contents of the shared result list shown by the recycler
 * view. Tapping a result opens the member or group info screen. Long-pressing a group other than
 * the current working group offers to make it the working group. A successful join reported back
 * through vOnLoadSuc moves that group to the top of the list.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.contracts.FindGrpOrMemberContracts;
import com.nordadex.ptt.ui.contracts.FindGrpOrMemberPresenterImpl;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：在这里就是用来查找一个group 或者member 的信息.
 */
public class YiDaFindGrpOrMemberActivity extends YiDaBaseActivity<FindGrpOrMemberContracts.FindGrpOrMemberPresenter>
        implements FindGrpOrMemberContracts.FindGrpOrMemberView, YiDaTopSearchView.OnSearchListener {

    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, YiDaFindGrpOrMemberActivity.class));
    }

    @BindView(R.id.viewYiDaTopSearchView)
    YiDaTopSearchView viewYiDaTopSearchView;
    @BindView(R.id.viewRecyclerView)
    RecyclerView viewRecyclerView;
    @BindView(R.id.viewNoData)
    View viewNoData;

    CommonListAdapter mAdapter;
    /**
     * The same list object is passed to the adapter and used for position lookups in the click
     * handlers. Results are cleared and refilled in place, never replaced, so both always see the
     * same contents.
     */
    List<FindGrpOrMemberContracts.FindResult> mData = new ArrayList<>();

    @Override
    public FindGrpOrMemberContracts.FindGrpOrMemberPresenter createPresenter() {
        return new FindGrpOrMemberPresenterImpl();
    }

    @Override
    protected int getContentLayout() {
        // The base class result is ignored; this screen always uses its own layout.
        super.getContentLayout();
        return R.layout.yida_act_find_grp_or_member_layout;
    }


    @Override
    protected void initComponents() {
        super.initComponents();

        viewYiDaTopSearchView.setOnSearchListener(this);

        mAdapter = new CommonListAdapter<FindGrpOrMemberContracts.FindResult, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(YiDaFindGrpOrMemberActivity.this.getContext()).inflate(R.layout.item_list, parent, false);
                CommonHolder theHold = new CommonHolder(itemView);
                // The selection tick and online-state views exist in the shared item layout but
                // are hidden on this screen.
                theHold.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewMemberState, R.id.viewSelected, R.id.viewHead);
                theHold.setOnItemClickView(R.id.view_item_root);
                theHold.setOnClickView(R.id.viewSelected);  // 选择。
                theHold.setOnItemLongClickView(R.id.view_item_root);
                theHold.getView(R.id.viewSelected).setVisibility(View.GONE);
                theHold.getView(R.id.viewMemberState).setVisibility(View.GONE);
                return theHold;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, FindGrpOrMemberContracts.FindResult dataModle, int position) {
                TextView viewMemberName = (TextView) holder.getView(R.id.viewMemberName);
                ImageView viewHead = (ImageView) holder.getView(R.id.viewHead);
                viewMemberName.setText(dataModle.getName());
                // A group is highlighted when it is the current working group. A member with a uid
                // is highlighted when online. A non-group item without a uid leaves icon and
                // highlight as they were.
                if (dataModle.isHasGrp()) {//群
                    viewHead.setImageResource(R.drawable.selector_group_item_img);
                    if (dataModle.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
                        viewMemberName.setSelected(true);
                        viewHead.setSelected(true);
                    } else {
                        viewMemberName.setSelected(false);
                        viewHead.setSelected(false);
                    }
                } else {//用户
                    if (dataModle.getUid() != null) {
                        viewHead.setImageResource(R.drawable.selector_member_item_img);
                        if (dataModle.isOnLineFinal()) {
                            viewMemberName.setSelected(true);
                            viewHead.setSelected(true);
                        } else {
                            viewMemberName.setSelected(false);
                            viewHead.setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void holderCallAdapterOnItemClick(CommonHolder itemHolder, View view) {
                super.holderCallAdapterOnItemClick(itemHolder, view);
                FindGrpOrMemberContracts.FindResult findResult = mData.get(itemHolder.position);
                // A uid wins over a gid: a member result opens member info with its gid attached,
                // and only an item without a uid opens group info.
                if (findResult.getUid() != null) {
                    GWMemberBean bean = new GWMemberBean();
                    bean.setUid(findResult.getUid());
                    bean.setName(findResult.getName());
                    bean.setGid(findResult.getGid());
                    YiDaMemberInfoActivity.navToAct(YiDaFindGrpOrMemberActivity.this.getContext(), bean, false);
                } else if (findResult.getGid() != null) {
                    GWGroupBean groupBean = new GWGroupBean();
                    groupBean.setGid(findResult.getGid());
                    groupBean.setGname(findResult.getName());
                    YiDaGroupInfoActivity.navToAct(YiDaFindGrpOrMemberActivity.this.getContext(), groupBean, false);
                }
            }

            @Override
            public boolean holderCallAdapteronLongClick(CommonHolder itemHolder, View view) {
                FindGrpOrMemberContracts.FindResult findResult = mData.get(itemHolder.position);
                showItemMenu(findResult);
                // Returning true consumes the long press, so no regular click follows it.
                return true;

            }

        };

        viewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewRecyclerView.setAdapter(mAdapter);

        // The empty-state view stays visible until the first non-empty query result. The opening
        // query uses an empty keyword and searches both groups and members.
        viewNoData.setVisibility(View.VISIBLE);
        mAdapter.setData(mData);
        getPresenter().pLoadGrpAndMember();
        getPresenter().pQueryGrpOrMember("", FindGrpOrMemberContracts.Constant.QUERY_TYPE_GrpAndMember);

    }

    @Override
    public void onInputChange(String keyWord) {
        getPresenter().pQueryGrpOrMember(keyWord, FindGrpOrMemberContracts.Constant.QUERY_TYPE_GrpAndMember);

    }

    @Override
    public void onClickCancel() {
        finish();
    }

    @Override
    public void vOnLoadSuc(int onLoadSuc, int type) {
        // Only join-group results are handled here; other result types are ignored, and any code
        // other than 200 shows a failure toast.
        if (type == FindGrpOrMemberContracts.Constant.QUERY_TYPE_JoinGrp) {
            if (onLoadSuc == 200) {
                runOnUiThread(() -> {
                long currentGroupGid = GWGroupOpt.getInstance().getCurrentGroupGid();
                FindGrpOrMemberContracts.FindResult lastFind = null;
                // Finds the first item whose gid equals the current working group and moves it to
                // index 0; for [A, B, C] with C as working group the list becomes [C, A, B].
                for (FindGrpOrMemberContracts.FindResult item : mData) {
                    if (item.getGid() != null && item.getGid() == currentGroupGid) {
                        lastFind = item;
                        break;
                    }
                }
                // move the current working group to the top
                if (lastFind != null) {
                    mData.remove(lastFind);
                    mData.add(0, lastFind);
                }
                mAdapter.notifyDataSetChanged();
                });
            } else {
                runOnUiThread(() -> showToast(R.string.operation_failure));
            }
        }
    }


    @Override
    public void vOnQueryResult(List<FindGrpOrMemberContracts.FindResult> queryResult) {
        // The list is replaced on the UI thread, and the empty-state view follows its size: zero
        // results show it, one or more hide it.
        runOnUiThread(() -> {
            mData.clear();
            mData.addAll(queryResult);
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            if (mData.size() > 0) {
                viewNoData.setVisibility(View.GONE);
            } else {
                viewNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showItemMenu(FindGrpOrMemberContracts.FindResult findResult) {


        List<MenuItemB> listMenu = new ArrayList<>();
        // Gids are compared as strings. Long presses on members, and on the group that is already
        // the working group, show no menu at all.
        String curGroupGidStr = String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid());
        if (findResult.getGid() != null) {
            if (curGroupGidStr.equals(String.valueOf(findResult.getGid().longValue()))) {
                return;
            }
            listMenu.add(new MenuItemB(getString(R.string.set_work), "setWork"));

            final ListMenuDialog dialog = ListMenuDialog.build(getContext());
            dialog.setData(listMenu);
            dialog.setOnMenuItemClickListener((dialogItems, menu, i, view) -> {
                // The dialog is closed before the join request is sent; the outcome comes back
                // later through vOnLoadSuc.
                dialog.dismiss();
                if (menu.getMenuId().equals("setWork")){
                    GWGroupOpt.getInstance().p_JoinGroup(findResult.getGid());
                }

            });
            dialog.showDialog();

        }

    }

}
