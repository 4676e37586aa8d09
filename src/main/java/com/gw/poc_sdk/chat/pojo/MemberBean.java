/*
 * Parcelable holder for one member entry: gid, uid, name and a dispatch value. writeToParcel and
 * the Parcel constructor share one field order, and toString renders the bean as JSON text through
 * fastjson.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class MemberBean implements Parcelable {

    private long gid;
    private int uid;
    private String name;
    private Integer dispatch;

    /**
     * Starts dispatch at 0 rather than null, so a bean built here can be parcelled at once;
     * writeToParcel unboxes dispatch and would throw NullPointerException on null.
     */
    public MemberBean() {
        dispatch = 0;
    }

    // The id argument is not stored.
    public MemberBean(Long id, long gid, int uid, String name, Integer dispatch) {
        this.gid = gid;
        this.uid = uid;
        this.name = name;
        this.dispatch = dispatch;
    }

    protected MemberBean(Parcel in) {
        gid = in.readLong();
        uid = in.readInt();
        name = in.readString();
        // readInt yields a primitive that is boxed here, so dispatch is never null after
        // unparcelling.
        dispatch = in.readInt();
    }

    public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
        @Override
        public MemberBean createFromParcel(Parcel in) {
            return new MemberBean(in);
        }

        @Override
        public MemberBean[] newArray(int size) {
            return new MemberBean[size];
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
        // Auto-unboxing means dispatch must be non-null here, which setDispatch(null) or the
        // five-argument constructor with a null dispatch would break.
        dest.writeInt(dispatch);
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

    public Integer getDispatch() {
        return dispatch;
    }

    public void setDispatch(Integer dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so a field without a getter would be missing
        // from this string.
        return "MemberBean:"+ JSONObject.toJSONString(this);
    }
}
