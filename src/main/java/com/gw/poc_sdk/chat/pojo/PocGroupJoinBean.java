/*
 * Parcelable holder of an int result, an int priority and a long gid. writeToParcel lays them out
 * as int, int, long, and the Parcel constructor, which CREATOR invokes when Android unflattens the
 * object, mirrors that layout.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PocGroupJoinBean  implements Parcelable {

    private int result;
    private int priority;
    private long gid;

    public PocGroupJoinBean() {
    }

    /**
     * Reads result, priority and gid in the order writeToParcel writes them; swapping the two ints
     * would silently exchange their values since both take four bytes, while moving gid would
     * misread the bytes of its neighbours.
     */
    protected PocGroupJoinBean(Parcel in) {
        result = in.readInt();
        priority = in.readInt();
        gid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(priority);
        dest.writeLong(gid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PocGroupJoinBean> CREATOR = new Creator<PocGroupJoinBean>() {
        @Override
        public PocGroupJoinBean createFromParcel(Parcel in) {
            return new PocGroupJoinBean(in);
        }

        @Override
        public PocGroupJoinBean[] newArray(int size) {
            return new PocGroupJoinBean[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
