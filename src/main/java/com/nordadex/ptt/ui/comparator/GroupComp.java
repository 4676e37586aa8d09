package com.nordadex.ptt.ui.comparator;

import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;

import java.util.Comparator;

/**
 * Puts the current work group first, the others after it by group id.
 */
public class GroupComp implements Comparator<GWGroupBean> {

    private long curGrpId;

    public GroupComp setCurGrpId(long curGrpId) {
        this.curGrpId = curGrpId;
        return this;
    }

    @Override
    public int compare(GWGroupBean o1, GWGroupBean o2) {
        boolean cur1 = o1.getGid() == curGrpId;
        boolean cur2 = o2.getGid() == curGrpId;
        if (cur1 != cur2) {
            return cur1 ? -1 : 1;
        }
        return Long.compare(o1.getGid(), o2.getGid());
    }
}
