/*
 * Parcelable holder for one int result; writeToParcel writes that int and the Parcel constructor
 * reached through CREATOR reads it back.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PocPcmGetMicBean implements Parcelable {

    /**
     * Package-private rather than private, so classes in this package can read or set it directly,
     * bypassing the accessors.
     */
    int result;

    public PocPcmGetMicBean() {
    }


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


    protected PocPcmGetMicBean(Parcel in) {
        result = in.readInt();
    }

    public static final Creator<PocPcmGetMicBean> CREATOR = new Creator<PocPcmGetMicBean>() {
        @Override
        public PocPcmGetMicBean createFromParcel(Parcel in) {
            return new PocPcmGetMicBean(in);
        }

        @Override
        public PocPcmGetMicBean[] newArray(int size) {
            return new PocPcmGetMicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
    }
}
