/*
 * Small-screen search fragment that lists groups and members found by a presenter and lets the
 * user open their info screens or switch the working group. During setup it hands mData to the
 * adapter, asks the presenter to load groups and members, and forwards each text change from the
 * search view as a query. Presenter callbacks then change mData on the UI thread and refresh the
 * adapter. A member-list callback refills mData from the member store, a join-group callback moves
 * the current group to the top, and a query result replaces the list and toggles the empty-state
 * view. Long-pressing a group other than the current one opens a menu whose single entry joins
 * that group.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.contracts.FindGrpOrMemberContracts;
import com.nordadex.ptt.ui.contracts.FindGrpOrMemberPresenterImpl;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultSearchRecyclerViewAdapt;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSmallScreenSearchView;

import java.util.ArrayList;
import java.util.List;

public class SmallSearchFm extends GWBaseFragment<FindGrpOrMemberContracts.FindGrpOrMemberPresenter> implements FindGrpOrMemberContracts.FindGrpOrMemberView, YiDaSmallScreenSearchView.OnSearchListener {
    @BindView(R.id.viewYiDaSmallScreenSearchView)
    YiDaSmallScreenSearchView viewYiDaSmallScreenSearchView;
    @BindView(R.id.viewRecyclerView)
    RecyclerView viewRecyclerView;

    @BindView(R.id.viewNoData)
    View viewNoData;
    /**
     * Raw-typed adapter created in initComponents; it is given mData itself through setData, so
     * changes to mData show up after notifyDataSetChanged.
     */
    CommonListAdapter mAdapter;
    /**
     * Backing list for the rows. The click handlers read it by holder position, so its contents
     * must match what the adapter shows; every callback therefore changes it inside a
     * runOnUiThread block and then notifies the adapter.
     */
    List<FindGrpOrMemberContracts.FindResult> mData = new ArrayList<>();
    /**
     * Only the first type 1 load is capped at 20 entries. Every later type 1 load shows the
     * whole member list.
     */
    private boolean isFirstEnter = true;

    public static SmallSearchFm build() {
        return new SmallSearchFm();
    }

    /**
     * Cancel from the search view has no effect on this screen.
     */
    @Override
    public void onClickCancel() {
    }

    @Override
    public FindGrpOrMemberContracts.FindGrpOrMemberPresenter createPresenter() {
        return new FindGrpOrMemberPresenterImpl();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_search;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);


        // The listener is set before the adapter exists, but input only reaches the presenter, and
        // presenter results are posted to the UI thread.
        viewYiDaSmallScreenSearchView.setOnSearchListener(this);
        mAdapter = new CommonListAdapter<FindGrpOrMemberContracts.FindResult, CommonHolder>(getContext()) {
            @NonNull
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup viewGroup, int i) {
                CommonHolder commonHolder;
                View contentView = LayoutInflater.from(SmallSearchFm.this.getContext()).inflate(R.layout.item_list, viewGroup, false);
                commonHolder = new CommonHolder(contentView);
                // Registers every id the holder later looks up. Item click and long click both
                // come from the row root, and a plain click from viewSelected.
                commonHolder.setViewAll(R.id.view_item_root, R.id.viewMemberName,R.id.viewMemberState,R.id.viewSelected,R.id.viewHead);
                commonHolder.setOnItemClickView
                        (R.id.view_item_root);
                commonHolder.setOnClickView(R.id.viewSelected);
                commonHolder.setOnItemLongClickView(R.id.view_item_root);

                // Each row shows only a name and an icon; the selection box and state text are
                // hidden once, when the holder is created.
                commonHolder.getView(R.id.viewSelected).setVisibility(View.GONE);
                commonHolder.getView(R.id.viewMemberState).setVisibility(View.GONE);

                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder viewHolder, FindGrpOrMemberContracts.FindResult data, int i) {
                TextView viewMemberName = (TextView) viewHolder.getView(R.id.viewMemberName);
                ImageView viewHead = (ImageView) viewHolder.getView(R.id.viewHead);
                viewMemberName.setText(data.getName());

                // Group rows are highlighted when they are the current group. Member rows are
                // highlighted when the member is online.
                if(data.isHasGrp()){
                    viewHead.setImageResource(R.drawable.selector_group_item_img);

                    // getGid() is compared with the current group's gid, so exactly one group row
                    // is highlighted when the current group is in the list.
                    if(data.getGid()==GWGroupOpt.getInstance().getCurrentGroupGid()){
                        viewMemberName.setSelected(true);
                        viewHead.setSelected(true);
                    }else{
                        viewMemberName.setSelected(false);
                        viewHead.setSelected(false);
                    }


                }else if(data.getUid()!=null){
                    viewHead.setImageResource(R.drawable.selector_member_item_img);

                    if(data.isOnLineFinal()){
                        viewMemberName.setSelected(true);
                        viewHead.setSelected(true);
                    }else{
                        viewMemberName.setSelected(false);
                        viewHead.setSelected(false);
                    }
                }

            }

            @Override
            public void holderCallAdapterOnItemClick(CommonHolder holder, View view) {
                super.holderCallAdapterOnItemClick(holder, view);
                // holder.position indexes mData, which is the same list the adapter was given.
                FindGrpOrMemberContracts.FindResult data = mData.get(holder.position);

                // uid is checked first. Member entries also carry a gid (see memToFindResultBean),
                // so an entry with both opens member info, passing its gid along.
                if (data.getUid() != null) {
                    GWMemberBean memberBean = new GWMemberBean();
                    memberBean.setUid(data.getUid());
                    memberBean.setName(data.getName());
                    memberBean.setGid(data.getGid());
                    YiDaMemberInfoActivity.navToAct(SmallSearchFm.this.getContext(), memberBean, false);
                } else if (data.getGid() != null) {
                    GWGroupBean groupBean = new GWGroupBean();
                    groupBean.setGid(data.getGid());
                    groupBean.setGname(data.getName());
                    YiDaGroupInfoActivity.navToAct(SmallSearchFm.this.getContext(), groupBean, false);
                }
            }

            @Override
            public boolean holderCallAdapteronLongClick(CommonHolder holder, View view) {
                FindGrpOrMemberContracts.FindResult findResult = mData.get(holder.position);
                showItemMenu(findResult);
                return true;
            }
        };
        viewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewRecyclerView.setAdapter(mAdapter);
        // The empty-state view starts visible and only vOnQueryResult changes it.
        viewNoData.setVisibility(View.VISIBLE);

        //Load Data
        mAdapter.setData(mData);
        getPresenter().pLoadGrpAndMember();

        // Connects the recycler, empty view and search view to a DefultSearchRecyclerViewAdapt,
        // which is then registered with the base fragment through setAdaptPresenter.
        DefultSearchRecyclerViewAdapt adaptPresenter = new DefultSearchRecyclerViewAdapt(getContentView());
        adaptPresenter.setRecyclerView(viewRecyclerView, viewNoData, viewYiDaSmallScreenSearchView);
        setAdaptPresenter(adaptPresenter);
    }

    @Override
    public void onInputChange(String text) {
        // Empty text asks only for groups, and any other text asks for groups and members. For
        // example, "" gives QUERY_TYPE_Grp and "ab" gives QUERY_TYPE_GrpAndMember.
        getPresenter().pQueryGrpOrMember(text, !TextUtils.isEmpty(text) ? FindGrpOrMemberContracts.Constant.QUERY_TYPE_GrpAndMember : FindGrpOrMemberContracts.Constant.QUERY_TYPE_Grp);

    }

    /**
     * Only the member-load and join-group types are handled; any other type is ignored.
     */
    @Override
    public void vOnLoadSuc(int size, int type) {

        // Each type 1 callback replaces the contents of mData with the member list.
        if (type == FindGrpOrMemberContracts.Constant.QUERY_TYPE_Member) {
            // Converting members to rows happens on the calling thread. Only the swap of mData is
            // posted to the UI thread.
            List<GWMemberBean> lists = GWMemOpt.getInstance().getMembersList();
            List<FindGrpOrMemberContracts.FindResult> allContacts = new ArrayList<>();

            for (GWMemberBean memberBean : lists) {
                allContacts.add(memToFindResultBean(memberBean));
            }

            runOnUiThread(() -> {
            mData.clear();
            if (isFirstEnter) {
                // Example: with 35 members, the first load shows 20 and every later load shows all
                // 35. addAll copies the subList entries into mData.
                if (allContacts.size() > 20) {
                    List<FindGrpOrMemberContracts.FindResult> firstPage = allContacts.subList(0, 20);
                    mData.addAll(firstPage);
                } else {
                    mData.addAll(allContacts);
                }
                isFirstEnter = false;
            } else {
                mData.addAll(allContacts);
            }

            // mData is changed on the UI thread within this posted update.
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            });
        } else if (type == FindGrpOrMemberContracts.Constant.QUERY_TYPE_JoinGrp) {
            // Only a size of exactly 200 reorders the list; any other value shows the
            // operation-failure toast.
            if (size == 200) {
                // The current gid is read before posting, so the search uses the gid from the
                // moment of the callback.
                long curI_D = GWGroupOpt.getInstance().getCurrentGroupGid();
                //检查是否有当前的组,若有,放在最前方
                runOnUiThread(() -> {
                FindGrpOrMemberContracts.FindResult foundGroup = null;
                for (FindGrpOrMemberContracts.FindResult result : mData) {
                    // The null check on getGid() comes before the comparison, which unboxes the
                    // value.
                    if (result.isHasGrp() && result.getGid() != null && result.getGid() == curI_D) {
                        foundGroup = result;
                        break;
                    }
                }
                if (foundGroup != null) {
                    // Remove and then insert at index 0 moves the current group to the top without
                    // a setData call, because the adapter already holds mData.
                    mData.remove(foundGroup);
                    mData.add(0, foundGroup);
                }

                    mAdapter.notifyDataSetChanged();
                });
            } else {
                runOnUiThread(() -> {
                    showToast(R.string.operation_failure);
                });

            }
        }
    }

    @Override
    public void vOnQueryResult(List<FindGrpOrMemberContracts.FindResult> res) {
        runOnUiThread(() -> {
            // mData is cleared and refilled instead of replaced, so the adapter keeps the same
            // list object; addAll copies the entries out of res.
            mData.clear();
            mData.addAll(res);
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            // The empty-state view is shown or hidden only here, based on the query result.
            if (mData.size() > 0) {
                viewNoData.setVisibility(View.GONE);
            } else {
                viewNoData.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Builds a member row for the member list. hasGrp is false, so binding uses the member icon
     * and online highlighting, while gid keeps the member's group for the info screen.
     */
    private FindGrpOrMemberContracts.FindResult memToFindResultBean(GWMemberBean memberBean) {
        FindGrpOrMemberContracts.FindResult findResult = new FindGrpOrMemberContracts.FindResult();
        findResult.setName(memberBean.getName());
        findResult.setUid(memberBean.getUid());
        findResult.setGid(memberBean.getGid());
        findResult.setOnline(memberBean.isOnLine());

        findResult.setHasGrp(false);
        return findResult;
    }


    //弹出group menu
    private void showItemMenu(FindGrpOrMemberContracts.FindResult groupItem) {
        List<MenuItemB> itemcs = new ArrayList<>();

        // Both gids are compared as decimal text. For example, current 12 and item 12 both become
        // "12" and give a match.
        String currentI_D = String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid());
        // Entries without a gid get no menu.
        if (groupItem.getGid() != null) {
            // The current group gets no menu, because joining it again would change nothing.
            if (currentI_D.equals(String.valueOf(groupItem.getGid()))) {
                return;
            } else {
                itemcs.add(new MenuItemB(getString(R.string.set_work), "setWork"));
            }


            ListMenuDialog dialog = ListMenuDialog.build(getContext());
            dialog.setData(itemcs);
            // The dialog is dismissed first; only the "setWork" id triggers the join.
            dialog.setOnMenuItemClickListener((adapter, selectItemBean, poi, v) -> {
                dialog.dismiss();


                if (selectItemBean.getMenuId().equals("setWork")) {
                    GWGroupOpt.getInstance().p_JoinGroup(groupItem.getGid());
                }
            });
            dialog.showDialog();
        }
    }


    /**
     * Key handling is passed to the base fragment unchanged.
     */
    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        return super.adaptOnKeyDown(keyCode, event);
    }


}
