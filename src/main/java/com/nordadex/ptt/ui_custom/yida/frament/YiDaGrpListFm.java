/*
 * Group list shown inside the contacts tab, built on PhoneGrpListFm. A tap opens the group info
 * screen. A long press runs the base handling first and then offers a one-item menu that makes the
 * pressed group the working group through GWGroupOpt.p_JoinGroup.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.common_view.fragment.PhoneGrpListFm;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class YiDaGrpListFm extends PhoneGrpListFm {
    public static YiDaGrpListFm build() {

        return new YiDaGrpListFm();
    }

    @Override
    public void callGrpListItemClick(GWGroupBean item) {
        YiDaGroupInfoActivity.navToAct(getContext(), item, false);

    }

    @Override
    public void callGrpListItemLongClick(GWGroupBean item) {
        super.callGrpListItemLongClick(item);
        showItemMenu(item);
    }

    /**
     * Gids are compared as strings from String.valueOf, so long-pressing group 12 while the
     * current gid is also 12 returns without showing anything.
     */
    private void showItemMenu(GWGroupBean groupBean) {
        List<MenuItemB> itemBS = new ArrayList<>();
        String gid = String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid());
        // The current working group gets no menu
        if (String.valueOf(groupBean.getGid()).equals(gid)) {
            return;
        }
        itemBS.add(new MenuItemB(getString(R.string.set_work), "setWork"));
        ListMenuDialog itemMenuDialog = ListMenuDialog.build(getContext());
        itemMenuDialog.setData(itemBS);
        itemMenuDialog.setOnMenuItemClickListener((menuList, item, position, itemView) -> {
            itemMenuDialog.dismiss();
            // The id string is the tag given to the single menu item above, and only that id
            // triggers the join.
            if (item.getMenuId().equals("setWork")) {
                GWGroupOpt.getInstance().p_JoinGroup(groupBean.getGid());
            }
        });
        itemMenuDialog.showDialog();
    }
}
