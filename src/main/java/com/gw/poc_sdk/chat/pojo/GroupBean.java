/*
 * Parcelable holder for one group's fields, so the group can be passed to other Android processes
 * or components inside a Parcel. writeToParcel flattens the seven fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two lists
 * must stay in step, because a Parcel carries no field names and a mismatch shifts every later
 * value.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBean implements Parcelable {

    private long gid;
    private String gname;
    private int member_nums;
    private int member_line;
    private String parm1;
    private String loginUId;
    private String unique_key;

    /**
     * Reads gid, gname, member_nums, member_line, parm1, loginUId and unique_key in exactly the
     * sequence writeToParcel writes them; a null string written by writeString comes back as null.
     */
    protected GroupBean(Parcel in) {
        gid = in.readLong();
        gname = in.readString();
        member_nums = in.readInt();
        member_line = in.readInt();
        parm1 = in.readString();
        loginUId = in.readString();
        unique_key = in.readString();
    }

    /**
     * Android calls this when it rebuilds GroupBean objects or arrays from a Parcel, so the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    // The id argument is not stored.
    public GroupBean(Long id, long gid, String gname, int member_nums, int member_line, String parm1, String loginUId, String unique_key) {
        this.gid = gid;
        this.gname = gname;
        this.member_nums = member_nums;
        this.member_line = member_line;
        this.parm1 = parm1;
        this.loginUId = loginUId;
        this.unique_key = unique_key;
    }

    /**
     * Leaves the numeric fields at 0 and the strings null until setters are called.
     */
    public GroupBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gid);
        dest.writeString(gname);
        dest.writeInt(member_nums);
        dest.writeInt(member_line);
        dest.writeString(parm1);
        dest.writeString(loginUId);
        dest.writeString(unique_key);
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getMember_nums() {
        return member_nums;
    }

    public void setMember_nums(int member_nums) {
        this.member_nums = member_nums;
    }

    public int getMember_line() {
        return member_line;
    }

    public void setMember_line(int member_line) {
        this.member_line = member_line;
    }

    public String getParm1() {
        return parm1;
    }

    public void setParm1(String parm1) {
        this.parm1 = parm1;
    }

    public String getLoginUId() {
        return loginUId;
    }

    public void setLoginUId(String loginUId) {
        this.loginUId = loginUId;
    }

    public String getUnique_key() {
        return unique_key;
    }

    public void setUnique_key(String unique_key) {
        this.unique_key = unique_key;
    }
}
