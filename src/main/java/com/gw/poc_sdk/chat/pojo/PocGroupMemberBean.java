/*
 * Parcelable envelope holding a query type, a result, a loading value and a list of MemberBean
 * entries. The type field takes one of MEMBER_QUERY, FRIEND_QUERY or DISPATCH_QUERY and starts as
 * MEMBER_QUERY; nothing checks that a set value is one of them. The member list is parcelled
 * element by element through MemberBean's own writeToParcel and CREATOR, so changing MemberBean's
 * layout changes this one too.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PocGroupMemberBean implements Parcelable {

    public static final int  MEMBER_QUERY = 0;
    public static final int  FRIEND_QUERY = 1;
    public static final int  DISPATCH_QUERY = 2;


    private int type = MEMBER_QUERY;
    private int result;
    private long loading;
    private List<MemberBean> member;

    public PocGroupMemberBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The two must change together.
     */
    protected PocGroupMemberBean(Parcel in) {
        type = in.readInt();
        result = in.readInt();
        loading = in.readLong();
        // Rebuilds an ArrayList using MemberBean.CREATOR for each element; a null list written by
        // writeTypedList comes back as null rather than empty.
        member = in.createTypedArrayList(MemberBean.CREATOR);
    }

    public static final Creator<PocGroupMemberBean> CREATOR = new Creator<PocGroupMemberBean>() {
        @Override
        public PocGroupMemberBean createFromParcel(Parcel in) {
            return new PocGroupMemberBean(in);
        }

        @Override
        public PocGroupMemberBean[] newArray(int size) {
            return new PocGroupMemberBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(result);
        dest.writeLong(loading);
        // Each element goes through MemberBean.writeToParcel, so every member in the list must
        // have a non-null dispatch.
        dest.writeTypedList(member);
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public long getLoading() {
        return loading;
    }

    public void setLoading(long loading) {
        this.loading = loading;
    }

}
