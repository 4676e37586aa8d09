/*
 * Member list on top of PhoneMemberListFm, where the user ticks members and starts a temporary
 * call with them. build sets the selection type and group before the fragment is attached. The
 * host activity pushes a search key through actNoticeFm, which filters the base data source by
 * name. A tap on an item opens member info, and each row's head icon is selected when that member
 * is online.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.fragment.PhoneMemberListFm;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YiDaMemberListFm extends PhoneMemberListFm {
    public static YiDaMemberListFm build(int selectType,
                                          long selectGid) {

        YiDaMemberListFm phoneContactsFragment = new YiDaMemberListFm();
        phoneContactsFragment.setSelectType(selectType);
        phoneContactsFragment.setSelectGid(selectGid);
        return phoneContactsFragment;
    }

    @Override
    protected boolean needListItemCheckBox() {
        return true;
    }

    @Override
    protected boolean needNoticeAct() {
        return false;
    }

    @Override
    public void callMemListItemClick(View itemView, GWMemberBean item) {
        YiDaMemberInfoActivity.navToAct(getContext(), item, false);
    }

    @Override
    public void callMemListItemLongClick(View itemView, GWMemberBean item) {
        super.callMemListItemLongClick(itemView, item);
    }

    @Override
    public void updateItemView(CommonHolder holder, GWMemberBean item) {
        super.updateItemView(holder, item);

        // The selected state follows item.isOnLine() and is set in both branches, because a holder
        // can be reused for another row and would otherwise keep a stale state.
        ImageView refView = (ImageView) holder.getView(R.id.viewHead);

        if (item.isOnLine()) {
            refView.setSelected(true);
        } else {
            refView.setSelected(false);
        }
    }

    @Override
    public void callSelectMemClick(HashMap<String, GWMemberBean> selectMap) {
        log("select member=" + selectMap.size());
        // An empty selection shows a prompt instead of opening a call screen with no members.
        if (selectMap.size() == 0) {
            showToast(R.string.hint_please_select_member);
            return;
        }
        ArrayList<GWMemberBean> gwMemberBeans = new ArrayList<>();
        // Only the map's values are used and the keys are ignored. The list order follows the
        // HashMap's iteration order, not the order in which members were ticked.
        Iterator iterator = selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry gwMemberEntry = (Map.Entry) iterator.next();
            gwMemberBeans.add((GWMemberBean) gwMemberEntry.getValue());
        }

        TempCallActivity.navToActCall(getContext(), gwMemberBeans, true);
    }

    private String filterKey = null;

    @Override
    public void actNoticeFm(String filterKey) {
        this.filterKey = filterKey;
        updateUserListByKey();
    }

    protected void updateUserListByKey() {
        // A null or empty key shows the full source. Otherwise names are matched as case-sensitive
        // substrings: key "an" keeps "Dan" but not "Andy".
        if (TextUtils.isEmpty(filterKey)) {
            updateUserList(getmDataSource());
        } else {
            List<GWMemberBean> resData = new ArrayList<>();
            for (GWMemberBean memberBean : getmDataSource()) {
                if (memberBean.getName().indexOf(filterKey) >= 0) {
                    resData.add(memberBean);
                }
            }
            updateUserList(resData);
        }
    }
}
