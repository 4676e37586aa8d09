package com.gw.poc_sdk.chat.pojo;

import java.util.List;

/**
 * Groups of the logged-in user, parsed from ptt_on_query_group.
 */
public class PocGroupBean {
    private List<GroupBean> group;

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }
}
