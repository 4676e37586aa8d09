/*
 * Member-list fragment on PhoneMemberListFm that shows check boxes on list items. Tapping a member
 * opens that member's detail activity, while confirming a selection only logs the count. build
 * sets the selection type and group id on a new instance.
 */
package com.nordadex.ptt.ui.phone.fragment;

import android.view.View;

import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.common_view.fragment.PhoneMemberListFm;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMemberInfoAct;

import java.util.HashMap;

public class GWPhoneMemberFm extends PhoneMemberListFm {

    public static GWPhoneMemberFm build(int selectType, long callId) {
        GWPhoneMemberFm memberFm = new GWPhoneMemberFm();
        memberFm.setSelectType(selectType);
        // callId is stored as the selected group id.
        memberFm.setSelectGid(callId);
        return memberFm;
    }

    @Override
    protected boolean needListItemCheckBox() {
        return true;
    }

    @Override
    public void callSelectMemClick(HashMap<String, GWMemberBean> result) {
        // result must be non-null, since its size is read directly.
        log("select member=" + result.size());
    }

    @Override
    protected boolean needNoticeAct() {
        return false;
    }

    @Override
    public void callMemListItemClick(View view,GWMemberBean rBean) {
        log("select member=" + rBean.getName());
        // Opens the member detail activity with this member's uid and name.
        GWPhoneMemberInfoAct.navToAct(getContext(), rBean.getUid(), rBean.getName());
    }
}
