/*
 * Shows a three-column grid of shortcut tiles and turns each tap into a screen change or an
 * action. initComponents fills mData with four menu entries, each holding an icon, a label and an
 * id string. It gives a copy of that list to the inner BaseAdapter and installs a click listener.
 * The listener looks the tapped entry up by position in the fragment's own list and branches on
 * its id. The adapter inflates one tile layout per cell and reuses cells through a holder kept in
 * each view's tag.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui.common_view.mapv2.MapActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;

import java.util.ArrayList;

import thc.utils.apputils.AppNavToUtils;

/**
 * viewGridView is assigned by AttachFunFragment_ViewBinding from the inflated layout, and
 * initComponents relies on it already being set.
 */
public class AttachFunFragment extends GWBaseFragment {
    @BindView(R.id.viewGridView)
    GridView viewGridView;

    public static AttachFunFragment build() {
        return new AttachFunFragment();
    }

    /**
     * Menu entries in display order. The click listener indexes this list by grid position, so it
     * must stay in the same order as the adapter's copy. initComponents appends to it without
     * clearing it first.
     */
    ArrayList<MenuItemB> mData = new ArrayList<>();

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Each MenuItemB takes an icon resource, a label and the id string that the click listener
        // compares against.
        mData.add(new MenuItemB(R.mipmap.details_broadcast, getString(R.string.item_sysset_notice_switch), "broadcast"));
        mData.add(new MenuItemB(R.mipmap.details_location, getString(R.string.btn_terminal_location), "terminalLocation"));
        mData.add(new MenuItemB(R.mipmap.details_alarm, getString(R.string.btn_upreport_sos), "sos"));
        mData.add(new MenuItemB(R.mipmap.details_alarm, getString(R.string.title_file_manager), "filePlay"));
        // With three columns, the four entries fill one row of three and a second row that holds
        // only the file tile.
        viewGridView.setNumColumns(3);
        MyListAdaper adaper = new MyListAdaper();
        // setData copies the entries into the adapter's own list, so later changes to mData do not
        // reach the grid unless setData is called again.
        adaper.setData(mData);
        viewGridView.setAdapter(adaper);
        // Dispatch goes by the entry's id string rather than by position, so reordering entries
        // keeps each action tied to its tile. An id that matches no branch does nothing.
        viewGridView.setOnItemClickListener((parent, view1, position, id) -> {
            MenuItemB menuItemB = mData.get(position);
            if ("broadcast".equals(menuItemB.getMenuId())) {
                BroadCastNoticeActivity.navToNotice(getContext());
            } else if ("terminalLocation".equals(menuItemB.getMenuId())) {
                MapActivity.navToAct(getContext());
            } else if ("sos".equals(menuItemB.getMenuId())) {
                IMSignaSndOpt.sendSosSignal();
            } else if ("groupLocation".equals(menuItemB.getMenuId())) {
                // A value of -1 is treated as "no current group", which shows a failure toast
                // instead of opening the group location screen.
                long currentGroupGid = GWGroupOpt.getInstance().getCurrentGroupGid();
                if (currentGroupGid != -1) {
                    GWGroupBean gwGroupBean = new GWGroupBean();
                    gwGroupBean.setGid(currentGroupGid);
                    gwGroupBean.setGname(GWGroupOpt.getInstance().getCurrentGroupNm());
                    YiDaGrpLocationActivity.navToAct(getContext(), gwGroupBean);
                } else {
                    showToast(R.string.operation_failure);
                }
            } else if ("filePlay".equals(menuItemB.getMenuId())) {
                // Builds a gallery intent through AppNavToUtils and starts it from this fragment.
                Intent intent = AppNavToUtils.getIntentByGallery(getContext());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_attach_fun_layout;
    }

    /**
     * Keeps its own list, so getCount and getView reflect only what was last passed to setData.
     */
    class MyListAdaper extends BaseAdapter {
        ArrayList<MenuItemB> mData = new ArrayList<>();

        /**
         * Replaces the contents rather than appending. It does not call notifyDataSetChanged, and
         * here it is called before the adapter is attached to the grid.
         */
        public void setData(ArrayList<MenuItemB> data) {
            mData.clear();
            mData.addAll(data);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which matches the id argument the click listener
            // receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyHodler hodler;
            // Inflating with attachToRoot false lets the GridView add the cell itself. The holder
            // caches the three child views so recycled cells skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_fun_layout, parent, false);
                hodler = new MyHodler();
                hodler.viewFunFlag = convertView.findViewById(R.id.viewFunFlag);
                hodler.viewTopLeftFlag = convertView.findViewById(R.id.viewTopLeftFlag);
                hodler.viewFunDesc = convertView.findViewById(R.id.viewFunDesc);
                convertView.setTag(hodler);
            } else {
                hodler = (MyHodler) convertView.getTag();
            }
            MenuItemB item = mData.get(position);
            hodler.viewFunFlag.setImageResource(item.getResId());
            hodler.viewFunDesc.setText(item.getMenuName());

            // Only the first tile, broadcast in the current order, shows the corner badge. The
            // else branch resets it because a recycled cell may still be VISIBLE from position 0.
            if (position == 0) {
                hodler.viewTopLeftFlag.setVisibility(View.VISIBLE);
            } else {
                hodler.viewTopLeftFlag.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the child views of one tile and is stored as the cell view's tag.
     */
    class MyHodler {
        public TextView viewFunDesc;
        public ImageView viewFunFlag;
        public ImageView viewTopLeftFlag;
    }
}
