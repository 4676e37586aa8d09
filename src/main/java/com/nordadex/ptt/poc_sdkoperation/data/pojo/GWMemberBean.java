/*
 * Describes one group member by group id, uid and name, plus an optional uid string and an
 * optional alternative name form. It can be passed through Android Parcels or Java serialization.
 * Online status is derived from gid alone, and the two optional strings fall back to uid and name
 * when they are empty.
 */
package com.nordadex.ptt.poc_sdkoperation.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class GWMemberBean implements Parcelable, Serializable {

    private long gid;
    private int uid;
    private String name;


    private String uidStr;

    private String namePY;//中文名称的首字符拼音

    /**
     * A gid of 0 counts as offline; any other value, including a negative one, counts as online.
     */
    public boolean isOnLine() {
        return gid != 0;
    }

    public GWMemberBean() {
    }

    public GWMemberBean(long gid, int uid, String name) {
        this.gid = gid;
        this.uid = uid;
        this.name = name;
    }

    public GWMemberBean(long gid, int uid, String name, String namePY) {
        this.gid = gid;
        this.uid = uid;
        this.name = name;
        this.namePY = namePY;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: gid, uid, name, uidStr,
     * namePY. Changing either order without the other corrupts every field after the change.
     */
    protected GWMemberBean(Parcel in) {
        gid = in.readLong();
        uid = in.readInt();
        name = in.readString();
        uidStr = in.readString();
        namePY = in.readString();
    }

    /**
     * Used by Android to rebuild single members and member arrays from a Parcel.
     */
    public static final Creator<GWMemberBean> CREATOR = new Creator<GWMemberBean>() {
        @Override
        public GWMemberBean createFromParcel(Parcel in) {
            return new GWMemberBean(in);
        }

        @Override
        public GWMemberBean[] newArray(int size) {
            return new GWMemberBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gid);
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(uidStr);
        dest.writeString(namePY);
    }

    /**
     * Neither this overload, the four-argument one nor setUid clears uidStr. Once getUidStr has
     * cached a value, it keeps returning the old uid's string after the uid changes.
     */
    public void setGWMemberBean(long groupId, int uid, String name) {
        this.gid = groupId;
        this.uid = uid;
        this.name = name;
    }

    public void setGWMemberBean(long groupId, int uid, String name, String namePY) {
        this.gid = groupId;
        this.uid = uid;
        this.name = name;
        this.namePY = namePY;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUidStr() {
        // A null or empty uidStr is filled from uid and stored. For example, uid 1024 gives
        // "1024", and later calls return that same string.
        if (TextUtils.isEmpty(uidStr)) {
            uidStr = String.valueOf(uid);
        }
        return uidStr;
    }

    public void setUidStr(String uidStr) {
        this.uidStr = uidStr;
    }

    /**
     * True only when a non-empty namePY is set; getNamePY alone can't tell, because it falls back
     * to name.
     */
    public boolean hasNamePySuc() {
        return !TextUtils.isEmpty(namePY);
    }

    public String getNamePY() {
        if (TextUtils.isEmpty(namePY)) {
            return name;//没有拼音时退回中文名字
        }
        return namePY;
    }

    public void setNamePY(String namePY) {
        this.namePY = namePY;
    }
}
