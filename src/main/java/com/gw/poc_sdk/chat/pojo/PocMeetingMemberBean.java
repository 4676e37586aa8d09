package com.gw.poc_sdk.chat.pojo;

import java.util.List;

/**
 * Members of the current meeting call, from ptt_on_meeting_members. result 0 is success.
 */
public class PocMeetingMemberBean {
    private int result;
    private List<MemberBean> member;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }
}
