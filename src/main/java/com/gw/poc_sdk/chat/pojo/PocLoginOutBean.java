/*
 * Parcelable holder for a single int uid; writeToParcel writes it and the Parcel constructor,
 * called through CREATOR, reads it back.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PocLoginOutBean implements Parcelable {

    private int uid;

    public PocLoginOutBean() {
    }

    protected PocLoginOutBean(Parcel in) {
        // Must stay the mirror of writeToParcel; any field added later has to be written and read
        // at the same position.
        uid = in.readInt();
    }

    public static final Creator<PocLoginOutBean> CREATOR = new Creator<PocLoginOutBean>() {
        @Override
        public PocLoginOutBean createFromParcel(Parcel in) {
            return new PocLoginOutBean(in);
        }

        @Override
        public PocLoginOutBean[] newArray(int size) {
            return new PocLoginOutBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
