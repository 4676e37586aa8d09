/*
 * Wraps one list of changed members; the getter returns the very list the setter stored.
 */
package com.gw.poc_sdk.chat.pojo;

import java.util.List;

/**
 * Members whose state changed, from ptt_on_member_update.
 */
public class PocMemberUpdate {
    private List<MemberBean> member;

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }
}
