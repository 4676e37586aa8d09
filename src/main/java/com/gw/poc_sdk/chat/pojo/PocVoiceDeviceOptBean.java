/*
 * Parcelable holder pairing an int sample_rate with an action string. writeToParcel writes the int
 * and then the string, and the Parcel constructor, reached through CREATOR, reads them in the same
 * order.
 */
package com.gw.poc_sdk.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PocVoiceDeviceOptBean implements Parcelable {

    /**
     * The two named action values; setAction stores any string, so matching against these must use
     * equals, not ==, for strings that arrived through a Parcel.
     */
    public static final String ACTION_TYPE_PLAY   = "play";
    public static final String ACTION_TYPE_RECORD = "record";

    /**
     * No range is enforced; 0 remains until setSample_rate is called.
     */
    private int sample_rate;
    private String action;

    public PocVoiceDeviceOptBean() {
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sample_rate);
        dest.writeString(this.action);
    }

    protected PocVoiceDeviceOptBean(Parcel in) {
        this.sample_rate = in.readInt();
        this.action = in.readString();
    }

    public static final Creator<PocVoiceDeviceOptBean> CREATOR = new Creator<PocVoiceDeviceOptBean>() {
        @Override
        public PocVoiceDeviceOptBean createFromParcel(Parcel source) {
            return new PocVoiceDeviceOptBean(source);
        }

        @Override
        public PocVoiceDeviceOptBean[] newArray(int size) {
            return new PocVoiceDeviceOptBean[size];
        }
    };
}
