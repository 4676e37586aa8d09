package com.nordadex.ptt.ui.comparator;

import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;

import java.util.Comparator;

/**
 * Orders members: those in the given group first, then the other online ones, then the offline
 * ones; alike ones by the pinyin of their names.
 */
public class MemberComp implements Comparator<GWMemberBean> {

    private long inGroupId;

    public MemberComp setInGroupId(long inGroupId) {
        this.inGroupId = inGroupId;
        return this;
    }

    private int rank(GWMemberBean bean) {
        if (inGroupId != 0 && bean.getGid() == inGroupId) {
            return 0;
        }
        return bean.isOnLine() ? 1 : 2;
    }

    @Override
    public int compare(GWMemberBean o1, GWMemberBean o2) {
        int r = Integer.compare(rank(o1), rank(o2));
        if (r != 0) {
            return r;
        }
        String n1 = o1.getNamePY() == null ? "" : o1.getNamePY();
        String n2 = o2.getNamePY() == null ? "" : o2.getNamePY();
        return n1.compareToIgnoreCase(n2);
    }
}
