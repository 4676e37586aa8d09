/*
 * Shows a three-column grid of menu entries and opens the matching small-screen view when one is
 * clicked. initComponents fills mData with icon, name and id entries chosen by the current skin.
 * It binds them through an anonymous CommonListAdapter and installs a recycler-view key adapter. A
 * click hands the row position to navToAct, which switches on the entry's id string and calls
 * SmallActChangeHelp.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.DefaultItemDecoration;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;

import java.util.ArrayList;
import java.util.List;

public class SmallMenuFm extends GWBaseFragment {
    public static SmallMenuFm build() {
        return new SmallMenuFm();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_menu;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<MenuItemB> mData;
    CommonListAdapter mAdapter;

    /**
     * Ids stored in each MenuItemB and matched by string equality in navToAct's switch.
     */
    final String ITEM_Group = "ITEM_Group";
    final String ITEM_Member = "ITEM_Member";
    final String ITEM_Frien = "ITEM_Frien";
    final String ITEM_Dispath = "ITEM_Dispath";
    final String ITEM_Set = "ITEM_Set";

    @Override
    protected void initComponents(View containerView) {
        super.initComponents(containerView);

        mData = new ArrayList<>();
        Resources resources = getResources();
        // The yellow and blue skins differ only in icons. If neither skin is active, mData stays
        // empty and the grid shows nothing.
        if (SkinManager.hasYellow()) {

            mData.add(new MenuItemB(R.mipmap.ic_easy_select_group, resources.getString(R.string.menu_apply_group), ITEM_Group));
            mData.add(new MenuItemB(R.mipmap.ic_easy_select_member, resources.getString(R.string.menu_apply_member), ITEM_Member));
            mData.add(new MenuItemB(R.mipmap.ic_easy_select_friend, resources.getString(R.string.menu_apply_friend), ITEM_Frien));
            mData.add(new MenuItemB(R.mipmap.ic_easy_setting, resources.getString(R.string.menu_apply_setting), ITEM_Set));
        } else if (SkinManager.hasBlue()) {
            mData.add(new MenuItemB(R.mipmap.ic_gw_menu_group_64, resources.getString(R.string.menu_apply_group), ITEM_Group));
            mData.add(new MenuItemB(R.mipmap.ic_gw_menu_member_64, resources.getString(R.string.menu_apply_member), ITEM_Member));
            mData.add(new MenuItemB(R.mipmap.ic_gw_menu_friend_64, resources.getString(R.string.menu_apply_friend), ITEM_Frien));
            mData.add(new MenuItemB(R.mipmap.ic_gw_menu_set_64, resources.getString(R.string.menu_apply_setting), ITEM_Set));
        }

        // Must run before setData, since mAdapter is null until createAdapt assigns it.
        createAdapt();
        mAdapter.setData(mData);
        // With three columns the four entries lay out as two rows, three items then one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // getDimension returns pixels as a float; the cast drops any fractional part.
        int sp = (int) getContext().getResources().getDimension(R.dimen.cmccDim_apply_menu_spacing);


        DefaultItemDecoration dds = new DefaultItemDecoration(getContext(), 0, sp, getContext().getResources().getColor(R.color.backgroundColor));
        recyclerView.addItemDecoration(dds);
        recyclerView.setAdapter(mAdapter);

        DefultRecyclerViewAdapt adapt = new DefultRecyclerViewAdapt(getContentView());
        adapt.setRecyclerView(0, recyclerView, null);
        setAdaptPresenter(adapt);

    }

    /**
     * Builds the adapter that inflates, binds and routes clicks for each menu row.
     */
    private void createAdapt() {
        mAdapter = new CommonListAdapter<MenuItemB, CommonHolder>(getContext()) {

            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating with a null parent means the layout_* attributes on the item's root
                // are not applied.
                View view = LayoutInflater.from(SmallMenuFm.this.getContext()).inflate(R.layout.item_menu_layout, null);
                CommonHolder holder = new CommonHolder(view);//注意使用自己的布局文件
                // Registers the three ids so getViewSpecific can return them at bind time; the
                // root view is the click target.
                holder.setViewAll(R.id.viewItemRoot, R.id.viewFlag, R.id.viewMenuName);
                holder.setOnItemClickView(R.id.viewItemRoot);
                return holder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, MenuItemB commonBean, int position) {
                // The casts rely on item_menu_layout holding an ImageView at viewFlag and a
                // TextView at viewMenuName.
                ImageView ivFlag = (ImageView) holder.getViewSpecific(R.id.viewFlag);
                TextView tvName = (TextView) holder.getViewSpecific(R.id.viewMenuName);
                ivFlag.setImageResource(commonBean.getResId());
                tvName.setText(commonBean.getMenuName());
            }

            @Override
            public void holderCallAdapterOnItemClick(CommonHolder commonHolder, View view) {
                super.holderCallAdapterOnItemClick(commonHolder, view);
                // The holder's position indexes mData, the same list given to the adapter.
                navToAct(commonHolder.position);

            }
        };
    }

    /**
     * For example, position 1 holds ITEM_Member and opens the member view. An id matching no case
     * does nothing.
     */
    private void navToAct(int position) {
        MenuItemB item = mData.get(position);
        switch (item.getMenuId()) {
            case ITEM_Group:
                SmallActChangeHelp.showGroupView(getContext());
                break;
            case ITEM_Member:
                SmallActChangeHelp.showMemberView(getContext());
                break;
            case ITEM_Frien:
                SmallActChangeHelp.showFriendView(getContext());
                break;
            case ITEM_Dispath:
                SmallActChangeHelp.showDispatchView(getContext());
                break;
            case ITEM_Set:
                log("showMemberView==set");
                SmallActChangeHelp.showSetView(getContext());
                break;
        }
    }
}
